/*
 * Shows a paged list of bill entries with pull-to-refresh and load-more. initData registers the
 * LiveData observer, builds the adapter and empty view, then requests page 1. Every result arrives
 * through observeBillList into onBillListResult. The shared pageNo decides whether rows replace or
 * extend the list, and it is rolled back when a load-more fails.
 */
package com.talrera.module.recharge

import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.activity.viewModels
import androidx.recyclerview.widget.LinearLayoutManager

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseQuickAdapter.RequestLoadMoreListener
import com.chad.library.adapter.base.BaseViewHolder
import com.talrera.bean.BaseEntity
import com.talrera.bean.BillListEntity
import com.talrera.module.app.App
import com.talrera.module.base.BaseKotlinActivity
import com.talrera.util.FormatUtils
import com.talrera.util.ToastUtil
import com.galdalor.rcl.R
import com.galdalor.rcl.databinding.ActivityRechargeDetailsBinding
import com.scwang.smartrefresh.layout.api.RefreshLayout

import androidx.core.content.ContextCompat

/**
 * 账单
 */
class BillDetailsActivity : BaseKotlinActivity<ActivityRechargeDetailsBinding>(), RequestLoadMoreListener {

    /**
     * ReChargeModel
     */
    private val viewModel: ReChargeModel by viewModels()

    /**
     * Current page, counted from 1. It is reset by a refresh, raised by a load-more, and lowered
     * again on a failed load-more.
     */
    private var pageNo = 1
    /**
     * Rows requested per page, sent with every request.
     */
    private val pageSize = 20

    /**
     * adapter
     */
    lateinit var adapter: BaseQuickAdapter<BillListEntity.Charge, BaseViewHolder>

    /**
     * Callers open the screen through start, which builds a plain Intent with no extras.
     */
    companion object {
        /**
         * 打开页面
         * @param context Context
         */
        @JvmStatic
        fun start(context: Context) {
            val intent = Intent(context, BillDetailsActivity::class.java)
            context.startActivity(intent)
        }
    }

    /**
     * 下拉刷新
     * @param it RefreshLayout
     */
    private fun onRefresh(it: RefreshLayout) {
        // A pending load-more keeps its page; the pull is ended without a new request.
        if (adapter.isLoading) {
            it.finishRefresh()
            return
        }
        // Pull-to-refresh restarts at page 1, so the result replaces the whole list instead of
        // appending.
        pageNo = 1
        loadBillPage()
    }

    /**
     * 请求结果
     * @param entity BaseEntity<BillListEntity>?
     */
    private fun onBillListResult(entity: BaseEntity<BillListEntity>?) {
        // This runs on every result, including load-more results, which never showed the progress.
        dismissLoadingProgress()
        // A null result or a non-zero code ends the pending refresh or load-more; a non-zero code also shows the message.
        if (entity != null) {
            if (entity.code == 0) {
                // Page 1 comes from the first load or a refresh, so the new rows replace the list;
                // any later page is appended.
                if (pageNo == 1) {
                    getViewBinding().swipe.finishRefresh()
                    adapter.setNewData(entity.data.chargeList)
                } else { // 加载更多
                    adapter.addData(entity.data.chargeList)
                }
                // 加载已经完成后的操作
                if (entity.data.more) {
                    adapter.loadMoreComplete()
                } else {
                    // When no more pages exist, the argument is true only while fewer than 7 rows
                    // are listed. For example, 5 rows hides the end footer, while 40 rows shows
                    // it.
                    adapter.loadMoreEnd(adapter.data.size < 7)
                }
            } else {
                ToastUtil.showToast(this, entity.msg)
                onBillListFailed()
            }
        } else {
            onBillListFailed()
        }
    }

    private fun onBillListFailed() {
        if (pageNo == 1) {
            getViewBinding().swipe.finishRefresh()
        } else {
            // This undoes the increment made in onLoadMoreRequested. A failed page 3 sets pageNo
            // back to 2, so the next load-more asks for page 3 again.
            pageNo--
            adapter.loadMoreFail()
        }
    }

    /**
     * 请求信息
     */
    private fun loadBillPage() {
        // Only the first load and refreshes show the loading progress, because load-more calls the
        // view model directly.
        showLoadingProgress()
        viewModel.requestBillList(pageNo, pageSize)
    }

    /**
     * initData
     */
    override fun initData() {
        getViewBinding().let { binding ->

            binding.titleBar.setTitle("明细")

            // The observer is registered before loadBillPage at the end of this block, so the
            // first result has a receiver.
            observeBillList()

            binding.swipe.setOnRefreshListener { onRefresh(it) }

            binding.rvData.layoutManager = LinearLayoutManager(this)

            adapter = object : BaseQuickAdapter<BillListEntity.Charge, BaseViewHolder>(R.layout.item_bills, arrayListOf()) {
                override fun convert(helper: BaseViewHolder?, item: BillListEntity.Charge?) {
                    helper?.apply {
                        if (item == null) return@apply
                        setText(R.id.tv_desc, item.desc)
                        // A negative amount keeps its own minus sign in the red colour. Zero and
                        // positive amounts get a "+ " prefix, so 0 shows as "+ 0".
                        if (item.number < 0) {
                            setTextColor(R.id.tv_number, ContextCompat.getColor(App.mContext, R.color.cl_f14b5e))
                            setText(R.id.tv_number, "${item.number}")
                        } else {
                            setTextColor(R.id.tv_number, ContextCompat.getColor(App.mContext, R.color.cl_63ac7f))
                            setText(R.id.tv_number, "+ ${item.number}")
                        }
                        // A driveType of 0 hides the type line. A value of 1 picks the first
                        // label, and any other non-zero value picks the second.
                        if (item.driveType == 0) {
                            setGone(R.id.tv_type_desc, false)
                        } else {
                            setGone(R.id.tv_type_desc, true)
                            setText(R.id.tv_type_desc, if (item.driveType == 1) "计次驾驶扣除" else "计时驾驶扣除")
                        }
                        // item.time is multiplied by 1000 before it is formatted, so a value of 2
                        // is passed as 2000.
                        setText(R.id.tv_time, FormatUtils.transformToDateY_M_D_H_M_S(item.time * 1000))
                    }
                }
            }
            binding.rvData.adapter = adapter
            // Binding to rvData lets the adapter call onLoadMoreRequested when the list is
            // scrolled to its end.
            adapter.setOnLoadMoreListener(this, binding.rvData)

            val emptyView = View.inflate(this, R.layout.widget_empty_view, null)
            val ivEmpty = emptyView.findViewById<ImageView>(R.id.iv_empty)
            val tvEmpty = emptyView.findViewById<TextView>(R.id.tv_empty)
            ivEmpty?.setImageResource(R.mipmap.empty)
            tvEmpty?.text = "无明细"
            adapter.setEmptyView(emptyView)

            loadBillPage()
        }
    }

    /**
     * The page number is raised before the request. onBillListFailed lowers it again if the
     * request fails.
     */
    override fun onLoadMoreRequested() {
        pageNo++
        viewModel.requestBillList(pageNo, pageSize)
    }

    /**
     * 请求结果
     */
    fun observeBillList() {
        viewModel.billListLivaData.observe(this) {
            onBillListResult(it)
        }
    }
}
