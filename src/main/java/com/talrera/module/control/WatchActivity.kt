/*
 * Plays a guest's live video stream described by a GuestLookEntity from the launch intent, and
 * lets the viewer report the video, leave, or start or reserve driving. onCreate stores the entity
 * before calling super.onCreate, and onNewIntent replaces it and reloads the stream. Player start
 * and pause follow onStart, onResume and onPause, and the player is released in onDestroy. Server
 * replies arrive as ControlModel LiveData and EventBus events, which open dialogs, switch audio or
 * change the driving button. Paying goes through TransparentActivity with request code 1006, and
 * the order is then queried to refresh the global coin balances.
 */
package com.talrera.module.control

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.WindowManager

import androidx.activity.viewModels

import com.talrera.bean.BaseEntity
import com.talrera.bean.GuestLookEntity
import com.talrera.bean.PayDataEntity
import com.talrera.constant.MyConstants
import com.talrera.module.QueryOrderBean
import com.talrera.module.TransparentActivity
import com.talrera.module.app.App
import com.talrera.module.app.MsgEvent
import com.talrera.module.base.BaseKotlinActivity
import com.talrera.module.base.MyContext
import com.talrera.module.common.BillingModeDialog
import com.talrera.module.common.MessageDialog
import com.talrera.module.recharge.IReChargeModel
import com.talrera.net.NetCallback
import com.talrera.net.client.common.json.single.OnlookersReq
import com.talrera.service.floats.FloatWindowParamManager
import com.talrera.service.floats.FloatWindowService
import com.talrera.util.APPUtils
import com.talrera.util.LogUtil
import com.talrera.util.ToastUtil
import com.galdalor.rcl.databinding.ActivityWatchBinding

import de.greenrobot.event.EventBus

import tv.danmaku.ijk.media.player.IMediaPlayer

/**
 * 观看界面
 *
 */
class WatchActivity : BaseKotlinActivity<ActivityWatchBinding>(), View.OnClickListener {

    /**
     * 观看的数据
     */
    lateinit var guestLookData: GuestLookEntity

    /**
     * 是否已显示轮到上场弹窗，显示时不再弹出下机弹窗
     */
    @JvmField
    var isShowLineUpDialog = false

    /**
     * 用户下机弹窗
     */
    @JvmField
    var userDowmDialog: MessageDialog? = null

    /**
     * Created lazily by viewModels() and scoped to this activity, so its LiveData keeps its values
     * across configuration changes; all access goes through getContolModel.
     */
    private val _ctrlViewModel: ControlModel by viewModels()

    override fun initData() {
        val binding = getViewBinding()


        binding.ivBack.setOnClickListener(this)
        binding.tvGame.setOnClickListener(this)
        // Tapping the background only closes the report panel when it is open; otherwise the tap
        // does nothing.
        binding.bg.setOnClickListener {
            if (binding.settingDialog.visibility == View.VISIBLE) {
                binding.settingDialog.visibility = View.GONE
            }
        }
        binding.ijkPlay.setOpenAudio(true)
        binding.ijkPlay.setScaleVideoType(1)
        binding.settingDialog.visibility = View.GONE
        binding.ivJubao.setOnClickListener {
            binding.settingDialog.visibility = View.VISIBLE
        }
        // Submitting a report hides the panel and shows a toast; no request is made from this
        // handler.
        binding.btn.setOnClickListener {
            binding.settingDialog.visibility = View.GONE // 隐藏举报视频
            ToastUtil.showToast(
                App.mContext,
                "举报提交成功，处理结果另行通知，感谢支持！"
            )
        }

        // Both observers are bound to this activity's lifecycle, so replies stop being delivered
        // once it is destroyed.
        observeRandomLook()
        observeCancelLook()

        // loadVideo reads guestLookData, so it runs only once the property has been assigned;
        // audio starts switched on only when voice is 1.
        if (this::guestLookData.isInitialized) {
            loadVideo()
            binding.ijkPlay.enableAudio(guestLookData.voice == 1)
        }

        // While the floating window service runs, it is asked to move: here x is screen_height and
        // y is screen_width minus 130dp, while onDestroy sends width and height minus 130dp.
        if (MyContext.floatServicing) {
            val intent = Intent(this, FloatWindowService::class.java)
            intent.action = "action_follow_touch_update_position"
            intent.putExtra("positionXY", intArrayOf(App.screen_height, App.screen_width - App.dip2px(130f)))
            startService(intent)
        }
    }

    private fun loadVideo() {
        val binding = getViewBinding()
        val entity = guestLookData
        // The stream address is the entity's guestStream turned to a string; onNewIntent calls
        // this again to switch streams.
        binding.ijkPlay.setVideoURI(Uri.parse(entity.guestStream.toString()))
        binding.ijkPlay.setOnInfoListener { p0, p1, p2 -> onVideoInfo(binding, p0, p1, p2) }
        binding.ijkPlay.setOnErrorListener(object : IMediaPlayer.OnErrorListener {
            override fun onError(p0: IMediaPlayer?, p1: Int, p2: Int): Boolean {
                // Errors are only logged, and returning false reports them as not handled by this
                // listener.
                LogUtil.i("围观界面：Error：ijkPlay.onError,p1=$p1, p2=$p2", true)
                return false
            }
        })
        binding.ijkPlay.start()
        // The button label doubles as its state, because onClick picks its action by comparing
        // this text. For example, isFree -1 shows the reserve label, -2 hides and disables the
        // button, and any other value shows the start-now label.
        if (MyContext.floatServicing) {
            binding.tvGame.visibility = View.GONE
        } else {
            binding.tvGame.visibility = View.VISIBLE
            when (entity.isFree) {
                -1 -> {
                    binding.tvGame.text = "预约驾驶"
                }
                -2 -> {
                    binding.tvGame.text = "立即驾驶"
                    binding.tvGame.isEnabled = false
                    binding.tvGame.visibility = View.GONE // 设置为非显示状态
                }
                else -> {
                    binding.tvGame.text = "立即驾驶"
                }
            }
        }
    }


    private fun observeRandomLook() {
        getContolModel().randomLookLivaData.observe(this) {
            // Dismisses the progress shown by requestRandomLook before checking the reply, so a
            // null value still clears it.
            dismissLoadingProgress()
            it ?: return@observe
            if (it.code == 0) {
                // On success this activity is launched again with the new entity through start; on
                // failure the screen closes and the server message is shown.
                start(this, it.data)
            } else {
                finish()
                ToastUtil.showToast(this, it.msg)
            }
        }
    }

    private fun observeCancelLook() {
        getContolModel().cancelLookLiveData.observe(this) {
            it ?: return@observe
            // Every exit path (back dialog, user-down dialog, privacy dialog) only asks the server
            // to cancel; the screen finishes here once the reply has code 0, and stays open
            // otherwise.
            if (it.code == 0) {
                finish()
            } else {
                ToastUtil.showToast(this, it.msg)
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        LogUtil.i("围观界面：支付宝支付：接收到 透明界面信息：requestCode=$requestCode resultCode=$resultCode data=$data")
        // 1006 is the request code that onPayDataResult uses to open TransparentActivity; a
        // missing order id becomes an empty string and is still queried.
        if (resultCode == Activity.RESULT_OK && requestCode == 1006 && data != null) {
            val mOrder = data.getStringExtra("mOrderId") ?: ""
            queryPayOrder(mOrder)
        }
    }

    override fun onBackPressed() {
        // Back does not finish directly: the dialog's click listener calls onExitConfirmed, and
        // the actual finish waits for the cancel reply in observeCancelLook.
        MessageDialog.newIns(1).setTitle("提示").setMsg("是否退出围观界面？")
            .setButton("取消", "退出").setOnClickListener { onExitConfirmed(this, it) }.showAllowingLoss(
                supportFragmentManager, ""
            )
    }

    override fun onClick(v: View?) {
        // 防止重复点击，2秒后恢复可点击
        v?.isEnabled = false
        v?.postDelayed({ v?.isEnabled = true }, 2000)

        val binding = getViewBinding()
        if (v == binding.ivBack) {
            onBackPressed()
        } else if (v == binding.tvGame) {
            val guest = guestLookData
            // The start-now label gives billing mode 0, the reserve label gives mode 1, the
            // cancel-reservation label posts event 1033 with the siteId and returns, and any other
            // text passes null to BillingModeDialog.
            val configInfo: BillingModeDialog.BillingModeParameter? = when {
                TextUtils.equals(binding.tvGame.text.toString(), "立即驾驶") -> {
                    BillingModeDialog.BillingModeParameter(guest.siteId, 0, guestLookData.siteName)
                }
                TextUtils.equals(binding.tvGame.text.toString(), "预约驾驶") -> {
                    // Reserving needs the overlay permission; without it, a dialog offers the
                    // settings page and no billing dialog opens.
                    if (!FloatWindowParamManager.checkOverlayPermission(this)) {
                        MessageDialog.newIns(1)
                            .setTitle("提示")
                            .setMsg("预约需要开启浮窗功能，请开启")
                            .setButton("取消", "去设置")
                            .setOnClickListener { jumpToOverlayPermission(this, it) }
                            .showAllowingLoss(supportFragmentManager, "")
                        return
                    }
                    BillingModeDialog.BillingModeParameter(guest.siteId, 1, guestLookData.siteName)
                }
                TextUtils.equals(binding.tvGame.text.toString(), "取消预约") -> {
                    EventBus.getDefault().post(MsgEvent.obtain(1033, guest.siteId))
                    return
                }
                else -> null
            }
            BillingModeDialog.newInstance(configInfo).showAllowingLoss(supportFragmentManager, "")
        }
    }

    /**
     * The four dialog helpers ignore the clicked view: cancel variants send the gameId to
     * cancelLook, and random variants send the siteId to requestRandomLook.
     */
    private fun cancelLookOnDownDialog(act: WatchActivity, v: View?) {
        act.getContolModel().cancelLook(act.guestLookData.gameId)
    }

    private fun randomLookOnDownDialog(act: WatchActivity, v: View?) {
        act.requestRandomLook(act.guestLookData.siteId)
    }

    private fun cancelLookOnPrivacyDialog(act: WatchActivity, v: View?) {
        act.getContolModel().cancelLook(act.guestLookData.gameId)
    }

    private fun randomLookOnPrivacyDialog(act: WatchActivity, v: View?) {
        act.requestRandomLook(act.guestLookData.siteId)
    }

    private fun onExitConfirmed(act: WatchActivity, v: View?) {
        act.getContolModel().cancelLook(act.guestLookData.gameId)
    }

    private fun jumpToOverlayPermission(act: WatchActivity, v: View?) {
        FloatWindowParamManager.tryJumpToPermissionPage(act)
    }

    override fun onCreate(savedInstanceState: Bundle?) {

        // The fullscreen flag and cutout mode are set before super.onCreate, so they apply before
        // the base class builds the layout.
        this.window.addFlags(
            WindowManager.LayoutParams.FLAG_FULLSCREEN) //  隐藏页面上方状态栏
        try {
            // A missing extra or an extra of another type throws on the cast, and the catch then
            // builds an entity from fixed values so the property is always assigned.
            guestLookData = intent.getSerializableExtra("guestLookData") as GuestLookEntity
        }catch (e:Exception){
            guestLookData = GuestLookEntity("1","1","1","1","1",1,1,"1",1)
        }

        // On API 28 and later, the window may draw into the display cutout along the short edges,
        // which suits fullscreen video.
        if (Build.VERSION.SDK_INT >= 28) {
            val lp: WindowManager.LayoutParams = this.window.getAttributes()
            lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES
            this.window.setAttributes(lp)
        }
        super.onCreate(savedInstanceState)
    }

    override fun onDestroy() {
        // The player is released before super.onDestroy, and the floating window gets a new
        // position if its service is running.
        getViewBinding().ijkPlay.release(true)
        if (MyContext.floatServicing) {
            val intent = Intent(this, FloatWindowService::class.java)
            intent.action = "action_follow_touch_update_position"
            intent.putExtra("positionXY", intArrayOf(App.screen_width, App.screen_height - App.dip2px(130f)))
            startService(intent)
        }
        super.onDestroy()
    }

    /**
     * 重复启动Activity值会更新
     */
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        if (intent != null) {
            // loadVideo also resets the button label and visibility from the new entity's isFree.
            guestLookData = intent.getSerializableExtra("guestLookData") as GuestLookEntity
            loadVideo()
        }
    }

    override fun onPause() {
        super.onPause()
        getViewBinding().ijkPlay.pause()
    }

    override fun onResume() {
        super.onResume()
        // When returning from the background, onStart and then onResume both call start, so start
        // must tolerate a repeated call.
        getViewBinding().ijkPlay.start()
    }

    /**
     * 重新显示Activity要拉流
     */
    override fun onStart() {
        super.onStart()
        getViewBinding().ijkPlay.start()
    }


    fun requestPayData(productId: String, payFrom: Int) {
        // The last two request arguments are empty strings; the result goes to onPayDataResult.
        App.retrofit.create(IReChargeModel::class.java).getPayData(productId, payFrom, "", "")
            .enqueue(NetCallback { entity, code -> onPayDataResult(this, entity, code) })
    }

    private fun onPayDataResult(act: WatchActivity, entity: BaseEntity<PayDataEntity>?, code: Int) {
        // A null reply is ignored silently; code 0 opens TransparentActivity with type 200 when
        // the sign starts with "alipay_sdk", and 100 otherwise, and its result comes back in
        // onActivityResult as 1006.
        if (entity == null) return
        if (entity.code == 0) {
            LogUtil.i("围观房间：开始游戏，余额不足，进行充值。")
            val data = entity.data
            val param1 = TransparentActivity.Paramenter(data, if (data?.sign?.startsWith("alipay_sdk") == true) 200 else 100)
            TransparentActivity.start(act, 1006, param1)
        } else {
            ToastUtil.showToast(act, entity.msg)
        }
    }

    /**
     * 围观状态变化通知
     */
    fun onEventMainThread(event: OnlookersReq?) {
        if (event != null) {
            // gamestatus 0 opens the user-down dialog unless the line-up dialog is showing; any
            // other status opens the privacy dialog only when guestLook is 0.
            if (event.gamestatus == 0) {
                //作为观众时如果游戏过程中下机展示弹窗
                if (isShowLineUpDialog) {
                    LogUtil.i("围观房间：显示了轮到上场，不需要展示下机弹窗", true)
                    // This early return also skips the audio update at the end of the handler.
                    return
                }
                // Kept in a field so other code can reach the open dialog; it counts down for 10
                // seconds, cannot be dismissed with back or an outside tap, and its two buttons
                // exit or switch to a random guest.
                userDowmDialog = MessageDialog.newIns(1)
                userDowmDialog?.setTitle("观看提醒")
                userDowmDialog?.setMsg("十分抱歉，当前用户已下机您可以:")
                userDowmDialog?.setNoBackExit(true)
                userDowmDialog?.setCountDown(true) //设置为自动倒计时
                userDowmDialog?.setCountDownTime(10) //展示时间10秒

                userDowmDialog?.setCanceledOnTouchOutside(false)
                userDowmDialog?.setButton("退出观看", "随机观看")
                userDowmDialog?.setOnCancelListener { v: View? ->
                    cancelLookOnDownDialog(this, v)
                }

                // 点击了随机观看  重新开始观看随机在线用户
                userDowmDialog?.setOnClickListener { v: View? ->
                    randomLookOnDownDialog(this, v)
                }
                userDowmDialog?.showAllowingLoss(supportFragmentManager, "")
            } else {
                //观看隐私标识为0时提示
                if (event.guestLook == 0) {
                    MessageDialog.newIns(1).setTitle("观看提醒")
                        .setMsg("十分抱歉，当前用户已更改观看隐私设置，您可以:").setNoBackExit(true).setCountDown(true) //设置为自动倒计时
                        .setCountDownTime(10) //展示时间10秒
                        .setCanceledOnTouchOutside(false).setButton("退出观看", "随机观看")
                        .setOnCancelListener { v: View? ->
                            cancelLookOnPrivacyDialog(this, v)
                        } // 点击了随机观看  重新开始观看随机在线用户
                        .setOnClickListener { v: View? ->
                            randomLookOnPrivacyDialog(this, v)
                        }.showAllowingLoss(supportFragmentManager, "")
                }
            }
            //根据通知开关视频声音
            getViewBinding().ijkPlay.enableAudio(event.voice == 1)
        }
    }

    override fun onEventMainThread(event: MsgEvent?) {
        super.onEventMainThread(event)
        if (event == null) return
        // Event 2021 casts its obj to Boolean and reloads the stream only when it is true; event
        // 1035 carries a reservation status string, and other events are only passed to the base
        // class.
        if (event.what == 2021) {
            if (event.obj as Boolean) {
                getViewBinding().ijkPlay.reLoad()
            }
            return
        } else if (event.what == 1035) {
            val status = event.obj
            if (status !is String) return
            val currentStatus = status.toString()
            val binding = getViewBinding()
            // "cancel" brings the reserve button back, enabled, only if it was hidden, while
            // "reserve" hides it; any other status leaves it unchanged.
            if (TextUtils.equals(currentStatus, "cancel") && binding.tvGame.visibility == View.GONE) {
                binding.tvGame.text = "预约驾驶"
                binding.tvGame.visibility = View.VISIBLE
                binding.tvGame.isEnabled = true
            } else if (TextUtils.equals(currentStatus, "reserve")) {
                binding.tvGame.visibility = View.GONE
            }
        }
    }

    private fun onVideoInfo(binding: ActivityWatchBinding, player: IMediaPlayer?, what: Int, extra: Int): Boolean {
        // 3：视频开始渲染
        if (what == 3) {
            // Removing the listener after the first rendered frame (info 3) stops any later info
            // codes from being logged.
            binding.ijkPlay.setOnInfoListener(null)
        } else {
            LogUtil.i("围观界面：Info其他：ijkPlay.info$what", true)
        }
        return false
    }

    private fun requestRandomLook(siteId: String) {
        // The progress shown here is dismissed in observeRandomLook when the reply arrives.
        showLoadingProgress()
        getContolModel().randomGuestLook(siteId)
    }

    private fun getContolModel(): ControlModel = _ctrlViewModel

    private fun queryPayOrder(mOrderId: String) {
        showLoadingProgress()
        APPUtils.queryOrder(
            mOrderId, -100, getViewBinding().ivBack, object : APPUtils.QueryOrderListener {
                override fun queryErrorCode(resultCode: Int, mOrderId: String?) {
                    dismissLoadingProgress()
                }

                override fun querySuccess(dao: QueryOrderBean?) {
                    if (dao != null) {
                        // On success the global profile's gold and silver coins are overwritten
                        // from the order result, and event 1012 lets other screens refresh; every
                        // path dismisses the progress.
                        MyConstants.myInfoEntity.goldCoins = dao.data.coin.toString()
                        MyConstants.myInfoEntity.silverCoin = dao.data.silver.toString()
                        EventBus.getDefault().post(MsgEvent.obtain(1012))
                    }
                    dismissLoadingProgress()
                }

                override fun queryFail(mOrderId: String?) {
                    dismissLoadingProgress()
                }
            })
    }

    companion object {
        /**
         * WatchActivity被启动
         *
         * @param guestLook 观看界面数据
         */
        @JvmStatic
        fun start(context: Context, guestLook: GuestLookEntity) {
            val intent = Intent(context, WatchActivity::class.java)
            // The entity is stored under "guestLookData", the key that onCreate and onNewIntent
            // read it back from, so it must be Serializable.
            intent.putExtra("guestLookData", guestLook)
            context.startActivity(intent)
        }
    }


}
