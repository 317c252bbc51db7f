/*
 * Base RecyclerView adapter that keeps a list of items and can add an optional header view at
 * position 0 and a load-more footer after the last item while hasMore is true. When there is no
 * data it shows a single empty or error row instead of the items. The private state field picks
 * between these modes: a data observer recomputes it on every full refresh, and onLoadError sets
 * the error mode. Paging is driven by the caller, who sets refreshing, requests getNextPage, then
 * reports onLoadSuccess or onLoadError, which update the list, the footer and the page counter.
 * Subclasses bind each item in convert, and selection is mirrored into items through a reflected
 * setSelected(boolean).
 */
package com.talrera.module.common.adapter;

import com.galdalor.rcl.R;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.lang.reflect.Method;
import java.lang.reflect.ParameterizedType;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * [RecyclerView 基类Adapter]
 */
public abstract class RecyclerAdapter<T> extends RecyclerView.Adapter<BaseViewHolder> {
    /**
     * State for showing items. As states, 1001 means the empty row and 1002 the error row; as view
     * types, 1003 is the footer and 1004 the header.
     */
    public final static int NORMAL = 999;

    /**
     * itemLayoutRes stays 0 unless a layout id is passed, so subclasses built with the shorter
     * constructors must override onCreateItemViewHolder.
     */
    protected int itemLayoutRes, emptyResource;
    protected List<T> data;

    protected LayoutInflater inflater;
    protected Context context;

    private Method setSelectedMethod;
    public Date date;
    private LoadingView loadingView;

    /**
     * 列表状态
     */
    private int state = NORMAL;

    /**
     * 是否有下一页
     */
    private boolean hasMore = false;

    /**
     * The footer's LoadingView receives this listener only when the footer view is first inflated;
     * setting it later does not reach an existing footer.
     */
    private OnLoadMoreListener loadMoreListener;

    /**
     * 是否是请求刷新数据
     */
    private boolean refreshing;

    /**
     * When non-null, written into tv_hint of the empty row on bind; emptyImageRes likewise fills
     * iv_hint when positive.
     */
    private CharSequence emptyText = null;
    private int emptyImageRes;
    /**
     * 页码
     */
    private int page = 1, pageSize = 10;

    private View topView;

    /**
     * 选择模式
     */
    protected boolean multiChoiceMode;

    /**
     * 最大选择数量
     */
    private int maxSelectCount = Integer.MAX_VALUE;

    /**
     * 已选
     */
    protected Set<Integer> checked;

    /**
     * 选中条目
     */
    private List<T> selectItems = new ArrayList<>();

    public RecyclerAdapter(Context context) {
        this(context, null);
    }

    public RecyclerAdapter(Context context, List<T> data) {
        this(context, 0, data);
    }

    public RecyclerAdapter(Context context, int layoutResId) {
        this(context, layoutResId, null);
    }

    @SuppressWarnings("unchecked")
    public RecyclerAdapter(Context context, int layoutResId, List<T> data) {
        new Handler();
        // Copies the given list so later changes by the caller do not alter the adapter, whereas
        // setNewData adopts its list directly.
        this.data = data == null ? new ArrayList<T>() : new ArrayList<>(data);
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        if (layoutResId != 0) {
            this.itemLayoutRes = layoutResId;
        }
        this.emptyResource = R.layout.layout_basic_empty;

        loadingView = new LoadingView();
        // onChanged fires only for notifyDataSetChanged, so the empty or error mode is recomputed
        // only on full refreshes; range notifications leave it unchanged.
        registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                super.onChanged();
                if (RecyclerAdapter.this.data.isEmpty()) {
                    // An error state survives empty refreshes; any other empty refresh switches to
                    // the empty row.
                    state = state != 1002 ? 1001 : 1002;
                } else {
                    state = NORMAL;
                }
            }
        });
        checked = new HashSet<>();
        // 通过反射获取数据类型的 setSelected(boolean) 方法
        try {
            // Works only when the concrete class directly extends RecyclerAdapter with a class as
            // the type argument. Otherwise the cast fails, the exception is swallowed and
            // setSelectedMethod stays null, making selection flags no-ops.
            setSelectedMethod = ((Class<T>) ((ParameterizedType) getClass().getGenericSuperclass())
                    .getActualTypeArguments()[0]).getMethod("setSelected", boolean.class);
        } catch (Exception e) {
        }
    }

    /**
     * 获取分页数
     *
     * @return 分页数
     */
    public int getPageSize() {
        return pageSize;
    }

    /**
     * 设置分页数
     *
     * @param pageSize 分页数
     */
    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public LoadingView getLoadingView() {
        return loadingView;
    }

    public Date getDate() {
        // Created lazily on first request and then kept until setDate replaces it.
        if (date == null) {
            date = new Date();
        }
        return date;
    }

    public void setDate(Date date) {
        this.date = date;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        this.loadMoreListener = listener;
    }

    public void setEmptyView(View emptyView) {
        this.emptyView = emptyView;
    }

    private View emptyView;

    public void setEmptyResource(int emptyResource) {
        this.emptyResource = emptyResource;
    }

    public int getPage() {
        return page;
    }

    /**
     * A refresh always asks for page 1; otherwise it asks for the page after the last one loaded,
     * e.g. 2 right after a refresh sets page to 1.
     */
    public int getNextPage() {
        int nextPage = 1;
        if (!isRefreshing()) {
            nextPage = getPage() + 1;
        }
        return nextPage;
    }

    public void setPage(int page) {
        this.page = page;
    }

    /**
     * onLoadSuccess does not reset this, so the caller must clear it after a refresh, or later
     * loads keep clearing the list and resetting the page to 1.
     */
    public void setRefresh(boolean isRefresh) {
        this.refreshing = isRefresh;
    }

    public boolean isRefreshing() {
        return refreshing;
    }


    public RecyclerAdapter<T> setMultiChoiceMode(boolean multiChoiceMode) {
        this.multiChoiceMode = multiChoiceMode;
        return this;
    }

    /**
     * Returns the earliest selected item, or null when nothing is selected.
     */
    public T getSelectItem() {
        if(selectItems.isEmpty()) {
            return null;
        }
        return selectItems.get(0);
    }

    public List<T> getSelectItems() {
        return selectItems;
    }


    @Override
    public long getItemId(int position) {
        // Ids equal positions, so an item's id changes whenever rows shift.
        return position;
    }


    public void setTopView(View topView) {
        this.topView = topView;
    }

    public boolean isNormalState() {
        return state == NORMAL;
    }

    public boolean hasRequestData() {
        // False in the error state with no data, and for an empty list before its first full
        // refresh.
        return state == 1001 || !data.isEmpty();
    }

    public int getTopCount() {
        return topView == null ? 0 : 1;
    }

    @Override
    public int getItemCount() {
        // Empty and error modes show exactly one row, plus the header if there is one.
        if (state == 1001 || state == 1002) {
            return getTopCount() + 1;
        }
        // Example: 3 items with the footer on and a header gives 3 + 1 + 1 = 5.
        return data.size() + (hasMore ? 1 : 0) + getTopCount();
    }

    protected int getDefItemViewType(int postion) {
        return super.getItemViewType(postion);
    }

    @Override
    public int getItemViewType(int postion) {
        // Example with a header, 3 items and hasMore: position 0 is the header, position 4 maps to
        // data index 3 and becomes the footer, and positions 1–3 reach getDefItemViewType as 0–2.
        if (topView != null) {
            if (postion == 0) {
                return 1004;
            }
            postion--;
        }
        if (state != NORMAL) {
            // In empty or error mode the state value itself is the view type.
            return state;
        }
        if (!hasMore || postion != data.size()) {
            return getDefItemViewType(postion);
        }
        return 1003;
    }


    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        switch (holder.getItemViewType()) {
            case 1004:
                break;
            case 1001:
                if (emptyResource > 0) {
                    bindEmptyView(holder);
                }
                if (emptyText != null) {
                    holder.setText(R.id.tv_hint, emptyText);
                }
                if (emptyImageRes > 0) {
                    holder.setImageResource(R.id.iv_hint, emptyImageRes);
                }
                break;
            case 1002:
                break;
            case 1003:
                onLoadMoreBind(holder);
                break;
            default:
                // getItem subtracts the header row, so layout position 1 binds data index 0 when a
                // header exists.
                convert(holder, getItem(holder.getLayoutPosition()));
                break;
        }
    }

    private void onLoadMoreBind(RecyclerView.ViewHolder holder) {
        // Binding the footer is what requests the next page, and LoadingView's isLoading guard
        // drops repeated binds while a request runs.
        loadingView.onLoadMore();
    }

    protected void bindEmptyView(BaseViewHolder holder) {

    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        BaseViewHolder holder = null;
        // Apart from the header, the holder is chosen by the current state, not by viewType; empty
        // and error rows are single holders that are never recycled.
        if (viewType == 1004) {
            holder = new BaseViewHolder(context, topView);
            holder.setIsRecyclable(false);
        } else if (state == NORMAL) {
            if (viewType == 1003) {
                holder = createLoadingViewHolder(parent);
            } else {
                holder = onCreateItemViewHolder(parent, viewType);
            }
        } else if (state == 1001) {
            if (emptyView != null) {
                holder = new BaseViewHolder(context, emptyView);
            } else {
                // A supplied emptyView is reused as it is; without it, emptyResource is inflated.
                holder = new BaseViewHolder(context, inflater.inflate(emptyResource, parent, false));
            }
            holder.setIsRecyclable(false);
        } else if (state == 1002) {
            // The error row always inflates emptyResource and never uses emptyView.
            holder = new BaseViewHolder(context, inflater.inflate(emptyResource, parent, false));
            holder.setIsRecyclable(false);
        }

        return holder;
    }

    private BaseViewHolder createLoadingViewHolder(ViewGroup parent) {
        // One footer view is shared for the adapter's life and inflated on first need; recycle
        // drops it, so the next footer inflates a fresh one.
        if (loadingView.getView() == null) {
            View loadMoreView = inflater.inflate(R.layout.item_load_more, parent, false);
            loadingView.setContent((ViewGroup) loadMoreView, loadMoreListener);
        }
        return new BaseViewHolder(context, loadingView.getView());
    }

    public BaseViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        return new BaseViewHolder(context, inflater.inflate(itemLayoutRes, parent, false));
    }

    /**
     * 设置数据
     *
     * @param newData 数据
     */
    public void setNewData(List<T> newData) {
        // The list is adopted, not copied. A set listener turns the footer on, and the full
        // refresh lets the observer recompute the mode.
        this.data = newData;
        if (loadMoreListener != null) {
            hasMore = true;
        }
        notifyDataSetChanged();
    }

    /**
     * 清空数据
     */
    public void clear() {
        // No change is notified here; the caller must notify the adapter.
        data.clear();
    }


    /**
     * 是否还有下一页数据
     *
     * @param hasMore true:有
     */
    public void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
    }

    /**
     * 返回是否还有下一页数据
     *
     * @return true:有
     */
    public boolean hasMore() {
        return hasMore;
    }

    public void setEmptyInfo(CharSequence text, int imgRes) {
        this.emptyImageRes = imgRes;
        this.emptyText = text;
    }

    /**
     * 加载错误
     */
    public void onLoadError() {
        // With no data, the whole list switches to the error row; otherwise only the footer shows
        // its failure view, if the footer exists.
        if (data.isEmpty()) {
            state = 1002;
            notifyDataSetChanged();
        } else if (loadingView.getView() != null) {
            loadingView.onLoadFinish(false);
        }
    }

    public void onLoadSuccess(List<T> newData) {
        // A full page means there may be more: with pageSize 10, a result of 10 items sets hasMore
        // and a result of 7 clears it.
        boolean inited = newData != null && newData.size() >= pageSize;
        onLoadSuccess(newData, inited);
    }

    public void onLoadSuccess(List<T> newData, boolean hasMore) {
        if (newData == null) {
            newData = new ArrayList<>();
        }
        if (isRefreshing()) {
            data.clear();
        }
        // These are captured before adding: whether the list was empty, whether a footer was
        // showing, and the old row count.
        boolean noData = data.isEmpty();
        boolean hasFootView = this.hasMore;
        int count = getItemCount();
        data.addAll(newData);
        this.hasMore = hasMore;
        if (noData) {
            // A list that was empty may be leaving empty mode, which only a full refresh
            // recomputes.
            notifyDataSetChanged();
        } else if (newData.isEmpty() && hasFootView) {
            // No new items with a footer showing removes the footer row. For example, 20 items
            // plus the footer give a count of 21; with hasMore now false getItemCount is 20, the
            // old footer position.
            notifyItemRemoved(getItemCount());
        } else if (!newData.isEmpty()) {
            if (hasMore) {
                if (hasFootView) {
                    // New rows start at the old footer slot: 10 items plus the footer give a count
                    // of 11, so 10 new rows go in at 10 and the footer moves down.
                    notifyItemRangeInserted(count - 1, newData.size());
                } else {
                    notifyItemRangeInserted(count, newData.size());
                }
            } else {
                // On the last page with an old footer, its slot is reused for the final new item.
                // With 10 items plus the footer (count 11) and 5 new items, 4 rows are inserted at
                // 10, then row 14 is rebound as the fifth item.
                notifyItemRangeInserted(count - (hasFootView ? 1 : 0), newData.size() - (hasFootView ? 1 : 0));
                notifyItemChanged(getItemCount() - 1);
            }
        }
        // Clears the footer's loading flag so the next footer bind can request again.
        if (!isRefreshing() && loadingView.getView() != null) {
            loadingView.onLoadFinish(true);
        }
        // A refresh resets the page to 1; every other success advances it by one.
        setPage(isRefreshing() ? 1 : getPage() + 1);
    }

    /**
     * 增加元素
     *
     * @param item
     */
    public void add(T item) {
        data.add(item);
        // The first item must leave empty mode, which only a full refresh recomputes.
        if (data.size() == 1) {
            notifyDataSetChanged();
        } else {
            // This is the position of the new last item after the header; any footer sits after
            // it.
            notifyItemInserted(data.size() + getTopCount() - 1);
        }
    }

    public void add(int index, T item) {
        data.add(index, item);
        if (data.size() == 1) {
            notifyDataSetChanged();
        } else {
            notifyItemInserted(index + getTopCount());
        }
    }

    public int getItemIndex(T item) {
        return getData().indexOf(item) + getTopCount();
    }

    public void removeItem(T item) {
        int p = getItemIndex(item);
        // indexOf gives -1 when the item is absent, so p falls to getTopCount() - 1 and is
        // rejected.
        if (p > getTopCount() - 1) {
            remove(p);
        }
    }

    /**
     * 移除索引
     *
     * @param index 索引
     */
    public void remove(int index) {
        // index is an adapter position, so the header row maps to a negative data index and is
        // ignored.
        int dataIndex = index - getTopCount();
        if (dataIndex < 0) {
            return;
        }
        data.remove(dataIndex);
        // Removing the last item needs a full refresh so the observer switches to the empty row.
        if (data.isEmpty()) {
            notifyDataSetChanged();
        } else {
            notifyItemRemoved(index);
        }
    }

    /**
     * 追加数据
     *
     * @param data 新数据
     */
    public void addData(List<T> data) {
        // Appends without any notification, so callers must notify the adapter themselves.
        this.data.addAll(data);
    }

    public void setSelectItem(final T item) {
        if (item == null) return;

        // Multi mode adds items until maxSelectCount is reached; single mode first clears the
        // previous item's flag and empties the list.
        if (multiChoiceMode) {
            if (selectItems.size() >= maxSelectCount) {
                return;
            }
        } else {
            notifySelected(false);
            selectItems.clear();
        }
        selectItems.add(item);
        invokeSetSelected(item, true);
    }

    public void setSelectItem(int index) {
        setSelectItem(getItem(index));
    }

    /**
     * 取消选择
     *
     * @param item
     */
    public void unSelectItem(T item) {
        // The flag is cleared even if the item was not selected, and remove drops only the first
        // equal entry.
        invokeSetSelected(item, false);
        selectItems.remove(item);
    }

    /**
     * Positions are stored as boxed Integers, so remove(position) removes that value rather than
     * an index.
     */
    public void setChecked(int position, boolean isChecked) {
        if (isChecked) {
            checked.add(position);
        } else {
            checked.remove(position);
        }
    }


    public T getItem(int index) {
        // Returns null for the header row and for positions past the data, such as the footer.
        if (topView != null) {
            index--;
        }
        if (index < 0) {
            return null;
        }
        if (index >= data.size()) {
            return null;
        }
        return data.get(index);
    }

    public List<T> getData() {
        return data;
    }

    public int getDataSize() {
        return data.size();
    }

    protected abstract void convert(BaseViewHolder holder, T item);

    private void notifySelected(boolean isSelected) {
        invokeSetSelected(getSelectItem(), isSelected);
    }

    private void invokeSetSelected(T t, boolean isSelected) {
        // Does nothing for null items or when reflection found no setSelected method.
        if (t == null || setSelectedMethod == null) {
            return;
        }
        try {
            setSelectedMethod.invoke(t, isSelected);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public String getItemOwnId(int position) {
        return "" + position;
    }

    public void recycle() {
        // A new LoadingView discards the old footer view and its loading flag; the next footer
        // inflates anew with the current listener.
        loadingView = null;
        loadingView = new LoadingView();
    }

    public void setCheckMode(boolean isSingle) {

    }
    public void setOrientation(boolean isLinear) {

    }
}
