/*
 * Runs a remote-driving session for the game passed in the intent's Parameter. The car's main
 * stream is pulled over WebRTC into the svr renderer through an offer/answer exchange. Joystick
 * input becomes turn/motor packets, sent through NettyClient at once and every 100 ms while a
 * control is held. A main-thread handler drives the control loop, a 5 s heartbeat, the elapsed
 * clock and the switch to a kept session. EventBus events bring telemetry, stream on/off,
 * near-end, end and recharge notices. The exit, report and end paths meet in goSettlement, which
 * runs once.
 */
package com.talrera.module.control

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.os.SystemClock
import android.text.TextUtils
import android.view.View
import android.view.WindowManager
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelLazy
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.galdalor.rcl.R
import com.galdalor.rcl.databinding.ActivityCarControlBinding
import com.peltebex.webrtc_srs.pull.http.RetrofitClient
import com.peltebex.webrtc_srs.pull.http.bean.SrsRequestBean
import com.talrera.bean.DriverLeveInfoEntity
import com.talrera.bean.LoadingEntity
import com.talrera.bean.StartGameEntity
import com.talrera.constant.MyConstants
import com.talrera.module.app.App
import com.talrera.module.app.MsgEvent
import com.talrera.module.app.WebRTCEntity
import com.talrera.module.base.BaseKotlinActivity
import com.talrera.module.base.MyContext
import com.talrera.module.common.DriveExitDialog
import com.talrera.module.common.LastOneMinuteDialog
import com.talrera.module.common.StartPlay
import com.talrera.module.control.report.FaultReportActivity
import com.talrera.module.main.MainActivity
import com.talrera.module.main.fragment.IMainModule
import com.talrera.module.main.fragment.MainFragment
import com.talrera.module.myinfo.MineModel
import com.talrera.module.recharge.DriveRechargeDialog
import com.talrera.module.recharge.FastRechargeDialog
import com.talrera.net.NetCallback
import com.talrera.net.client.NettyClient
import com.talrera.net.client.common.json.single.CarControlReq
import com.talrera.net.client.common.json.single.CarControlRes
import com.talrera.net.client.common.json.single.CarDriveReq
import com.talrera.net.client.common.json.single.GameEndReq
import com.talrera.net.client.common.json.single.GameEndRes
import com.talrera.net.client.common.json.single.GameHeartbeatReq
import com.talrera.net.client.common.json.single.GamingEndReq
import com.talrera.net.client.common.json.single.GamingEndRes
import com.talrera.net.client.common.json.single.KeepGameStartReq
import com.talrera.net.client.common.json.single.OverlordReq
import com.talrera.net.client.common.json.single.OverlordRes
import com.talrera.net.client.common.json.single.SwitchViewReq
import com.talrera.net.client.common.json.single.SwitchViewRes
import com.talrera.net.client.common.json.single.VideoStreamOffOnReq
import com.talrera.util.ACache
import com.talrera.util.FormatUtils
import com.talrera.util.LogUtil
import com.talrera.util.ToastUtil
import com.talrera.view.RockerView
import com.talrera.view.RuleView
import de.greenrobot.event.EventBus
import kotlinx.coroutines.launch
import org.webrtc.AudioSource
import org.webrtc.AudioTrack
import org.webrtc.EglBase
import org.webrtc.MediaConstraints
import org.webrtc.MediaStream
import org.webrtc.MediaStreamTrack
import org.webrtc.PeerConnection
import org.webrtc.PeerConnectionFactory
import org.webrtc.RendererCommon
import org.webrtc.RtpReceiver
import org.webrtc.RtpTransceiver
import org.webrtc.SessionDescription
import org.webrtc.VideoTrack
import java.io.Serializable

/**
 * 驾驶界面: the car's camera pulled over WebRTC from the SRS signal server, the throttle and steering sent to the
 * game server as control packets, the car's telemetry, talk-back, settings, fault report, recharge, keep-the-car,
 * change-car, exit and settlement.
 */
class CarControlActivity : BaseKotlinActivity<ActivityCarControlBinding>(), View.OnClickListener {

    /**
     * Carried as the Serializable KEY_PARAMETER extra that start() puts on the intent and onCreate
     * reads back.
     */
    data class Parameter(val startGameData: StartGameEntity) : Serializable

    /** State of the video pull. */
    enum class PlayState { Idle, Connecting, Connect, Disconnect }

    /** The running game; the inherited parameter also holds it unless a replacement car is pending. */
    lateinit var game: StartGameEntity
    /**
     * Id of the game this screen currently drives. The control, heartbeat, view-switch and
     * talk-back calls carry it, and it changes when a kept session takes over.
     */
    var gameId: String = ""
    /**
     * Connecting while a pull is being set up; Disconnect after a stream-off notice, which lets
     * the next stream-on notice pull again.
     */
    var playState = PlayState.Idle

    /** The next session bought in the last minute (keep the car). */
    var carKeepGameData: StartGameEntity? = null
    var lastOneMinuteDialog: LastOneMinuteDialog? = null

    /** True until the renderer shows its first frame, which it reports once, not once per pull. */
    var firstFrameWaiting = true

    /** Set before a talk-back retry. */
    var reconnectAudio = false

    /**
     * Built once, on first access and under a lock, from RetrofitClientProvider with this
     * activity.
     */
    val retrofitClient: RetrofitClient by lazy(LazyThreadSafetyMode.SYNCHRONIZED, RetrofitClientProvider(this, null, null))
    /**
     * ViewModelLazy reads the store and factory through the providers on first access, so both
     * models live in this activity's ViewModelStore and outlive configuration changes.
     */
    val controlModel: ControlModel by ViewModelLazy(ControlModel::class, ActivityStoreProvider(this), ActivityFactoryProvider(this))
    val mineModel: MineModel by ViewModelLazy(MineModel::class, ActivityStoreProvider(this), ActivityFactoryProvider(this))

    /**
     * All timed work runs on the main thread through these messages, and release() cancels them
     * all at once.
     */
    val uiHandler: Handler = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            when (msg.what) {
                MSG_KEPT_GAME -> startKeptGame()
                MSG_CONTROL -> sendControl()
                MSG_HEARTBEAT -> heartbeat()
                MSG_CLOCK -> clock()
            }
        }
    }

    /**
     * Used only for billing type 1; other billing types count up with the MSG_CLOCK loop instead.
     */
    var countdown: GameCountdownTimer? = null
    /**
     * The elapsedRealtime at which the game notionally began, so that the clock includes time
     * already played before this screen opened.
     */
    var clockStart = 0L
    var eglBase: EglBase? = null
    var factory: PeerConnectionFactory? = null
    var pullConnection: PeerConnection? = null
    var pushConnection: PeerConnection? = null
    var audioSource: AudioSource? = null
    var carAudio: AudioTrack? = null
    var talking = false
    /**
     * Signed axis values made from the direction sign × power × CONTROL_RANGE; each is 0 when its
     * control is released.
     */
    var turn = 0
    var motor = 0
    /**
     * Camera view number cycled 1 to 4 by the switch button; showGame resets it from the game's
     * view string.
     */
    var cameraView = 1
    /**
     * Held only on this screen and starts at 1; saveGameSetting updates it after the server
     * accepts the setting.
     */
    var rearSwitch = 1
    var driveLevel = 0
    val levels = ArrayList<DriverLeveInfoEntity.GradeList>()
    /**
     * Limits the low-battery dialog to one showing per screen.
     */
    var lowElectricShown = false
    var rechargeDialog: DriveRechargeDialog? = null

    /** The fault report is open: its change-car path posts 1038, which also means "silver changed" elsewhere. */
    var reporting = false
    /**
     * Set when a replacement car is requested and not reset here. While it is set, the old game's
     * end notice does not settle this screen.
     */
    var changingCar = false
    /**
     * Lets goSettlement run only once, and stops pullVideo from starting a new pull after
     * settlement.
     */
    var settled = false

    /**
     * Steering writes turn and throttle writes motor; placeControls decides which widget feeds
     * which listener.
     */
    val steering = shake(true) { turn = it }
    val throttle = shake(false) { motor = it }

    override fun onCreate(savedInstanceState: Bundle?) {
        window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN or WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        if (Build.VERSION.SDK_INT >= 28) {
            val lp = window.attributes
            lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES
            window.attributes = lp
        }
        // Throws when the extra is missing or of another type, so the screen has to be opened with
        // start().
        val extra = intent.getSerializableExtra(KEY_PARAMETER) as Parameter
        // parameter is inherited; replacing() compares its game id with gameId to detect a pending
        // replacement car.
        parameter = extra
        game = extra.startGameData
        gameId = game.gameId
        // Shared copy of the current game id; startKeptGame updates it again.
        MyContext.gameId = gameId
        super.onCreate(savedInstanceState)
    }

    override fun initData() {
        viewBinding.apply {
            // One listener serves all these views; onClick tells them apart by identity.
            for (v in listOf(ivBack, ivMic, ivAudio, ivSwitchView, ivErrorReport, ivSetting, ivCarSetting, saveBtn,
                    saveBtnCar, tvRecharge, tvGuideSee, d, f, bg)) {
                v.setOnClickListener(this@CarControlActivity)
            }
            FTouchView.setOnShakeListener(steering)
            ym.setTg(tg)
            ym.setYmgg(ymGg)
            ym.setSpeedClipDrawable(ivSpeed.drawable)
            ym.setOnShakeListener(throttle)
            selectGear(true)
            rule.setOnRuleListenerValue(object : RuleView.OnRuleListenerValue {
                override fun onChangeValue(currentValue: Int) {
                    tvAngle.text = currentValue.toString()
                }

                override fun onUpValue(currentValue: Int) {
                    tvAngle.text = currentValue.toString()
                }
            })
            rvControlLevel.layoutManager = LinearLayoutManager(this@CarControlActivity, RecyclerView.HORIZONTAL, false)
            // The rows reuse the fault-report item layout. A row shows as selected when its
            // gradeId equals driveLevel.
            rvControlLevel.adapter = object : BaseQuickAdapter<DriverLeveInfoEntity.GradeList, BaseViewHolder>(R.layout.item_fault_report, levels) {
                override fun convert(helper: BaseViewHolder?, item: DriverLeveInfoEntity.GradeList?) {
                    val tv = helper?.getView<TextView>(R.id.tv_question_text) ?: return
                    tv.text = item?.gradeName
                    tv.isSelected = item?.gradeId == driveLevel
                }
            }.apply {
                // Picking a level only changes driveLevel on this screen; it reaches the server
                // through saveGameSetting.
                setOnItemClickListener { adapter, _, position ->
                    driveLevel = levels[position].gradeId
                    adapter.notifyDataSetChanged()
                }
            }
            // The guide overlay keeps showing until its button stores a value under this key.
            if (TextUtils.isEmpty(ACache.get(this@CarControlActivity).getAsString(MyConstants.NEW_FIRST_USE_SHOW_GUIDE))) {
                showView(ivGuide, tvGuideText, tvGuideSee)
            }
            // Uses the EglBase that eglBase() creates on its first call; onDestroy releases both
            // the renderer and the EglBase.
            svr.init(eglBase().eglBaseContext, object : RendererCommon.RendererEvents {
                override fun onFirstFrameRendered() {
                    runOnUiThread {
                        // Clears the loading dialog shown for the video connection.
                        firstFrameWaiting = false
                        dismissLoadingProgress()
                    }
                }

                override fun onFrameResolutionChanged(videoWidth: Int, videoHeight: Int, rotation: Int) {}
            })
        }
        observeModels()
        showGame()
        showTelemetry(0, game.electricity, 0f)
        showProgressText("车辆视频连接中")
        showLoadingProgress()
        // The pull starts after the loading dialog is shown, so the first rendered frame is what
        // dismisses it.
        pullVideo(game.mainStream)
        // Starts the heartbeat loop, which reschedules itself every 5 s until release clears the
        // handler.
        uiHandler.sendEmptyMessage(MSG_HEARTBEAT)
    }

    /** Labels, controls and clock of the running game. */
    fun showGame() {
        viewBinding.apply {
            tvCarNum.text = game.carNumber
            tvTitle.text = game.carNumber
            // Billing type 1 counts down from a fixed length; any other type counts up.
            tvTypeText.text = if (game.billingType == 1) "计次" else "计时"
            tvComingToAnEnd.visibility = View.GONE
            ivAudio.isSelected = game.carAudioSwitch == 1
        }
        driveLevel = game.driveLevel
        // A view string that is not a number falls back to camera 1.
        cameraView = game.view.toIntOrNull() ?: 1
        placeControls()
        // The old timer and clock are stopped first, because showGame runs again when a kept
        // session takes over.
        countdown?.cancel()
        uiHandler.removeMessages(MSG_CLOCK)
        if (game.billingType == 1) {
            countdown = GameCountdownTimer(viewBinding, game.duration / 1000, this, game.leftTime * 1000)
            countdown?.start()
        } else {
            // Example: duration 600000 ms and leftTime 420 s give 600000 − 420000 = 180000 ms
            // already played, so the clock starts at three minutes. A leftTime beyond the duration
            // is clamped to zero.
            clockStart = SystemClock.elapsedRealtime() - Math.max(0, game.duration - game.leftTime * 1000)
            clock()
        }
    }

    /** Elapsed time of a game that has no fixed length. */
    fun clock() {
        // Computed from clockStart on every tick, so late handler messages do not make the shown
        // time drift.
        viewBinding.tvCountdown.text = FormatUtils.countDownFormat(SystemClock.elapsedRealtime() - clockStart)
        uiHandler.sendEmptyMessageDelayed(MSG_CLOCK, 1000)
    }

    /** Operate mode 1 = two joysticks; direct position 2 = steering on the right. */
    fun placeControls() {
        viewBinding.apply {
            // Mode 1 shows the two wheel widgets and hides the single steering pad and throttle;
            // any other mode does the reverse.
            val twin = game.operateMode == 1
            val steerLeft = game.directPosition != 2
            llTurn.visibility = if (twin) View.GONE else View.VISIBLE
            oil.visibility = llTurn.visibility
            for (v in listOf(wheelLeft, wheelRight, ivRocketLeft, ivRocketRight)) {
                v.visibility = if (twin) View.VISIBLE else View.GONE
            }
            // Steering goes to the side that directPosition selects, and the throttle takes the
            // other side.
            wheelLeft.setOnShakeListener(if (steerLeft) steering else throttle)
            wheelRight.setOnShakeListener(if (steerLeft) throttle else steering)
            dock(llTurn, steerLeft)
            dock(oil, !steerLeft)
        }
    }

    /**
     * Anchors the view to the parent's start or end edge. The view's layout params must be
     * ConstraintLayout params or the cast fails. Example: margins start 24 and end 0 become start
     * 0 and end 24 when the view is docked at the end.
     */
    fun dock(v: View, start: Boolean) {
        val lp = v.layoutParams as ConstraintLayout.LayoutParams
        lp.startToStart = if (start) ConstraintLayout.LayoutParams.PARENT_ID else ConstraintLayout.LayoutParams.UNSET
        lp.endToEnd = if (start) ConstraintLayout.LayoutParams.UNSET else ConstraintLayout.LayoutParams.PARENT_ID
        // The side margin moves with the side.
        val margin = maxOf(lp.marginStart, lp.marginEnd)
        lp.marginStart = if (start) margin else 0
        lp.marginEnd = if (start) 0 else margin
        v.layoutParams = lp
    }

    /**
     * Forward points the throttle rocker up and dims the reverse button; reverse does the
     * opposite.
     */
    fun selectGear(forward: Boolean) {
        viewBinding.ym.setDirection(if (forward) RockerView.Direction.DIRECTION_UP else RockerView.Direction.DIRECTION_DOWN)
        viewBinding.d.alpha = if (forward) 1f else 0.4f
        viewBinding.f.alpha = if (forward) 0.4f else 1f
    }

    /** A control widget as one signed axis (-CONTROL_RANGE..CONTROL_RANGE) of the control packet. */
    fun shake(horizontal: Boolean, set: (Int) -> Unit) = object : RockerView.OnShakeListener {
        override fun onStart() {}

        // Example: a LEFT direction at power 0.5 on the steering control gives turn = −1 × 0.5 ×
        // 500 = −250.
        override fun direction(direction: RockerView.Direction?, power: Float) {
            set((axis(direction, horizontal) * power * CONTROL_RANGE).toInt())
            // The first move goes out at once; while a control is held the 100 ms loop sends the latest values.
            if (!uiHandler.hasMessages(MSG_CONTROL)) sendControl()
        }

        // Releasing a control sends its zero at once. Once both axes are zero, sendControl
        // schedules no further repeat.
        override fun onFinish() {
            set(0)
            sendControl()
        }
    }

    /**
     * Reads the direction's enum name. The horizontal axis looks for a LEFT or RIGHT suffix and
     * the vertical axis for UP or DOWN anywhere in the name, so a diagonal name feeds both axes. A
     * null direction gives 0.
     */
    fun axis(direction: RockerView.Direction?, horizontal: Boolean): Int {
        val name = direction?.name ?: return 0
        return if (horizontal) {
            if (name.endsWith("LEFT")) -1 else if (name.endsWith("RIGHT")) 1 else 0
        } else {
            if (name.contains("UP")) 1 else if (name.contains("DOWN")) -1 else 0
        }
    }

    /** Sends the controls around the car's centre values; repeats every 100 ms while a control is held. */
    fun sendControl() {
        val dev = game.devSetting
        // turnType or motorType 1 reverses that axis. Example: turnMedVal 1500, offset 20,
        // turnType 1 and turn 100 give t = 1500 + 20 − 100 = 1420. The motor value has no offset.
        val t = dev.turnMedVal + dev.offset + (if (dev.turnType == 1) -turn else turn)
        val m = dev.motorMedVal + (if (dev.motorType == 1) -motor else motor)
        val req = CarControlReq()
        req.gameId = gameId
        req.turn = t
        req.motor = m
        NettyClient.sendData(req)
        // Any pending repeat is removed first, so only one loop runs whether this call came from
        // the loop or from a new move.
        uiHandler.removeMessages(MSG_CONTROL)
        // When both axes are at rest, the loop stops.
        if (turn != 0 || motor != 0) uiHandler.sendEmptyMessageDelayed(MSG_CONTROL, 100)
    }

    fun heartbeat() {
        NettyClient.sendData(GameHeartbeatReq(System.currentTimeMillis().toString(), gameId))
        // One MSG_HEARTBEAT message keeps the loop alive; only release() ends it.
        uiHandler.sendEmptyMessageDelayed(MSG_HEARTBEAT, 5000)
    }

    fun showTelemetry(network: Int, electricity: Int, speed: Float) {
        viewBinding.apply {
            // The network and battery values select levels of the level-list icons.
            ivXinhao.setImageLevel(network)
            ivBattery.setImageLevel(electricity)
            tvBattery.text = "$electricity%"
            tvSpeed.text = String.format("%.1fkm/h", speed)
        }
        // Below LOW_ELECTRICITY percent the dialog appears once; its button ends the game the same
        // way the exit choice does.
        if (electricity < LOW_ELECTRICITY && !lowElectricShown) {
            lowElectricShown = true
            val dialog = LowElectricDialog.newInstance()
            dialog.onClickCall = object : LowElectricDialog.OnclickCall {
                override fun onClick(view: View) = exitGame()
            }
            dialog.showAllowingLoss(supportFragmentManager, "")
        }
    }

    /**
     * Created on its first call and released in onDestroy.
     */
    fun eglBase(): EglBase = eglBase ?: EglBase.create().also { eglBase = it }

    /**
     * One factory serves both the pull and the push connections; it is disposed in onDestroy after
     * them.
     */
    fun peerFactory(): PeerConnectionFactory =
        factory ?: PeerConnectionFactory.builder().createPeerConnectionFactory().also { factory = it }

    /**
     * No ICE servers are listed. Unified Plan is what lets addTransceiver add one transceiver per
     * media type.
     */
    fun rtcConfig() = PeerConnection.RTCConfiguration(ArrayList()).apply {
        sdpSemantics = PeerConnection.SdpSemantics.UNIFIED_PLAN
    }

    /** Receive-only pull of the car's stream into svr. */
    fun pullVideo(url: String) {
        // No new pull starts once the activity is closing, destroyed or settled.
        if (isFinishing || isDestroyed || settled) return
        // Any earlier connection is disposed first, so retries and stream-on notices replace it
        // rather than run beside it.
        pullConnection?.dispose()
        playState = PlayState.Connecting
        // If the factory returns no connection, the function returns with playState left at
        // Connecting.
        val connection = peerFactory().createPeerConnection(rtcConfig(), object : PeerConnectionObserver(TAG_PULL) {
            // Video tracks render into svr. The audio track is kept so the speaker button can mute
            // it, and it starts in the button's current state.
            override fun onAddTrack(rtpReceiver: RtpReceiver?, mediaStreams: Array<MediaStream?>?) {
                when (val track = rtpReceiver?.track()) {
                    is VideoTrack -> track.addSink(viewBinding.svr)
                    is AudioTrack -> {
                        carAudio = track
                        track.setEnabled(viewBinding.ivAudio.isSelected)
                    }
                }
            }
        }) ?: return
        pullConnection = connection
        // Both transceivers are receive-only, so the offer asks for video and audio without
        // sending any media.
        connection.addTransceiver(MediaStreamTrack.MediaType.MEDIA_TYPE_VIDEO,
                RtpTransceiver.RtpTransceiverInit(RtpTransceiver.RtpTransceiverDirection.RECV_ONLY))
        connection.addTransceiver(MediaStreamTrack.MediaType.MEDIA_TYPE_AUDIO,
                RtpTransceiver.RtpTransceiverInit(RtpTransceiver.RtpTransceiverDirection.RECV_ONLY))
        // The offer's SDP, the stream url and the connection go to pullVideoOnCreateSuccess for
        // the exchange with the signal server.
        offer(connection) { sdp -> pullVideoOnCreateSuccess(SrsRequestBean(sdp, url), url, sdp, connection) }
    }

    /** Send-only push of the microphone (talk-back). */
    fun pushAudio(audioUrl: String) {
        // Logs only for a talk-back retry, and clears the flag before any early return.
        if (reconnectAudio) LogUtil.i("游戏房间：对讲重连", true)
        reconnectAudio = false
        // talking is set only after startAudioTalk reports code 0, so a push without it returns
        // here.
        if (isFinishing || isDestroyed || !talking) return
        pushConnection?.dispose()
        val factory = peerFactory()
        // The microphone source is created once and reused across pushes; onDestroy disposes it.
        val source = audioSource ?: factory.createAudioSource(MediaConstraints()).also { audioSource = it }
        val connection = factory.createPeerConnection(rtcConfig(), PeerConnectionObserver(TAG_PUSH)) ?: return
        pushConnection = connection
        connection.addTransceiver(factory.createAudioTrack("talk", source),
                RtpTransceiver.RtpTransceiverInit(RtpTransceiver.RtpTransceiverDirection.SEND_ONLY))
        offer(connection) { sdp -> pushAudioOnCreateSuccess(SrsRequestBean(sdp, audioUrl), audioUrl, sdp, connection) }
    }

    /** Creates the connection's offer, sets it as the local description and hands its SDP to the exchange. */
    private fun offer(connection: PeerConnection, exchange: suspend (String) -> Unit) {
        connection.createOffer(object : SdpAdapter("createOffer") {
            override fun onCreateSuccess(sdp: SessionDescription?) {
                super.onCreateSuccess(sdp)
                sdp ?: return
                // The local description is set without waiting for its result before the exchange
                // starts.
                connection.setLocalDescription(SdpAdapter("setLocalDescription"), sdp)
                // The exchange is a suspend call, so it runs in a coroutine in this activity's
                // lifecycle scope, which is cancelled when the activity is destroyed.
                lifecycleScope.launch { exchange(sdp.description) }
            }
        }, MediaConstraints())
    }

    /** The answer's media sections in the offer's order (matched by mid, else by media type). */
    fun preferMediaOrder(offerSdp: String, answerSdp: String): String {
        // Splits before each line that starts with m=, so the first piece is the session header
        // and every other piece is one media section.
        fun sections(sdp: String) = sdp.split(Regex("\r?\n(?=m=)")).map { it.trimEnd('\r', '\n') }
        // A section is identified by its mid attribute; without one, the media type after m= is
        // used.
        fun key(section: String) = Regex("a=mid:(\\S+)").find(section)?.groupValues?.get(1)
                ?: section.substringAfter("m=").substringBefore(' ')
        val answer = sections(answerSdp)
        val media = answer.drop(1).toMutableList()
        // Example: with an offer ordered video then audio and an answer ordered audio then video,
        // the result is header, video, audio. Answer sections that match no offer section are
        // appended after the matched ones.
        val ordered = sections(offerSdp).drop(1).mapNotNull { offer ->
            media.firstOrNull { key(it) == key(offer) }?.also { media.remove(it) }
        }
        // Sections are joined with CRLF and a final CRLF is added, since SDP lines end that way.
        return (listOf(answer[0]) + ordered + media).joinToString("\r\n") + "\r\n"
    }

    /**
     * Turning talk-back off stops the push at once and tells the server. Turning it on first needs
     * the RECORD_AUDIO permission, then asks the server; the push starts only when
     * startAudioLiveData reports code 0.
     */
    fun toggleMic() {
        if (talking) {
            talking = false
            viewBinding.ivMic.isSelected = false
            pushConnection?.dispose()
            pushConnection = null
            controlModel.endAudioTlak(gameId)
        } else if (ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, arrayOf(Manifest.permission.RECORD_AUDIO), 1)
        } else {
            controlModel.startAudioTalk(gameId)
        }
    }

    fun observeModels() {
        controlModel.startAudioLiveData.observe(this) {
            if (it?.code == 0) {
                talking = true
                viewBinding.ivMic.isSelected = true
                pushAudio(game.audioTalk)
            } else if (it != null) {
                ToastUtil.showToast(this, it.msg)
            }
        }
        controlModel.endAudioLiveData.observe(this) {
            if (it != null && it.code != 0) ToastUtil.showToast(this, it.msg)
        }
        // Code 0 settles the game; any other code shows the message and driving goes on. Either
        // way the loading dialog is dismissed.
        controlModel.baseLiveData.observe(this) {
            dismissLoadingProgress()
            if (it == null) return@observe
            if (it.code == 0) goSettlement() else ToastUtil.showToast(this, it.msg)
        }
        mineModel.driverLeveInfoLivaData.observe(this) {
            val data = it?.data
            // A failed reply or missing data leaves the current level list unchanged.
            if (it?.code != 0 || data == null) return@observe
            levels.clear()
            levels.addAll(data.gradeList)
            viewBinding.rvControlLevel.adapter?.notifyDataSetChanged()
        }
    }

    fun showGameSetting() {
        viewBinding.apply {
            (if (game.directPosition == 2) fRight else fLeft).isChecked = true
            (if (game.operateMode == 1) czmdRight else czmdLeft).isChecked = true
            (if (rearSwitch == 1) hjOpen else hjClose).isChecked = true
            (if (game.carAudioSwitch == 1) jsOpen else jsClose).isChecked = true
            (if (game.guestLook == 1) wsOpen else wsClose).isChecked = true
            settingDialog.visibility = View.VISIBLE
        }
        // Levels are requested only while the list is still empty.
        if (levels.isEmpty()) mineModel.requestCarLevelInfo()
    }

    fun saveGameSetting() {
        val b = viewBinding
        val direct = if (b.fRight.isChecked) 2 else 1
        val mode = if (b.czmdRight.isChecked) 1 else 0
        val rear = if (b.hjOpen.isChecked) 1 else 0
        val audio = if (b.jsOpen.isChecked) 1 else 0
        val look = if (b.wsOpen.isChecked) 1 else 0
        // Local state changes only after the server returns code 0. On any other code the message
        // is shown and the dialog stays open.
        App.retrofit.create(IControlModel::class.java).modifyGameSetting(direct, rear, audio, look, driveLevel, mode)
                .enqueue(NetCallback { entity, _ ->
                    if (entity?.code == 0) {
                        game.directPosition = direct
                        game.operateMode = mode
                        game.carAudioSwitch = audio
                        game.guestLook = look
                        game.driveLevel = driveLevel
                        rearSwitch = rear
                        b.settingDialog.visibility = View.GONE
                        b.ivAudio.isSelected = audio == 1
                        carAudio?.setEnabled(audio == 1)
                        // Re-running placeControls makes a changed mode or steering side take
                        // effect at once.
                        placeControls()
                    } else if (entity != null) {
                        ToastUtil.showToast(this, entity.msg)
                    }
                })
    }

    fun showCarSetting() {
        val dev = game.devSetting
        viewBinding.apply {
            dialogCarSetting.visibility = View.VISIBLE
            // post defers the call to a later main-thread pass, after the newly shown dialog has
            // been laid out.
            rule.post { rule.setCurrentValue(dev.offset) }
            tvAngle.text = dev.offset.toString()
            swiQianLock.isChecked = dev.frontDiffLock == 1
            swiHouLock.isChecked = dev.behindDiffLock == 1
            // The lock switches are shown only when diffLock is 1.
            val lock = if (dev.diffLock == 1) View.VISIBLE else View.GONE
            llQian.visibility = lock
            tvHouLock.visibility = lock
            swiHouLock.visibility = lock
        }
    }

    fun saveCarSetting() {
        val b = viewBinding
        // The offset is read from the label that the ruler keeps updated; text that is not a
        // number becomes 0.
        val offset = b.tvAngle.text.toString().toIntOrNull() ?: 0
        App.retrofit.create(IControlModel::class.java)
                .offsetSetting(game.carId, offset, if (b.swiQianLock.isChecked) 1 else 0, if (b.swiHouLock.isChecked) 1 else 0)
                .enqueue(NetCallback { entity, _ ->
                    if (entity?.code == 0) {
                        // The server's offset is used when the reply carries one. sendControl then
                        // resends the centre values with the new offset.
                        game.devSetting.offset = entity?.data?.offset ?: offset
                        b.dialogCarSetting.visibility = View.GONE
                        sendControl()
                    } else if (entity != null) {
                        ToastUtil.showToast(this, entity.msg)
                    }
                })
    }

    fun showLastOneMinuteDialog() {
        viewBinding.tvComingToAnEnd.visibility = View.VISIBLE
        App.retrofit.create(IMainModule::class.java).requestSiteDesc(game.siteId).enqueue(NetCallback { entity, _ ->
            val dialog = LastOneMinuteDialog.newInstance(game.siteId, entity?.data?.siteName ?: "", gameId)
            lastOneMinuteDialog = dialog
            dialog.showAllowingLoss(supportFragmentManager, "")
        })
    }

    /** uiHandler 1009: the kept session takes over when the countdown ends. */
    fun startKeptGame() {
        // Without a kept session, the game settles instead.
        val kept = carKeepGameData ?: return goSettlement()
        // Removes the kept-session data cached under the old game id.
        ACache.get(App.mContext).remove("carKeepGameData_$gameId")
        val oldStream = game.mainStream
        game = kept
        // parameter follows the new game, so replacing() stays false for it.
        parameter = Parameter(kept)
        gameId = kept.gameId
        MyContext.gameId = gameId
        carKeepGameData = null
        lastOneMinuteDialog = null
        val req = KeepGameStartReq()
        req.gameId = gameId
        // Tells the game link that the kept session has started.
        NettyClient.sendData(req)
        showGame()
        // When the stream is the same, the running pull carries on without reconnecting.
        if (kept.mainStream != oldStream) pullVideo(kept.mainStream)
    }

    fun showExitDialog() {
        val dialog = DriveExitDialog.newInstance(gameId, game.billingType)
        // The labels are crossed against the ids, so the choice is read from the text, as the fault report does.
        dialog.onClickListener = DriveExitDialog.OnClickListener { tv ->
            if (TextUtils.equals(tv.text, "换台车试试看")) changeCar() else exitGame()
        }
        dialog.showAllowingLoss(supportFragmentManager, "")
    }

    fun exitGame() {
        // The loading dialog stays up until baseLiveData answers.
        showLoadingProgress()
        controlModel.requestExit(gameId)
    }

    /** The server ends this game itself when the replacement starts. */
    fun changeCar() {
        changingCar = true
        // changingCar is not reset on this screen, so from now on the old game's end notice cannot
        // settle it.
        StartPlay.start(this, game.siteId, "", 0, 0, 0, 0, gameId)
    }

    /** A replacement game started from this screen is waiting for its stream. */
    fun replacing() = parameter != null && parameter.startGameData.gameId != gameId

    /**
     * Guarded by settled so it runs once. release() stops the loops, connections and talk-back
     * before the screen hands over to home and posts 2002 with the game id.
     */
    fun goSettlement() {
        if (settled) return
        settled = true
        release()
        if (App.myActivities.none { it is MainActivity }) settleOnNewHome()
        App.cleanActivityToMain(this, MainFragment::class.java)
        EventBus.getDefault().post(MsgEvent.obtain(2002, gameId))
    }

    /**
     * A game resumed through StartPlay.starting closed home: open it again. A new home logs in again by token, so the
     * settlement goes out once it has (2023), with the new session.
     */
    fun settleOnNewHome() {
        // The id is copied so the later post carries the id of the game being settled.
        val id = gameId
        // Anonymous subscriber that unregisters itself on the first 2023, so it posts at most
        // once.
        EventBus.getDefault().register(object {
            fun onEventMainThread(event: Int?) {
                if (event != 2023) return
                EventBus.getDefault().unregister(this)
                EventBus.getDefault().post(MsgEvent.obtain(2002, id))
            }
        })
        startActivity(Intent(this, MainActivity::class.java))
    }

    fun release() {
        // A null token removes every pending message: the control repeat, heartbeat, clock and
        // kept-game switch.
        uiHandler.removeCallbacksAndMessages(null)
        countdown?.cancel()
        pullConnection?.dispose()
        pullConnection = null
        pushConnection?.dispose()
        pushConnection = null
        // Talk-back is ended on the server only if it was on.
        if (talking) {
            talking = false
            controlModel.endAudioTlak(gameId)
        }
    }

    override fun onClick(v: View?) {
        val b = viewBinding
        when (v) {
            b.ivBack -> onBackPressed()
            b.ivMic -> toggleMic()
            b.ivAudio -> {
                b.ivAudio.isSelected = !b.ivAudio.isSelected
                carAudio?.setEnabled(b.ivAudio.isSelected)
            }
            b.ivSwitchView -> {
                // Cycles 1→2→3→4→1; for example, view 4 gives 4 % 4 + 1 = 1.
                cameraView = cameraView % 4 + 1
                NettyClient.sendData(SwitchViewReq(System.currentTimeMillis().toString(), gameId, cameraView.toString()))
            }
            b.ivErrorReport -> {
                // While reporting is set, end notices do not settle here; the report's result or
                // EVENT_END_CAR_CONTROL ends the screen instead.
                reporting = true
                FaultReportActivity.start(this, gameId, game.billingType, game.siteId, game.carNumber)
            }
            b.ivSetting -> showGameSetting()
            b.ivCarSetting -> showCarSetting()
            b.saveBtn -> saveGameSetting()
            b.saveBtnCar -> saveCarSetting()
            b.tvRecharge -> FastRechargeDialog.newInstance(1, gameId).showAllowingLoss(supportFragmentManager, "")
            b.d -> selectGear(true)
            b.f -> selectGear(false)
            // Tapping the backdrop closes both settings panels without saving.
            b.bg -> hideView(b.settingDialog, b.dialogCarSetting)
            b.tvGuideSee -> {
                // Once any value is stored under this key, the guide stays hidden on later visits.
                ACache.get(this).put(MyConstants.NEW_FIRST_USE_SHOW_GUIDE, "1")
                hideView(b.ivGuide, b.tvGuideText, b.tvGuideSee)
            }
        }
    }

    override fun onBackPressed() {
        // Back does not close the screen; it opens the exit choice.
        showExitDialog()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // When the report closes, reporting is cleared. An OK result whose action is goSettlement
        // ends the game.
        if (requestCode == FaultReportActivity.requestCodeReport) {
            reporting = false
            if (resultCode == RESULT_OK && data?.action == "goSettlement") goSettlement()
        } else if (requestCode == 1006 && resultCode == RESULT_OK && data != null) {
            // A 1006 result carrying an order id is passed to the recharge dialog's query, but
            // only while that dialog is still added.
            rechargeDialog?.takeIf { it.isAdded }?.query(data.getStringExtra("mOrderId") ?: "")
        }
    }

    override fun onDestroy() {
        // Connections and timers go first; then the renderer, EGL context, audio source and
        // finally the factory that made the connections.
        release()
        viewBinding.svr.release()
        eglBase?.release()
        audioSource?.dispose()
        factory?.dispose()
        super.onDestroy()
    }

    fun onEventMainThread(res: CarControlRes?) {
        // Telemetry carried by the replies to control packets; a reply with a non-zero code is
        // ignored.
        if (res == null || res.code != 0) return
        showTelemetry(res.network, res.electricity, res.speed)
    }

    fun onEventMainThread(req: CarDriveReq?) {
        // Telemetry pushed by the car; speed is converted to Float for the label.
        if (req != null) showTelemetry(req.network, req.electricity, req.speed.toFloat())
    }

    fun onEventMainThread(res: SwitchViewRes?) {
        if (res != null && res.code != "0") ToastUtil.showToast(this, "切换视角失败")
    }

    fun onEventMainThread(req: GameEndReq?) {
        // While a kept session or a replacement car takes over, the old game's end is not this screen's end.
        if (req == null || req.gameId != gameId || reporting || changingCar || carKeepGameData != null) return
        // Acknowledges with the request's id before settling.
        NettyClient.sendData(GameEndRes(req.id, "0"))
        goSettlement()
    }

    fun onEventMainThread(req: GamingEndReq?) {
        // A near-end notice is acknowledged and shows the ending label; driving goes on.
        if (req == null) return
        NettyClient.sendData(GamingEndRes(req.id, "0"))
        viewBinding.tvComingToAnEnd.visibility = View.VISIBLE
    }

    fun onEventMainThread(req: OverlordReq?) {
        // Acts only on this game's notice. It acknowledges, then opens a recharge dialog with the
        // server's countdown, kept in rechargeDialog for the 1006 result.
        if (req == null || req.gameId != gameId) return
        NettyClient.sendData(OverlordRes(req.id, "0"))
        val dialog = DriveRechargeDialog.newInstance(1, gameId, req.countdown)
        dialog.onResultCall = object : DriveRechargeDialog.OnResultCall {
            override fun onSuccess() = ToastUtil.showToast(this@CarControlActivity, "充值成功，继续驾驶")

            override fun onCancel() = ToastUtil.showToast(this@CarControlActivity, "支付已取消")
        }
        rechargeDialog = dialog
        dialog.showAllowingLoss(supportFragmentManager, "")
    }

    fun onEventMainThread(entity: WebRTCEntity?) {
        if (entity == null) return
        // Type 9002 carries the delay shown in the label; 9001 starts a new pull only while
        // playState is Connect.
        if (entity.type == 9002) {
            viewBinding.tvDelay.text = "${entity.data}ms"
        } else if (entity.type == 9001 && playState == PlayState.Connect) {
            pullVideo(game.mainStream)
        }
    }

    /** Only a pending replacement car may enter a new game page; otherwise the stream notice is this game's. */
    override fun onEventMainThread(req: VideoStreamOffOnReq?) {
        if (req == null) return
        if (replacing()) {
            super.onEventMainThread(req)
        } else if (req.publish == "true") {
            // When the stream comes back, a new pull starts only if a stream-off notice came
            // first; otherwise the current pull is left alone.
            if (playState == PlayState.Disconnect) pullVideo(game.mainStream)
        } else {
            // Marks the pull as disconnected so the next publish notice pulls again, and shows
            // loading meanwhile.
            playState = PlayState.Disconnect
            showLoadingProgress()
        }
    }

    override fun onEventMainThread(entity: LoadingEntity?) {
        // Loading notices are passed on only while a replacement car is pending.
        if (replacing()) super.onEventMainThread(entity)
    }

    override fun onEventMainThread(event: MsgEvent?) {
        if (event == null) return
        // The base handling runs first, then this screen's own cases.
        super.onEventMainThread(event)
        when (event.what) {
            // A room stop or start pauses or resumes the countdown; the count-up clock of other
            // billing types keeps running.
            MyConstants.EVENT_CONTROL_ROOM_START_STOP -> if (event.obj == "stop") countdown?.pause() else countdown?.resume()
            // The end-of-control event closes this screen only while a fault report is open.
            MyConstants.EVENT_END_CAR_CONTROL -> if (reporting) finish()
            // A dropped connection is rebuilt by its tag: the pull every time, the push only while
            // talking, with reconnectAudio marking the retry.
            MyConstants.EVENT_RCT_Disconnect -> if (event.obj == TAG_PULL) {
                pullVideo(game.mainStream)
            } else if (event.obj == TAG_PUSH && talking) {
                reconnectAudio = true
                pushAudio(game.audioTalk)
            }
            // Event 2021 with true starts a new pull of the main stream.
            2021 -> if (event.obj == true) pullVideo(game.mainStream)
        }
    }

    companion object {
        const val KEY_PARAMETER = "parameter"
        const val TAG_PULL = "pullVideo"
        const val TAG_PUSH = "pushAudio"
        const val MSG_KEPT_GAME = 1009
        const val MSG_CONTROL = 1
        const val MSG_HEARTBEAT = 2
        const val MSG_CLOCK = 3
        /**
         * Full deflection moves a value ±500 around the car's centre value.
         */
        const val CONTROL_RANGE = 500
        /**
         * Battery percentage below which the low-battery dialog appears.
         */
        const val LOW_ELECTRICITY = 20

        /**
         * Opens the screen with the parameter as its Serializable extra, which is what onCreate
         * reads the game from.
         */
        @JvmStatic
        fun start(context: Context, parameter: Parameter) {
            val intent = Intent(context, CarControlActivity::class.java)
            intent.putExtra(KEY_PARAMETER, parameter)
            context.startActivity(intent)
        }
    }
}
