package com.talrera.module.common

import android.os.Bundle
import android.os.CountDownTimer
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.ExposedDialogFragment
import androidx.fragment.app.viewModels
import com.talrera.module.app.MsgEvent
import com.talrera.module.base.BaseActivity
import com.talrera.module.control.ControlModel
import com.talrera.module.myinfo.MineModel
import com.talrera.net.client.common.json.single.ComOnReq
import com.talrera.net.client.handler.LoginResHandler
import com.talrera.util.ToastUtil
import com.galdalor.rcl.databinding.DialogLineUpBinding
import de.greenrobot.event.EventBus

/**
 * 排队中的对话框
 */
class LineUpDialog : ExposedDialogFragment() {

    lateinit var comOnReq: ComOnReq
    /**
     * Created directly rather than through viewModels, so it is not cleared automatically.
     * onDestroy calls onCleared itself.
     */
    private val controlModel = ControlModel()
    private val mineModel by viewModels<MineModel>()

    lateinit var inflate: DialogLineUpBinding
    private var countDownTimer: CountDownTimer? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_FRAME, 2131820795)

        arguments?.apply {
            comOnReq = getSerializable("comOnReq") as ComOnReq
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        inflate = DialogLineUpBinding.inflate(LayoutInflater.from(context))
        return inflate.root
    }

    override fun onDestroy() {
        // Manual clear; this model has no owner to clear it.
        controlModel.onCleared()
        countDownTimer?.cancel()
        super.onDestroy()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (!isAdded) {
            dismissAllowingStateLoss()
        }

        val inflate = this.inflate

        // Without comOnReq, no listeners, observer or countdown are set up.
        if (this::comOnReq.isInitialized) {
            observeCurBook()

            val comOnReq = this.comOnReq

            inflate.apply {
                /**
                 * 点击退出
                 */
                ivClose.setOnClickListener {
                    refusePlay(comOnReq.appointId)
                }

                // The countdown is in seconds. For example, 30 gives 30000 ms, ticking once per
                // second with labels from about "30s" down.
                val l = comOnReq.countdown * 1000L
                /**
                 * 拒绝排队时间到
                 */
                countDownTimer = object : CountDownTimer(l, 1000L) {
                    // When time runs out, the queue slot is refused automatically, the same as
                    // pressing close.
                    override fun onFinish() {
                        refusePlay(comOnReq.appointId)
                    }

                    override fun onTick(millisUntilFinished: Long) {
                        val u = millisUntilFinished / 1000
                        tvCountdownText.text = "${u}s"
                    }
                }
                countDownTimer?.start()

                /**
                 * 点击开始游戏
                 */
                tvOk.setOnClickListener {
                    // While the stream flag is off, only a toast appears; the countdown keeps
                    // running and the dialog stays open.
                    if (!LoginResHandler.openStream) {
                        ToastUtil.showToast(activity, "网络不给力，请稍后再试")
                    } else {
                        // Cancelled first so onFinish cannot refuse the appointment that is being
                        // started.
                        countDownTimer?.cancel()
                        StartPlay.start(activity as BaseActivity<*, *>, comOnReq.siteId, comOnReq.appointId, -1, 0, 0, 0)
                        dismissAllowingStateLoss()
                    }
                }
            }
        }
    }

    /**
     * 拒绝排队
     */
    fun refusePlay(appointId: String) {
        // The result arrives through LiveData tied to this fragment. Code 0 broadcasts event 1035
        // "cancel" and closes the dialog; any other code shows its message and leaves the dialog
        // open.
        controlModel.baseLiveData.observe(this) {
            if (it != null) {
                if (it.code == 0) {
                    EventBus.getDefault().post(MsgEvent.obtain(1035, "cancel"))
                    dismissAllowingStateLoss()
                } else {
                    ToastUtil.showToast(context, it.msg)
                }
            }
        }
        controlModel.refusePlay(appointId)
    }

    private fun observeCurBook() {
        // 绑定抢占车位结果
        mineModel.curBookLivaData.observe(this) {
            // Only failures of the booking result are surfaced; success is silent.
            if (it != null && it.code != 0) {
                ToastUtil.showToast(context, it.msg)
            }
        }
    }

    companion object {
        @JvmStatic
        fun newInstance(comOnReq: ComOnReq) = LineUpDialog().apply {
            val bundle = Bundle().apply {
                putSerializable("comOnReq", comOnReq)
            }
            arguments = bundle
        }
    }
}
