// Stand-in for BaseRecyclerViewAdapterHelper 2.x BaseQuickAdapter: binds items through convert(), with header, empty view, load-more footer and item/child clicks.
package com.chad.library.adapter.base;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.loadmore.LoadMoreView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * This stub keeps at most one header view, and setHeaderView replaces it, while the library can
 * stack several headers in a LinearLayout.
 */
public abstract class BaseQuickAdapter<T, K extends BaseViewHolder> extends RecyclerView.Adapter<K> {

    public interface RequestLoadMoreListener {
        void onLoadMoreRequested();
    }

    public interface OnItemClickListener {
        void onItemClick(BaseQuickAdapter adapter, View view, int position);
    }

    public interface OnItemChildClickListener {
        void onItemChildClick(BaseQuickAdapter adapter, View view, int position);
    }

    static final int HEADER_VIEW = 0x10000111;
    static final int LOADING_VIEW = 0x10000222;
    static final int EMPTY_VIEW = 0x10000555;

    private final int layoutResId;
    private List<T> mData;
    protected Context mContext;

    private View headerView;
    private View emptyView;

    private RequestLoadMoreListener loadMoreListener;
    private LoadMoreView loadMoreView;
    private RecyclerView recyclerView;
    private boolean loadMoreEnable;
    private int loadMoreStatus = LoadMoreView.STATUS_DEFAULT;
    private boolean loadEndGone;

    private OnItemClickListener onItemClickListener;
    private OnItemChildClickListener onItemChildClickListener;

    public BaseQuickAdapter(int layoutResId, @Nullable List<T> data) {
        this.layoutResId = layoutResId;
        this.mData = data == null ? new ArrayList<T>() : data;
    }

    protected abstract void convert(K helper, T item);

    @NonNull
    public List<T> getData() {
        return mData;
    }

    public void setNewData(@Nullable List<T> data) {
        mData = data == null ? new ArrayList<T>() : data;
        loadMoreStatus = LoadMoreView.STATUS_DEFAULT;
        notifyDataSetChanged();
    }

    public void addData(Collection<? extends T> newData) {
        int start = mData.size();
        mData.addAll(newData);
        if (start == 0) notifyDataSetChanged();
        else notifyItemRangeInserted(getHeaderCount() + start, newData.size());
    }

    public void addData(int position, T item) {
        mData.add(position, item);
        if (mData.size() == 1) notifyDataSetChanged();
        else notifyItemInserted(getHeaderCount() + position);
    }

    public void setData(int index, T item) {
        mData.set(index, item);
        notifyItemChanged(getHeaderCount() + index);
    }

    /** Sets the one header view (replacing any earlier one); returns its index among the headers. */
    public int setHeaderView(View header) {
        headerView = header;
        notifyDataSetChanged();
        return 0;
    }

    /** The header view, or null while there is none. */
    public View getHeaderLayout() {
        // Returns the header view itself, while the library returns the LinearLayout that holds
        // its headers.
        return headerView;
    }

    /** Shown in place of the items while the data list is empty. */
    public void setEmptyView(View view) {
        emptyView = view;
        notifyDataSetChanged();
    }

    public View getEmptyView() {
        return emptyView;
    }

    public void setOnItemClickListener(@Nullable OnItemClickListener listener) {
        onItemClickListener = listener;
    }

    public void setOnItemChildClickListener(@Nullable OnItemChildClickListener listener) {
        onItemChildClickListener = listener;
    }

    public void setLoadMoreView(LoadMoreView view) {
        loadMoreView = view;
        notifyDataSetChanged();
    }

    public void setOnLoadMoreListener(RequestLoadMoreListener listener) {
        loadMoreListener = listener;
        loadMoreEnable = true;
        loadMoreStatus = LoadMoreView.STATUS_DEFAULT;
        notifyDataSetChanged();
    }

    public void setOnLoadMoreListener(RequestLoadMoreListener listener, RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        setOnLoadMoreListener(listener);
    }

    /** Turning load-more back on starts paging afresh (the end state is cleared). */
    public void setEnableLoadMore(boolean enable) {
        if (enable && !loadMoreEnable) loadMoreStatus = LoadMoreView.STATUS_DEFAULT;
        loadMoreEnable = enable;
        notifyDataSetChanged();
    }

    /** The page asked for has arrived and more pages follow. */
    public void loadMoreComplete() {
        loadMoreStatus = LoadMoreView.STATUS_DEFAULT;
        notifyDataSetChanged();
    }

    /** The page asked for failed: the footer shows the fail view, and a tap on it asks again. */
    public void loadMoreFail() {
        loadMoreStatus = LoadMoreView.STATUS_FAIL;
        notifyDataSetChanged();
    }

    /** A page has been asked for and has not yet arrived. */
    public boolean isLoading() {
        return loadMoreStatus == LoadMoreView.STATUS_LOADING;
    }

    /** No more pages: shows the end footer, or no footer at all when gone is true. */
    public void loadMoreEnd(boolean gone) {
        loadMoreStatus = LoadMoreView.STATUS_END;
        loadEndGone = gone;
        notifyDataSetChanged();
    }

    private int getHeaderCount() {
        return headerView == null ? 0 : 1;
    }

    private boolean showsEmpty() {
        return emptyView != null && mData.isEmpty();
    }

    private int getFooterCount() {
        if (loadMoreListener == null || !loadMoreEnable || mData.isEmpty()) return 0;
        if (loadMoreStatus == LoadMoreView.STATUS_END && loadEndGone) return 0;
        return 1;
    }

    @Override
    public int getItemCount() {
        // The header row is counted even while the empty view shows, while the library by default
        // shows the empty view alone unless header-and-empty is turned on.
        int body = showsEmpty() ? 1 : mData.size();
        return getHeaderCount() + body + getFooterCount();
    }

    @Override
    public int getItemViewType(int position) {
        int header = getHeaderCount();
        if (position < header) return HEADER_VIEW;
        if (showsEmpty()) return EMPTY_VIEW;
        int index = position - header;
        if (index >= mData.size()) return LOADING_VIEW;
        return getDefItemViewType(index);
    }

    protected int getDefItemViewType(int index) {
        return 0;
    }

    @NonNull
    @Override
    public K onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        mContext = parent.getContext();
        K holder;
        if (viewType == HEADER_VIEW) {
            holder = createBaseViewHolder(wrap(headerView, ViewGroup.LayoutParams.WRAP_CONTENT));
        } else if (viewType == EMPTY_VIEW) {
            holder = createBaseViewHolder(wrap(emptyView, ViewGroup.LayoutParams.MATCH_PARENT));
        } else if (viewType == LOADING_VIEW) {
            holder = createBaseViewHolder(createFooter(parent));
        } else {
            holder = onCreateDefViewHolder(parent, viewType);
            final K itemHolder = holder;
            holder.itemView.setOnClickListener(v -> {
                int index = itemHolder.getLayoutPosition() - getHeaderCount();
                if (onItemClickListener != null && index >= 0) onItemClickListener.onItemClick(this, v, index);
            });
        }
        holder.adapter = this;
        return holder;
    }

    protected K onCreateDefViewHolder(ViewGroup parent, int viewType) {
        return createBaseViewHolder(inflate(parent, layoutResId));
    }

    protected View inflate(ViewGroup parent, int layoutId) {
        return LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false);
    }

    @SuppressWarnings("unchecked")
    protected K createBaseViewHolder(View view) {
        return (K) new BaseViewHolder(view);
    }

    /** Puts a caller's header or empty view into a full-width holder, taking it from any earlier holder. */
    private View wrap(View view, int height) {
        FrameLayout box = new FrameLayout(mContext);
        box.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
        if (view.getParent() instanceof ViewGroup) ((ViewGroup) view.getParent()).removeView(view);
        box.addView(view);
        return box;
    }

    private View createFooter(ViewGroup parent) {
        // Without a LoadMoreView this stub builds a plain centred TextView footer, while the
        // library falls back to its SimpleLoadMoreView layout.
        if (loadMoreView != null) return inflate(parent, loadMoreView.getLayoutId());
        TextView text = new TextView(parent.getContext());
        int pad = (int) (12 * parent.getResources().getDisplayMetrics().density);
        text.setPadding(pad, pad, pad, pad);
        text.setGravity(Gravity.CENTER);
        text.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        return text;
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView view) {
        super.onAttachedToRecyclerView(view);
        if (recyclerView == null) recyclerView = view;
    }

    @Override
    public void onBindViewHolder(@NonNull K holder, int position) {
        int type = holder.getItemViewType();
        if (type == HEADER_VIEW || type == EMPTY_VIEW) return;
        if (type == LOADING_VIEW) {
            bindFooter(holder);
            return;
        }
        convert(holder, mData.get(position - getHeaderCount()));
    }

    /** Showing the footer asks the listener for the next page, once, until loadMoreComplete/End. */
    private void bindFooter(K holder) {
        boolean request = loadMoreStatus == LoadMoreView.STATUS_DEFAULT;
        if (request) loadMoreStatus = LoadMoreView.STATUS_LOADING;
        if (loadMoreView != null) {
            loadMoreView.setLoadMoreStatus(loadMoreStatus);
            loadMoreView.convert(holder);
        } else {
            ((TextView) holder.itemView).setText(loadMoreStatus == LoadMoreView.STATUS_END ? "没有更多了"
                    : loadMoreStatus == LoadMoreView.STATUS_FAIL ? "加载失败，点击重试" : "正在加载...");
        }
        holder.itemView.setOnClickListener(loadMoreStatus != LoadMoreView.STATUS_FAIL ? null : v -> {
            loadMoreStatus = LoadMoreView.STATUS_DEFAULT;
            notifyDataSetChanged();
        });
        if (!request) return;
        final RequestLoadMoreListener listener = loadMoreListener;
        if (recyclerView != null) recyclerView.post(listener::onLoadMoreRequested);
        else holder.itemView.post(listener::onLoadMoreRequested);
    }

    void dispatchChildClick(BaseViewHolder holder, View view) {
        int index = holder.getLayoutPosition() - getHeaderCount();
        if (onItemChildClickListener != null && index >= 0) {
            onItemChildClickListener.onItemChildClick(this, view, index);
        }
    }
}
