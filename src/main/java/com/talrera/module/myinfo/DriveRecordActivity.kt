/*
 * Shows the user's drive records as a paged list with pull-to-refresh and load-more. `initData`
 * builds the adapter and empty view, subscribes to `driveRecordLiveData` on the shared
 * `MainModule`, then asks for page 1. Both refresh and load-more only change `pageNo` and call
 * `requestDriveRecords`. The single observer handles every reply: page 1 replaces the list, later
 * pages append, and a failed later page sets `pageNo` back so the same page is fetched again.
 */
package com.talrera.module.myinfo

import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.talrera.bean.DriveRecordEntity
import com.talrera.module.app.App
import com.talrera.module.base.BaseKotlinActivity
import com.talrera.module.main.MainModule
import com.talrera.util.ToastUtil
import com.galdalor.rcl.R
import com.galdalor.rcl.databinding.ActivityDriveRecordBinding
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshListener

class DriveRecordActivity : BaseKotlinActivity<ActivityDriveRecordBinding>(), BaseQuickAdapter.RequestLoadMoreListener,
    OnRefreshListener {

    private val mainModel by viewModels<MainModule>()

    /**
     * Page to request next; it goes up before a load-more request and back down in `onLoadFailed`
     * when that page fails.
     */
    var pageNo = 1
    var pageSize = 20
    lateinit var adapter: BaseQuickAdapter<DriveRecordEntity.DriveRecord, BaseViewHolder>

    companion object {
        @JvmStatic
        fun start(context: Context) {
            val intent = Intent(context, DriveRecordActivity::class.java)
            context.startActivity(intent)
        }
    }

    override fun initData() {
        viewBinding.titleBar.title = "驾驶记录"
        viewBinding.swipe.setOnRefreshListener(this)

        // Each row shows the billing type and time and opens `DriveDetailsActivity` with that
        // record when tapped.
        adapter = object : BaseQuickAdapter<DriveRecordEntity.DriveRecord, BaseViewHolder>(
            R.layout.item_drive_record,
            arrayListOf()
        ) {
            override fun convert(helper: BaseViewHolder?, item: DriveRecordEntity.DriveRecord?) {
                if (helper == null || item == null) return
                // A `billingType` of 1 shows the per-count label; every other value, null
                // included, shows the timed label.
                helper.setText(R.id.tv_drive_type, if (item.billingType == 1) "计次驾驶" else "计时驾驶")
                helper.setText(R.id.tv_drive_time, item.time)
                helper.itemView.setOnClickListener {
                    DriveDetailsActivity.start(this@DriveRecordActivity, item)
                }
            }
        }
        viewBinding.rvData.layoutManager = LinearLayoutManager(this)
        viewBinding.rvData.adapter = adapter
        // Passing the RecyclerView lets the adapter trigger `onLoadMoreRequested` as the user
        // scrolls near the end of the list.
        adapter.setOnLoadMoreListener(this, viewBinding.rvData)

        val empty_view = View.inflate(this, R.layout.view_empty_common, null)
        val ivEmpty = empty_view.findViewById<ImageView>(R.id.ivEmpty)
        val tvEmpty = empty_view.findViewById<TextView>(R.id.tvEmpty)
        ivEmpty?.setImageResource(R.mipmap.ic_empty_car_history_list)
        tvEmpty?.text = "无记录"
        adapter.emptyView = empty_view

        mainModel.driveRecordLiveData.observe(this) {
            // Every reply ends the pull-to-refresh spinner, even when the reply is a load-more
            // page or a failure.
            viewBinding.swipe.finishRefresh()
            if (it == null) {
                onLoadFailed()
                return@observe
            }
            when (it.code) {
                0 -> {
                    val entity = it.data as? DriveRecordEntity
                    if (entity == null) {
                        onLoadFailed()
                        return@observe
                    }
                    // Page 1 comes from a refresh or the first load and replaces the list. Any
                    // later page is appended to it.
                    if (pageNo == 1) {
                        adapter.setNewData(entity.driveRecords)
                    } else {
                        adapter.addData(entity.driveRecords)
                    }

                    if (entity.more) {
                        adapter.loadMoreComplete()
                    } else {
                        // With no more pages, the end footer is hidden while the list holds fewer
                        // than 7 rows. For example, 5 rows pass true and 12 rows pass false.
                        adapter.loadMoreEnd(adapter.data.size < 7)
                    }
                }
                else -> {
                    ToastUtil.showToast(App.app, it.msg)
                    onLoadFailed()
                }
            }
        }
        requestDriveRecords()
    }

    private fun requestDriveRecords() {
        mainModel.requestDriveRecord(pageNo, pageSize)
    }

    /**
     * A failed page 1 is left as it is. A failed page 3 sets `pageNo` back to 2, so the next
     * load-more asks for page 3 again.
     */
    private fun onLoadFailed() {
        if (pageNo > 1) {
            pageNo--
            adapter.loadMoreFail()
        }
    }

    override fun onLoadMoreRequested() {
        pageNo++
        requestDriveRecords()
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        // A pending load-more keeps its page; the pull is ended without a new request.
        if (adapter.isLoading) {
            refreshLayout.finishRefresh()
            return
        }
        pageNo = 1
        requestDriveRecords()
    }

}
