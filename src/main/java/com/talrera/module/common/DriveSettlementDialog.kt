/*
 * Shows the settlement summary for a finished drive and closes itself either when the user taps OK
 * or after 15 seconds. newInstance stores the record in the arguments under "record", onCreate
 * reads it back, and onViewCreated fills in duration, site, cost text and start time only if the
 * record was set. A Handler carries the delayed auto-close message. That pending message is
 * removed on the OK tap and in onDestroy, so it cannot dismiss the dialog later.
 */
package com.talrera.module.common

import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.ExposedDialogFragment
import com.talrera.bean.DriveRecordDetailsEntity
import com.talrera.util.FormatUtils
import com.talrera.util.LogUtil
import com.galdalor.rcl.databinding.DialogDriveSettlementBinding

/**
 * 游戏结束弹窗
 */
class DriveSettlementDialog : ExposedDialogFragment() {
    /**
     * 游戏记录数据
     */
    lateinit var record: DriveRecordDetailsEntity

    /**
     * 视图绑定
     */
    lateinit var inflate: DialogDriveSettlementBinding

    /**
     * Handler() with no Looper binds to the looper of the thread that creates the fragment; any
     * message it receives dismisses the dialog, but only while the fragment is still added.
     */
    private val handler = object : Handler() {
        override fun handleMessage(msg: Message) {
            // 自动关闭
            if (isAdded) {
                LogUtil.i("驾驶结算弹窗：自动关闭", true)
                dismissAllowingStateLoss()
            }
        }
    }

    /**
     * 点击按钮：关闭窗口
     */
    private fun onOkClicked(it: View) {
        LogUtil.i("驾驶结算弹窗：用户点击“好的”关闭", true)
        // Drops the pending 15-second message so it cannot fire after this manual close.
        handler.removeCallbacksAndMessages(null)
        dismissAllowingStateLoss()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_FRAME, 2131820795)

        // When arguments is null, record stays uninitialized, and onViewCreated checks for that
        // before binding.
        arguments?.apply {
            record = getSerializable("record") as DriveRecordDetailsEntity
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        inflate = DialogDriveSettlementBinding.inflate(LayoutInflater.from(context))
        return inflate.root
    }

    override fun onDestroy() {
        super.onDestroy()
        // Clears the auto-close message if the fragment is destroyed before 15 seconds pass.
        handler.removeCallbacksAndMessages(null)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val inflate = this.inflate

        // 15秒自动关闭
        handler.sendEmptyMessageDelayed(1, 15_000)

        inflate.apply {
            // 确定按钮
            tvOk.setOnClickListener { onOkClicked(it) }

            // 有游戏数据，显示在界面上
            if (this@DriveSettlementDialog::record.isInitialized) {
                record.apply {
                    // 游戏时长
                    tvDuration.text = "${duration}分钟"
                    // 游玩地点
                    tvSite.text = siteName
                    // 花费描述（花费/游玩卡）
                    var tvGoldStr = "${spend}金币"
                    // A play card takes priority over the free case; e.g. playCardId 5 with time
                    // 30 gives "30分钟畅玩卡", playCardId 0 with spend 0 gives "免费体验", and spend 12
                    // gives "12金币".
                    if (playCardId != 0) {
                        // 用游玩卡
                        tvGoldStr = "${time}分钟畅玩卡"
                    } else if (spend == 0) {
                        // 免费时间
                        tvGoldStr = "免费体验"
                    }
                    // startTime is multiplied by 1000 before being passed to the formatter.
                    tvGold.text = tvGoldStr
                    // 游戏时间
                    tvTime.text = FormatUtils.transformToDateM_D_H_m(startTime * 1000)
                }
            }
        }
    }

    companion object {
        @JvmStatic
        fun newInstance(data: DriveRecordDetailsEntity) = DriveSettlementDialog().apply {
            val bundle = Bundle().apply {
                putSerializable("record", data)
            }
            arguments = bundle
        }
    }
}
