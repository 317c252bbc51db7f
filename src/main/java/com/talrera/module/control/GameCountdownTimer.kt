/*
 * Runs the count-mode game countdown: each one-second tick updates the countdown label and may
 * open the last-minute dialog once. At expiry it either resumes through the activity handler, when
 * kept-car data exists for this game, or settles the game.
 */
package com.talrera.module.control

import com.talrera.bean.StartGameEntity
import com.talrera.module.app.App
import com.talrera.util.ACache
import com.talrera.util.CountDownTimer
import com.talrera.util.FormatUtils
import com.talrera.util.LogUtil
import com.talrera.util.ToastUtil
import com.galdalor.rcl.databinding.ActivityCarControlBinding

// 计次模式的游戏倒计时
class GameCountdownTimer(
    private val binding: ActivityCarControlBinding,
    private val gameInterval: Long,
    private val activity: CarControlActivity,
    millisInFuture: Long,
) : CountDownTimer(millisInFuture, 1000) {

    companion object {
        /**
         * Runs only from the delayed runnable in onFinish, 3000 ms after the timer ends.
         */
        private fun CarControlActivity.endGameOnCountdownExpired() {
            ToastUtil.showToast(this, "计次模式，倒计时时间到，游戏结束")
            LogUtil.i("游戏房间：计次游戏，时间到了,结束游戏", true)
            goSettlement()
        }

    }

    override fun onTick(millisUntilFinished: Long) {
        // Rounds the remaining time up to whole seconds. For example, 59,500 ms left gives sec 60,
        // so the dialog check passes only while 59,000 to 59,999 ms remain.
        val sec = (millisUntilFinished / 1000 + 1)
        // Shows gameInterval seconds minus the rounded remaining seconds, in ms. For example,
        // gameInterval 300 and sec 60 format 240,000 ms.
        binding.tvCountdown.text = FormatUtils.countDownFormat(gameInterval * 1000 - sec * 1000)
        if (sec == 60L && activity.lastOneMinuteDialog == null) {
            // 弹窗尚未创建时才显示
            activity.showLastOneMinuteDialog()
        }
    }

    override fun onFinish(millisUntilFinished: Long) {
        // 内存里没有保留数据时，从缓存读取这个房间的保留数据
        if (activity.carKeepGameData == null) {
            // The cache key includes gameId, so kept data from another room is never read.
            activity.carKeepGameData = ACache.get(App.mContext).getAsObject("carKeepGameData_" + activity.gameId) as StartGameEntity?
        }

        if (activity.carKeepGameData != null) {
            // 有保留车辆数据：跳过结算
            LogUtil.i("游戏房间：保留车辆，等待2s通知开始游戏", true)
            // 2s 后通知开始游戏
            activity.uiHandler.sendEmptyMessageDelayed(1009, 2000)
        } else {
            // 没有保留：3s 后正常结算
            activity.uiHandler.postDelayed({
                activity.endGameOnCountdownExpired()
            }, 3000)
        }
    }
}
