/*
 * Starts a remote game session for any BaseActivity and routes the server's result code to the
 * next step. That step is one of: enter the control page, refresh a kept game, open the running
 * game, reserve the site, show a dialog, or show a message. After a fresh start succeeds, a shared
 * Handler polls the video stream status, first after 3 seconds and then every second. When the
 * server reports the stream started, it clears the queue and posts a VideoStreamOffOnReq with
 * publish "true" on EventBus. The handler and its queue belong to this singleton, so every pending
 * poll shares one queue, whatever its gameId.
 */
package com.talrera.module.common

import android.content.Intent
import android.os.Handler
import android.os.Message
import android.view.View

import com.talrera.bean.BaseEntity
import com.talrera.bean.ReserveDataEntity
import com.talrera.bean.StartGameEntity
import com.talrera.bean.StreamStart
import com.talrera.module.app.App
import com.talrera.module.app.MsgEvent
import com.talrera.module.base.BaseActivity
import com.talrera.module.base.BaseCallBack
import com.talrera.module.base.MyContext
import com.talrera.module.control.CarControlActivity
import com.talrera.module.control.IControlModel
import com.talrera.module.control.WatchActivity
import com.talrera.module.main.SiteDetailsActivity
import com.talrera.module.main.fragment.MainFragment
import com.talrera.module.recharge.FastRechargeDialog
import com.talrera.net.NetCallback
import com.talrera.net.client.common.json.single.VideoStreamOffOnReq
import com.talrera.service.floats.FloatWindowService
import com.talrera.util.ACache
import com.talrera.util.LogUtil
import com.talrera.util.ToastUtil

import de.greenrobot.event.EventBus

import java.io.Serializable

object StartPlay {

    /**
     * Marks poll messages; handleMessage ignores any message with a different what.
     */
    val streamStatusCode = 5001
    val carPage = 6001

    //   视频流状态轮询的延时
    val time3s = 3000L
    val time1s = 1000L

    /**
     * Each message runs one status request, and that request's callback decides whether to queue
     * the next message, so the loop keeps itself going through this handler.
     */
    var handler: Handler = object : Handler() {
        override fun handleMessage(msg: Message) {
            val code = msg.what
            if (code == streamStatusCode) {
                getVideoPushInfo(msg.obj.toString())
            }
        }
    }

    /**
     * The gameId travels in obj and is read back with toString in handleMessage.
     */
    fun getMessage(gameId: String): Message {
        val msg = Message()
        msg.what = streamStatusCode
        msg.obj = gameId
        return msg
    }

    /**
     * One poll step. streamStart == 1 ends polling, and any other non-null response (non-zero
     * code, missing data, or streamStart != 1) retries after time1s. A null response stops polling
     * with no retry. Example: a poll 3s after start sees streamStart 0, the next at about 4s sees
     * 1, and polling ends with the event posted.
     */
    fun getVideoPushInfo(gameId: String) {
        App.retrofit.create(IControlModel::class.java).getStreamStatus(gameId).enqueue(NetCallback(object : BaseCallBack<BaseEntity<StreamStart>> {
            override fun onResult(response: BaseEntity<StreamStart>?, code: Int) {
                if (response != null && response.code == 0 && response.data != null) {
                    if (response.data.streamStart == 1) {
                        //全局主动调用使用
                        handler.removeCallbacksAndMessages(null)
                        LogUtil.i("全局收到-> 使用请求获取推流成功，手动发送 VideoStreamOffOnReq 事件", true)
                        val videoStreamOffOnReq = VideoStreamOffOnReq()
                        videoStreamOffOnReq.setPublish("true")
                        EventBus.getDefault().post(videoStreamOffOnReq)
                    } else {
                        val msg = getMessage(gameId)
                        handler.sendMessageDelayed(msg, time1s)
                    }
                } else if (response != null) {
                    val msg = getMessage(gameId)
                    handler.sendMessageDelayed(msg, time1s)
                }
            }
        }))
    }


    /**
     * Reserves the site, passing 0 as the second and fourth request arguments. On code 0 it posts
     * MsgEvent 1035 and hands the reserve data to FloatWindowService with action
     * "action_follow_touch". On any other code it hides loading and shows the server message. On a
     * null response the loading progress stays shown.
     */
    fun reserve(activity: BaseActivity<*, *>, siteId: String, siteFeeId: Int, siteName: String) {
        val model = App.retrofit.create(IControlModel::class.java)
        val call = model.requestReserveSite(siteId, 0, siteFeeId, 0)
        call.enqueue(NetCallback { response, code ->
            if (response != null) {
                if (response.code == 0) {
                    EventBus.getDefault().post(MsgEvent.obtain(1035, "reserve"))
                    val intent = Intent(activity, FloatWindowService::class.java)
                    intent.action = "action_follow_touch"
                    //存入当前观察的场次名称
                    response.data.siteName = siteName
                    // Tells the service whether the reservation came from a WatchActivity.
                    response.data.isWatch = activity is WatchActivity
                    // The extra must be Serializable; this cast throws if the data is not.
                    intent.putExtra("data", response.data as Serializable)
                    activity.startService(intent)
                    activity.dismissLoadingProgress()
                } else {
                    activity.dismissLoadingProgress()
                    ToastUtil.showToast(activity,response.msg)
                }
            }
        })
    }

    /**
     * Fetches the game that is already running, sending the current time in seconds
     * (1,700,000,000,500 ms becomes 1,700,000,000). Code 0 with data opens CarControlActivity and
     * finishes the caller. Code 0 without data, and every other code, falls through to the
     * message.
     */
    fun starting(activity: BaseActivity<*, *>) {
        val model = App.retrofit.create(IControlModel::class.java)
        val call = model.startPlaing((System.currentTimeMillis() / 1000))
        call.enqueue(NetCallback { response, code ->
            if (response != null) {
                if (response.code == 0) {
                    if (response.data != null) {
                        val parameter = CarControlActivity.Parameter(response.data)
                        CarControlActivity.start(activity, parameter)
                        activity.finish()
                        // Returning here keeps the message below from showing after navigation
                        // succeeded.
                        return@NetCallback
                    }
                }
                ToastUtil.showToast(activity, response.msg)
            }
        })
    }

    /**
     * holdGame == 1 means an existing game is kept. No loading is shown, and success only
     * refreshes the CarControlActivity's kept data instead of entering the game page. The other
     * defaults are only forwarded to the request and to the retry or reserve paths.
     */
    fun start(activity: BaseActivity<*, *>, siteId: String, appointId: String, siteFeeId: Int, updateFee: Int, playCardId: Int, holdGame: Int, replaceGameId: String = "",
              specifyCarId: Int = 0, siteName: String = "") {
        if (holdGame != 1) {
            activity.showProgressText("正在连接车辆，请稍候.…")
            activity.showLoadingProgress(1001)
        }
        val model = App.retrofit.create(IControlModel::class.java)
        val call = model.startGame(siteId, appointId, siteFeeId, updateFee, playCardId, holdGame, replaceGameId, specifyCarId)
        call.enqueue(NetCallback { response, code ->
            if (response != null) {
                when (response.code) {
                    0 -> {
                        if (holdGame != 1) {
                            val data: StartGameEntity = response.data as StartGameEntity
                            val parameter = CarControlActivity.Parameter(data)
                            activity.parameter = parameter
                            activity.enterGamePage()
                            // Starts the stream-status loop 3 seconds after entering the game
                            // page; later polls use time1s.
                            val message = getMessage(parameter.startGameData.gameId)
                            handler.sendMessageDelayed(message, time3s)

                            // The floating window service, started by reserve, is stopped once the
                            // game page is entered, if MyContext.floatServicing says it is
                            // running.
                            if (MyContext.floatServicing)
                                activity.stopService(Intent(activity, FloatWindowService::class.java))
                        } else if (activity is CarControlActivity) {
                            activity.carKeepGameData = response.data as StartGameEntity
                            //再次进房后 关闭倒计时
                            activity.lastOneMinuteDialog = null
                            //保存StartGameEntity数据
                            ACache.get(App.mContext).put("carKeepGameData_" + activity.parameter.startGameData.gameId, activity.carKeepGameData)
                        }
                    }
                    // Hides loading and opens the game already running through starting.
                    12 -> {
                        activity.dismissLoadingProgress()
                        starting(activity)
                    }
                    // Reserves instead of starting; loading is dismissed inside reserve's
                    // callback.
                    13 -> {
                        reserve(activity, siteId, siteFeeId, siteName)
                    }
                    // Shows the server message in ConditionsNotMetDialog; confirming calls start
                    // again and closes the dialog.
                    15 -> {
                        activity.dismissLoadingProgress()
                        val newInstance = ConditionsNotMetDialog.newInstance(response.msg)
                        newInstance.onclickLiestener = object : ConditionsNotMetDialog.OnclickLiestener {
                            override fun onClick(view: View) {
                                // The retry passes updateFee = 1 and keeps replaceGameId and specifyCarId.
                                start(activity, siteId, appointId, siteFeeId, 1, playCardId, holdGame, replaceGameId, specifyCarId, siteName)
                                newInstance.dismissAllowingStateLoss()
                            }
                        }
                        newInstance.showAllowingLoss(activity.supportFragmentManager, "")
                    }
                    // On SiteDetailsActivity, resets the site button with a ReserveDataEntity
                    // built from two blank strings, 0 and 2, then shows the message.
                    31 -> {
                        activity.dismissLoadingProgress()
                        if (activity is SiteDetailsActivity) {
                            val itemBean = ReserveDataEntity("", "", 0, 2)
                            activity.updateButton(itemBean)
                        }
                        ToastUtil.showToast(activity, response.msg)
                    }
                    // Opens FastRechargeDialog and shows the server message.
                    10 -> {
                        activity.dismissLoadingProgress()
                        FastRechargeDialog.newInstance(0, "").showAllowingLoss(activity.supportFragmentManager, "")
                        ToastUtil.showToast(activity, response.msg)
                    }

                    // Posts MsgEvent 2002 with MyContext.gameId, not a value from this request,
                    // and clears back to MainFragment without dismissing loading.
                    112 -> {
                        EventBus.getDefault().post(MsgEvent.obtain(2002, MyContext.gameId))
                        App.cleanActivityToMain(activity, MainFragment::class.java)
                    }
                    else -> {
                        activity.dismissLoadingProgress()
                        ToastUtil.showToast(activity, response.msg)
                        EventBus.getDefault().post(MsgEvent.obtain(1036))
                    }
                }
            }
        })
    }
}
