/*
 * Shows one tab of the user's coupons, for the status held in position (0 unused, 1 used, 2
 * expired), and pages them from the userCoupons request into the coupons list that the adapter
 * displays. Pull-to-refresh resets to page 1, and the adapter's load-more callback moves to the
 * next page. Both paths set the flags and then go through refresh, which sends a request only
 * while needRequest is set. The callback compares the refreshing value it captured with the
 * current one to drop outdated page results. On a refresh it replaces the list and updates the
 * host activity's title; on a page load it appends. The page size then decides whether paging
 * ends.
 */
package com.talrera.module.coupon.fragment;

import com.galdalor.rcl.R;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.talrera.bean.BaseEntity;
import com.talrera.bean.CouponInfo;
import com.talrera.bean.NewCouponInfo;
import com.talrera.module.app.App;
import com.talrera.module.base.BaseCallBack;
import com.talrera.module.base.BaseFragment;
import com.talrera.module.coupon.CouponActivity;
import com.talrera.module.coupon.adapter.CouponAdapter;
import com.talrera.module.recharge.IReChargeModel;
import com.talrera.net.NetCallback;
import com.talrera.view.CouponLoadmoreView;
import com.talrera.view.CusRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 优惠券fragment
 */

public class CouponFragment extends BaseFragment implements BaseQuickAdapter.RequestLoadMoreListener, OnRefreshListener {
    @BindView(R.id.tap)
    RecyclerView mRv;
    @BindView(R.id.swipe)
    CusRefreshLayout swipe;

    private CouponAdapter adapter;

    // 分页参数
    private int page = 1;
    /**
     * Used both as the requested page size and as the end-of-data test: a page with fewer than 20
     * coupons is treated as the last one.
     */
    private int pageSize = 20;
    /**
     * When paging ends with more than 8 rows loaded, the end footer stays visible. With 8 or
     * fewer, loadMoreEnd(true) hides it.
     */
    private int loadMoreThreshold = 8;
    /**
     * Gate for refresh. It is set by onRefresh and onLoadMoreRequested and cleared when a request
     * is sent; while it is clear, refresh only redraws.
     */
    private boolean needRequest = true;
    private boolean refreshing = true;// 是否是刷新

    private int position;// 0,1,2 分别对应未使用，已使用，已失效
    /**
     * The same list object is handed to the adapter, so the clear and addAll calls below show once
     * notifyDataSetChanged runs.
     */
    private List<CouponInfo> coupons = new ArrayList<>();  // 某个状态对应的已加载的 Coupons
    private List<CouponInfo> newCoupons = new ArrayList<>();  // 从网络请求回来的当前请求 coupon

    @Override
    protected int setContentView() {
        return R.layout.fragment_coupon;
    }

    /**
     * Position is stored before any view exists. initData uses it for the empty hint, and refresh
     * uses it for the request.
     */
    public static CouponFragment newInstance(int position) {
        CouponFragment fragment = new CouponFragment();
        fragment.setPosition(position);
        return fragment;
    }

    /**
     * If the adapter exists, this only redraws. Otherwise it creates the adapter, but attaches it
     * to the list only when the views are already bound. It returns this so calls can be chained.
     */
    public CouponFragment clear() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        } else {
            adapter = new CouponAdapter(R.layout.item_coupon, coupons);
            adapter.setActivity(fragmentActivity);
            if (mRv != null) {
                mRv.setLayoutManager(new LinearLayoutManager(getContext()));
                mRv.setAdapter(adapter);
                adapter.setOnLoadMoreListener(this);
            }
        }
        return this;
    }

    @Override
    protected void initData() {
        swipe.setOnRefreshListener(this);
        if (adapter == null) {
            adapter = new CouponAdapter(R.layout.item_coupon, coupons);
            adapter.setActivity(fragmentActivity);
            mRv.setLayoutManager(new LinearLayoutManager(getContext()));
            mRv.setAdapter(adapter);
            adapter.setOnLoadMoreListener(this);

            // The position passed in is the clicked row's index into coupons, since the adapter
            // holds that list.
            adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                @Override
                public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                    switch (view.getId()) {
                        case R.id.iv_arrow:
                            //遍历列表，切换选中项的展开状态，其余收起
                            for (int i = 0; i < coupons.size(); i++) {
                                // Matching is by couponId, so every entry sharing the tapped
                                // coupon's id flips and all others collapse. Tapping an already
                                // expanded row flips it back to false, leaving every row
                                // collapsed.
                                if (coupons.get(i).couponId.equals(coupons.get(position).couponId)) {
                                    coupons.get(i).isExpand = !coupons.get(i).isExpand;
                                } else {
                                    coupons.get(i).isExpand = false;
                                }
                            }
                            // A full redraw is used because one tap can change several rows.
                            CouponFragment.this.adapter.notifyDataSetChanged();
                            break;
                    }
                }
            });
        }

        // 空的布局
        View view = getLayoutInflater().inflate(R.layout.empty_commom, (ViewGroup) mRv.getParent(), false);
        ImageView ivEmptyRecord = view.findViewById(R.id.btnDo);
        ivEmptyRecord.setImageResource(R.mipmap.empty_coin);
        TextView tvHint = view.findViewById(R.id.tvHint);
        tvHint.setText("暂无优惠券卡券");
        // Any position other than 0, 1 or 2 keeps the generic hint set just above.
        if (position == 0) {
            tvHint.setText("暂无可使用优惠券");
        } else if (position == 1) {
            tvHint.setText("暂无已使用优惠券");
        } else if (position == 2) {
            tvHint.setText("暂无已失效优惠券");
        }
        adapter.setEmptyView(view);

        adapter.setLoadMoreView(new CouponLoadmoreView());
        // The first load goes through the same path as pull-to-refresh; onRefresh ignores its
        // argument, so null is passed.
        onRefresh(null);
    }

    @OnClick({R.id.back})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                break;
        }
    }

    @Override
    public void onLoadMoreRequested() {
        // The page is advanced before the request, and the callback steps it back if the response
        // carries no data.
        page++;
        refreshing = false;
        needRequest = true;
        refresh(position);
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        page = 1;
        needRequest = true;
        refreshing = true;

        // Turns off load-more while page 1 loads, so reaching the bottom cannot start a page
        // request at the same time; it is switched back on when the refresh succeeds.
        adapter.setEnableLoadMore(false);
        refresh(position);
    }

    public void refresh(int position) {
        // Without a view, nothing is sent, and needRequest stays set so a later call still makes
        // the request.
        if (getView() == null) {
            return;
        }
        // Calling refresh with another index switches both the requested status and the adapter's
        // display mode.
        this.position = position;// 0可用，1已使用，2已失效
        adapter.setTypeUI(position);
        if (needRequest) {
            needRequest = false;
            // Captured so the callback knows which kind of request this was, even if the field
            // changes before the response arrives.
            final boolean isRefresh = refreshing;
            App.retrofit.create(IReChargeModel.class)
                    .userCoupons(this.position, page, pageSize)
                    .enqueue(new NetCallback<>(new BaseCallBack<BaseEntity<NewCouponInfo>>() {
                        @Override
                        public void onResult(BaseEntity<NewCouponInfo> data, int code) {
                            // A load-more result that arrives after a newer refresh began is dropped.
                            if (!isRefresh && refreshing) {
                                return;
                            }
                            // The refresh spinner is stopped for every result that is not dropped,
                            // including page loads and empty responses.
                            swipe.finishRefresh();
                            // On a failed page load the page number is restored and the fail
                            // footer is shown. A failed refresh returns and leaves the current
                            // list as it is.
                            if (data == null || data.data == null) {
                                if (!isRefresh) {
                                    page--;
                                    adapter.loadMoreFail();
                                }
                                return;
                            }
                            // A null coupon list becomes empty, so the size check below treats it
                            // as the last page.
                            newCoupons = data.data.coupons;
                            if (newCoupons == null) {
                                newCoupons = new ArrayList<>();
                            }
                            if (isRefresh) {
                                adapter.setEnableLoadMore(true);
                                coupons.clear();
                                if (newCoupons != null && newCoupons.size() > 0) {
                                    coupons.addAll(newCoupons);
                                }
                                // The title is updated only on a refresh, and only when the host
                                // is a CouponActivity.
                                if (getActivity() != null && getActivity() instanceof CouponActivity) {
                                    ((CouponActivity) getActivity()).refreshTitle(data.data);
                                }
                            } else {
                                coupons.addAll(newCoupons);
                            }

                            // For example, if page 1 returns 20 coupons, loading continues. If
                            // page 2 then returns 7, the list holds 27, which is more than 8, so
                            // loadMoreEnd(false) keeps the end footer visible.
                            if (newCoupons.size() < pageSize) {
                                if (adapter.getData().size() > loadMoreThreshold) {
                                    adapter.loadMoreEnd(false);
                                } else {
                                    adapter.loadMoreEnd(true);
                                }
                            } else {
                                adapter.loadMoreComplete();
                            }
                            adapter.notifyDataSetChanged();
                        }
                    }));
        } else {
            adapter.notifyDataSetChanged();
        }
    }

    public CouponFragment setData(List<CouponInfo> couponList) {
        coupons.clear();
        coupons = couponList;
        return this;
    }

    public void setPosition(int position) {
        this.position = position;
    }
}
