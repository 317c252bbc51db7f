/*
 * Shows the driver-grade screen: the user's own grade, drive minutes and drive count above a list
 * of every grade and its limits. `initData` sets up the title bar, the list adapter and a
 * scroll-linked header fade, then registers the observer before it sends the single grade request.
 * When the reply arrives, the observer first stores `userGrade` and then fills the list. This
 * order matters because the adapter reads `userGrade` to grey out levels the user has not reached.
 */
package com.talrera.module.myinfo

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.ColorMatrix
import android.graphics.ColorMatrixColorFilter
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.LinearLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.talrera.bean.DriverLeveInfoEntity
import com.talrera.module.app.App
import com.talrera.module.app.AppConfig
import com.talrera.module.base.BaseKotlinActivity
import com.talrera.module.common.WebViewActivity
import com.talrera.util.APPUtils
import com.talrera.util.FormatKotlinUtils
import com.talrera.util.ToastUtil
import com.talrera.util.image.ImageUtil
import com.talrera.view.NewTitleBar
import com.galdalor.rcl.R
import com.galdalor.rcl.databinding.ActivityDriverLevelBinding

class DriverLevelActivity : BaseKotlinActivity<ActivityDriverLevelBinding>() {

    /**
     * Rows bind one grade each, with three progress bars: turn sensitivity, oil speed and alarm
     * count.
     */
    lateinit var adapter: BaseQuickAdapter<DriverLeveInfoEntity.GradeList, BaseViewHolder>

    private val mineModel: MineModel by viewModels()

    /**
     * The grade from the latest successful reply. Rows compare against it, and while it is null
     * every row's icon is greyed out.
     */
    var userGrade: DriverLeveInfoEntity.UserGrade? = null

    companion object {
        @JvmStatic
        fun start(context: Context) {
            val intent = Intent(context, DriverLevelActivity::class.java)
            context.startActivity(intent)
        }
    }

    override fun initData() {
        viewBinding.titleBar.title = "车手等级"
        viewBinding.titleBar.setBackgroundColor(Color.TRANSPARENT)
        // Sets the text size of the "规则说明" action. Tapping that action opens the rule page URL in
        // `WebViewActivity`.
        viewBinding.titleBar.vAR_ACTION_TEXT_SIZE = 14
        viewBinding.titleBar.actionTextColor = ContextCompat.getColor(this, R.color.color_1b1613)
        viewBinding.titleBar.addAction(object : NewTitleBar.TextAction("规则说明") {
            override fun performAction(view: View?) {
                WebViewActivity.toWebView(this@DriverLevelActivity, AppConfig.Driver_Level_Rule_URL)
            }

        })
        viewBinding.tvNick.text = App.myAccount.data.userNick
        viewBinding.rvData.layoutManager = LinearLayoutManager(this)
        adapter = object : BaseQuickAdapter<DriverLeveInfoEntity.GradeList, BaseViewHolder>(R.layout.item_driver_level_layout, arrayListOf()) {
            override fun convert(helper: BaseViewHolder?, item: DriverLeveInfoEntity.GradeList?) {
                if (helper == null || item == null) return
                val ivLevel = helper.getView<ImageView>(R.id.iv_driver_level_magic)
                ImageUtil.loadImg(ivLevel, APPUtils.getDriverLevelImage(item.gradeId))
                val tvDiff = helper.getView<TextView>(R.id.tv_val)
                val pbDiff = helper.getView<ProgressBar>(R.id.pb_val1)
                // A value of -1 means no limit: the text shows "无限制" and the bar is drawn full as
                // 1 of 1. Otherwise a value such as 60 shows "60%" with the bar at 60 of 100.
                if (item.turnSensitivity == -1) {
                    tvDiff.text = "无限制"
                    tvDiff.textSize = 14.0f
                    pbDiff.max = 1
                    pbDiff.progress = 1
                } else {
                    tvDiff.text = "${item.turnSensitivity}%"
                    tvDiff.textSize = 18.0f
                    pbDiff.max = 100
                    pbDiff.progress = item.turnSensitivity
                }
                val pbSpeed = helper.getView<ProgressBar>(R.id.pb_val2)
                // Same -1 rule as turn sensitivity, but the text size is left at the layout's
                // value.
                if (item.oilSpeed == -1) {
                    helper.setText(R.id.tv_val2, "无限制")
                    pbSpeed.max = 1
                    pbSpeed.progress = 1
                } else {
                    helper.setText(R.id.tv_val2, "${item.oilSpeed}%")
                    pbSpeed.max = 100
                    pbSpeed.progress = item.oilSpeed
                }

                helper.setText(R.id.tv_val3, "${item.alarmNum}")
                val pbAlarm = helper.getView<ProgressBar>(R.id.pb_val3)
                // The alarm bar is scaled to the row's own `alarmNumMax`, so 3 of 10 shows the bar
                // at 30%.
                pbAlarm.max = item.alarmNumMax
                pbAlarm.progress = item.alarmNum

                // Levels above the user's current grade are shown greyed out
                if (userGrade?.gradeId?.let { it >= item.gradeId } == true) {
                    ivLevel.colorFilter = null
                } else {
                    val saturation = ColorMatrix()
                    saturation.setSaturation(0f)
                    ivLevel.colorFilter = ColorMatrixColorFilter(saturation)
                }
            }
        }
        viewBinding.rvData.adapter = adapter
        viewBinding.scroll.setOnScrollChangeListener(NestedScrollView.OnScrollChangeListener { v, scrollX, scrollY, oldScrollX, oldScrollY ->
            val alpha = scrollY * 1.0f / viewBinding.titleBar.height
            if (alpha > 1) {
                viewBinding.viewBg.alpha = 1.0f
            } else {
                viewBinding.viewBg.alpha = alpha
            }
        })
        observeGradeInfo()
        requestGradeInfo()
    }

    private fun observeGradeInfo() {
        mineModel.driverLeveInfoLivaData.observe(this) {
            if (it == null) return@observe
            when (it.code) {
                0 -> {
                    // A successful reply with no data leaves the screen as it was. A null reply is
                    // ignored in the same way, and no toast is shown for either.
                    it.data ?: return@observe
                    userGrade = (it.data as? DriverLeveInfoEntity)?.userGrade
                    // The number is passed a second time so `formatTextViewStyle` can style that
                    // part of the text apart from the unit.
                    FormatKotlinUtils.formatTextViewStyle(viewBinding.tvDriveDuration, userGrade?.playMinutes.toString() + " 分钟",
                        "#1B1613", 20f, false, userGrade?.playMinutes.toString())

                    FormatKotlinUtils.formatTextViewStyle(viewBinding.tvDriveCount, userGrade?.driveNum.toString() + " 次",
                        "#1B1613", 20f, false, userGrade?.driveNum.toString())

                    ImageUtil.loadImg(viewBinding.ivDriverLevel, userGrade?.gradeId?.run { APPUtils.getDriverLevelImage(this) })

                    val gradeList = (it.data as? DriverLeveInfoEntity)?.gradeList
                    // Rows are bound after `userGrade` is set above, so the grey-out check sees
                    // the new grade.
                    adapter.setNewData(gradeList)
                }

                else -> {
                    ToastUtil.showToast(this, it.msg)
                }

            }

        }
    }

    // 请求车手等级信息
    private fun requestGradeInfo() {
        mineModel.requestCarLevelInfo()
    }

}
