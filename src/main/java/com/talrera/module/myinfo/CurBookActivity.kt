/*
 * Shows the user's current reservation, lets them cancel it and prompts them to turn on
 * notifications. On setup both panels are hidden, the observer is registered and MineModel is
 * asked for the booking. The LiveData observer then picks the info or the empty panel, fills the
 * fields, and starts or stops FloatWindowService to show or hide the floating queue window.
 * Cancelling goes through a confirmation dialog and a Retrofit call, and a successful call reloads
 * the booking. Queue-change events update the waiting count in place, and a MsgEvent with what
 * 1035 triggers a reload.
 */
package com.talrera.module.myinfo

import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.viewModels
import com.hjq.permissions.XXPermissions
import com.talrera.bean.CurBookEntity
import com.talrera.bean.ReserveDataEntity
import com.talrera.module.app.App
import com.talrera.module.app.MsgEvent
import com.talrera.module.base.BaseKotlinActivity
import com.talrera.module.base.MyContext
import com.talrera.module.common.BookDialog
import com.talrera.module.main.fragment.IMainModule
import com.talrera.net.NetCallback
import com.talrera.net.client.common.json.single.QueueChangeReq
import com.talrera.service.floats.FloatWindowService
import com.talrera.util.APPUtils
import com.talrera.util.FormatUtils
import com.talrera.util.ToastUtil
import com.galdalor.rcl.R
import com.galdalor.rcl.databinding.ActivityCurBookBinding
import java.util.ArrayList

class CurBookActivity : BaseKotlinActivity<ActivityCurBookBinding>(), View.OnClickListener {

    companion object {
        /**
         * Request code handed to the permission screen; onActivityResult matches it to recheck the
         * notification switch.
         */
        const val PUSH_ON_OFF_CODE: Int = 1003

        @JvmStatic
        fun start(context: Context) {
            val starter = Intent(context, CurBookActivity::class.java)
            // NEW_TASK lets start be called from a context that is not an Activity.
            starter.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            context.startActivity(starter)
        }
    }

    private val viewModel: MineModel by viewModels()
    private var curBookInfo: CurBookEntity.Info? = null

    override fun initData() {
        with(viewBinding) {
            titleBar.setTitle("当前预约")
            tvNotify.setOnClickListener(this@CurBookActivity)

            // Both panels start hidden, so neither shows until the first response decides which
            // one applies.
            consInfo.visibility = View.GONE
            consEmpty.visibility = View.GONE

            refreshNotifySwitch()
            tvCancelBook.setOnClickListener { v ->
                val bookDialog =
                    BookDialog.newInstance("取消预约", "取消预约会导致当前预约信息失效是否确认取消预约？")
                bookDialog.onClickListener = object : BookDialog.OnClickListener {
                    override fun onPositive() {
                        // Uses the site of the booking last stored by the observer in curBookInfo.
                        requestCancelReserve(curBookInfo?.siteId.toString())
                    }

                    override fun onNegative() {
                    }
                }
                bookDialog.showAllowingLoss(supportFragmentManager, "")
            }
        }

        // 初始化LiveData
        initLiveData()

        // 获取当前预约信息
        requestCurBookData()
    }

    /**
     * 获取当前预约信息
     */
    private fun requestCurBookData() {
        // The matching dismiss happens in the curBookLivaData observer when the result arrives.
        showLoadingProgress()
        viewModel.getCurBookData()
    }

    /**
     * 初始化LiveData
     */
    private fun initLiveData() {
        // Registered once from initData, and every emission redraws the screen. A null entity only
        // dismisses the progress and leaves the panels as they were.
        viewModel.curBookLivaData.observe(this) { entity ->
            dismissLoadingProgress()
            if (entity != null) {
                if (entity.code == 0) {
                    with(viewBinding) {
                        val data = entity.data
                        // A null data object and a null info both count as having no reservation.
                        if (data?.info == null) {
                            //无预约
                            consInfo.visibility = View.GONE
                            consEmpty.visibility = View.VISIBLE

                            val ivShow = consEmpty.findViewById<ImageView>(R.id.iv_show)
                            val tvMsg = consEmpty.findViewById<TextView>(R.id.tv_msg)
                            ivShow?.setImageResource(R.drawable.pic_none)
                            tvMsg?.text = "无预约"

                            // The floating window service is stopped only when
                            // MyContext.floatServicing reports it running.
                            if (MyContext.floatServicing) {
                                val intent =
                                    Intent(this@CurBookActivity, FloatWindowService::class.java)
                                intent.action = "action_follow_touch_hide"
                                stopService(intent) // 停止的意图，关闭弹框
                            }
                        } else {
                            // Stored for the cancel dialog, which reads its siteId; the no-booking
                            // branch leaves this field unchanged.
                            curBookInfo = data.info
                            //有预约
                            consInfo.visibility = View.VISIBLE
                            consEmpty.visibility = View.GONE

                            val item = curBookInfo
                            if (item != null) {
                                tvLineUpCount.text = "排队人数" + item.rank + "人，请耐心等待"
                                tvSite.text = item.siteName

                                val stringBuffer = StringBuffer()
                                // feeType 1 adds the coins and minutes, so coin 5 and minute 10
                                // give "计次计费 5金币10分钟". feeType 0 adds only the label, and any
                                // other value leaves the mode text empty.
                                if (item.feeType == 1) {
                                    //计次计费
                                    stringBuffer.append("计次计费 ")
                                    stringBuffer.append(item.coin.toString() + "金币" + item.minute + "分钟")
                                } else if (item.feeType == 0) {
                                    //计时计费
                                    stringBuffer.append("计时计费 ")
                                }

                                tvMode.text = stringBuffer.toString()
                                // createTime is multiplied by 1000 before formatting, so it is
                                // treated as seconds.
                                tvBookTime.text =
                                    FormatUtils.transformToDateY_M_D_H_M_S(item.createTime * 1000)

                                val intent =
                                    Intent(this@CurBookActivity, FloatWindowService::class.java)
                                intent.action =
                                    "action_follow_touch"  // 启动的意图，弹出弹框
                                // Passes the site id as a string, the site name and the rank, so
                                // the floating window can show the queue position.
                                intent.putExtra(
                                    "data",
                                    ReserveDataEntity(
                                        item.siteId.toString(),
                                        item.siteName,
                                        item.rank
                                    )
                                )
                                startService(intent) // 启动的意图，弹出弹框
                            }
                        }
                    }
                } else {
                    ToastUtil.showToast(this, entity.msg)
                }
            }
        }
    }

    /**
     * 取消预约
     */
    private fun requestCancelReserve(siteId: String) {
        showLoadingProgress()
        val retrofit = App.retrofit.create(IMainModule::class.java)
        // A null result only dismisses the progress, with no message. On success the reload shows
        // the empty panel and stops the floating window if no reservation remains.
        retrofit.requestCancelReserve(siteId).enqueue(NetCallback { result, code ->
            dismissLoadingProgress()
            if (result != null) {
                if (result.code == 0) {
                    requestCurBookData()
                } else {
                    ToastUtil.showToast(this, result.msg)
                }
            }
        })
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The switch is rechecked on return from the permission screen whatever the result code
        // is.
        if (requestCode == PUSH_ON_OFF_CODE) {
            refreshNotifySwitch()
        }
    }

    /**
     * 刷新是否开启通知
     */
    private fun refreshNotifySwitch() {
        // An enabled push switch hides the prompt; otherwise the prompt is shown so the user can
        // open the settings.
        if (APPUtils.getPushSwitch(this)) {
            viewBinding.tvNotify.visibility = View.GONE
        } else {
            viewBinding.tvNotify.visibility = View.VISIBLE
        }
    }

    override fun onClick(v: View?) {
        //打开/关闭 通知消息权限
        if (v == viewBinding.tvNotify) {
            val permissionList = ArrayList<String>().apply {
                add("android.permission.NOTIFICATION_SERVICE")
            }
            // The outcome comes back through onActivityResult with PUSH_ON_OFF_CODE.
            XXPermissions.startPermissionActivity(this, permissionList, PUSH_ON_OFF_CODE)
        }
    }

    override fun onEventMainThread(req: QueueChangeReq?) {
        super.onEventMainThread(req)
        req?.let {
            // Only the count text changes; the other fields and the floating window keep their
            // values from the last load.
            viewBinding.tvLineUpCount.text = "排队人数" + req.userRank + "人，请耐心等待"
        }
    }

    override fun onEventMainThread(event: MsgEvent?) {
        super.onEventMainThread(event)
        // Only what 1035 reloads the booking; other event codes are ignored here.
        if (event != null && event.what == 1035) {
            requestCurBookData()
        }
    }
}
