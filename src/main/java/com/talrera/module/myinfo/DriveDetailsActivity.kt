/*
 * Shows the details of one drive record that is passed in the starting Intent. initData reads the
 * record and sets the title. If the record was read, it observes MainModule's details LiveData and
 * requests the details by gameId. The observer fills the order number, duration, site, consumption
 * and start time, or toasts the server message.
 */
package com.talrera.module.myinfo

import android.content.Context
import android.content.Intent
import androidx.activity.viewModels
import com.talrera.bean.DriveRecordEntity
import com.talrera.module.base.BaseKotlinActivity
import com.talrera.module.main.MainModule
import com.talrera.util.FormatUtils
import com.talrera.util.ToastUtil
import com.galdalor.rcl.databinding.ActivityDriveDetailsBinding

class DriveDetailsActivity : BaseKotlinActivity<ActivityDriveDetailsBinding>() {

    companion object {
        @JvmStatic
        fun start(context: Context, driveRecord: DriveRecordEntity.DriveRecord) {
            val starter = Intent(context, DriveDetailsActivity::class.java)
            // Sent as a Serializable extra and read back in initData with getSerializableExtra
            // under the same key.
            starter.putExtra("driveRecord", driveRecord)
            context.startActivity(starter)
        }
    }

    lateinit var driveRecord: DriveRecordEntity.DriveRecord
    private val viewModel: MainModule by viewModels()

    override fun initData() {
        //init数据
        val intent = intent
        if (intent != null) {
            driveRecord =
                intent.getSerializableExtra("driveRecord") as DriveRecordEntity.DriveRecord
        }

        with(viewBinding) {
            //标题栏
            titleBar.setTitle("驾驶记录")
        }

        //加载数据
        if (this::driveRecord.isInitialized) {
            // The isInitialized guard skips loading when the intent gave no record, so the fields
            // stay empty.
            loadDriveRecordDetails(driveRecord?.gameId)
        }
    }

    private fun loadDriveRecordDetails(gameId: String?) {
        showLoadingProgress()

        // The observer is added on each call, and this is called once from initData. The first
        // emission dismisses the progress.
        viewModel.driveRecordDetailsLiveData.observe(this) { entity ->
            dismissLoadingProgress()
            if (entity != null) {
                if (entity.code == 0) {
                    val data = entity.data
                    with(viewBinding) {
                        //游戏单号
                        tvOrderNo.text = gameId.toString()

                        //游戏时长
                        tvDuration.text = data.duration.toString() + "分钟"

                        //游戏机器
                        tvSiteName.text = data.siteName

                        //消耗
                        var consume = data.spend.toString() + "金币"
                        // A nonzero playCardId wins, so time 30 shows "30分钟畅玩卡". Otherwise spend 0
                        // shows "免费体验", and spend 12 shows "12金币".
                        if (data.playCardId != 0) {
                            consume = "${data.time}分钟畅玩卡"
                        } else {
                            if (data.spend == 0) {
                                consume = "免费体验"
                            }
                        }
                        tvGold.text = consume

                        //游戏时间
                        tvTime.text = FormatUtils.transformToDateM_D_H_m(data.startTime * 1000)
                    }
                } else {
                    ToastUtil.showToast(this, entity.msg)
                }
            }
        }
        // The request is sent after the observer is attached; a null gameId is sent as an empty
        // string.
        viewModel.requestDriveRecordDetails(gameId ?: "")
    }
}
