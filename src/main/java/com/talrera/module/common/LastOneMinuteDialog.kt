/*
 * Warns that the timed session is shorter than one minute and offers two choices: dismiss, or keep
 * the car. Keeping the car opens BillingModeDialog with the same site and game identifiers.
 * newInstance packs siteId, siteName and gameId into the arguments, onCreate reads them back with
 * "" as the default, and onKeepCarClicked forwards them.
 */
package com.talrera.module.common

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.ExposedDialogFragment
import com.talrera.util.FormatKotlinUtils
import com.talrera.util.LogUtil
import com.galdalor.rcl.databinding.DialogLastOneMinuteBinding

/**
 * 驾驶中不足1分钟弹窗
 */
class LastOneMinuteDialog : ExposedDialogFragment() {

    /**
     * 视图绑定
     */
    lateinit var inflate: DialogLastOneMinuteBinding

    /**
     * 场地ID
     */
    lateinit var siteId: String

    /**
     * 场地名
     */
    lateinit var siteName: String

    /**
     * 游戏ID
     */
    lateinit var gameId: String

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_FRAME, 2131820795)

        arguments?.apply {
            // siteId and siteName were stored with putSerializable, but getString still returns
            // them because the stored values are Strings; a missing key yields "".
            siteId = getString("siteId", "")
            siteName = getString("siteName", "")
            gameId = getString("gameId", "")
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        inflate = DialogLastOneMinuteBinding.inflate(inflater)
        return inflate.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val inflate = this.inflate

        // The "1" argument passed to formatTextViewStyle appears in the prompt text "计次时间不足1分钟".
        LogUtil.i("不足1分钟弹出：显示", true)

        // 格式化提示文本
        FormatKotlinUtils.formatTextViewStyle(inflate.tv1, "计次时间不足1分钟", "#FF2F2B", 20f, true, "1")

        inflate.apply {
            // 左按钮：关闭弹窗
            tvL.setOnClickListener { onDiscardClicked(it) }
            // 右按钮：保留车辆
            tvR.setOnClickListener { onKeepCarClicked(it) }
        }
    }

    /**
     * 点击按钮：放弃保留
     */
    private fun onDiscardClicked(it: View) {
        LogUtil.i("不足1分钟弹出：点击“放弃保留”", true)
        dismissAllowingStateLoss()
    }

    /**
     * 点击按钮：保留车辆
     * 显示选着计费方式界面
     */
    private fun onKeepCarClicked(it: View) {
        // Only siteId, siteName and gameId come from this dialog's arguments; the other
        // constructor values are fixed.
        val parameter = BillingModeDialog.BillingModeParameter(siteId, 0, siteName, 1, gameId, false)
        LogUtil.i("不足1分钟弹出：点击“保留车辆”按钮", true)
        // The billing dialog is shown on the activity's fragment manager before this one closes,
        // so it does not depend on this fragment staying alive.
        BillingModeDialog.newInstance(parameter).showAllowingLoss(activity?.supportFragmentManager, "")
        this.dismissAllowingStateLoss()
    }

    companion object {
        @JvmStatic
        fun newInstance(siteId: String, siteName: String, gameId: String) = LastOneMinuteDialog().apply {
            val bundle = Bundle().apply {
                putSerializable("siteId", siteId)
                putSerializable("siteName", siteName)
                // gameId is the only value stored with putString; all three are read back with
                // getString.
                putString("gameId", gameId)
            }
            arguments = bundle
        }
    }
}
