/*
 * Shows a reconnect prompt with a countdown for an unfinished drive described by a StartGameEntity
 * passed through the arguments. Reconnect starts CarControlActivity with that entity. When the
 * host is MainFragment, reconnect also clears its pending DriveRecordDetailsEntity token and its
 * reconnect flag. Cancel, or the countdown running out, calls ControlModel.requestExit for the
 * game. A response with code 0 posts MsgEvent 2002 with the gameId and dismisses, and other codes
 * show the message as a toast. The timer lives from onViewCreated until onDestroyView, and the
 * back key is swallowed, so the user has to pick a button or wait.
 */
package com.talrera.module.common

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.os.CountDownTimer
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.ExposedDialogFragment
import androidx.fragment.app.viewModels
import com.talrera.bean.DriveRecordDetailsEntity
import com.talrera.bean.StartGameEntity
import com.talrera.module.app.MsgEvent
import com.talrera.module.control.CarControlActivity
import com.talrera.module.control.ControlModel
import com.talrera.module.main.fragment.MainFragment
import com.talrera.util.ToastUtil
import com.galdalor.rcl.R
import com.galdalor.rcl.databinding.DialogDriveReconectBinding
import de.greenrobot.event.EventBus

class DriveReconnectDialog : ExposedDialogFragment(), View.OnClickListener {
    lateinit var startData: StartGameEntity
    private val viewModel by viewModels<ControlModel>()
    lateinit var inflate: DialogDriveReconectBinding
    private var countDownTimer: CountDownTimer? = null
    companion object {
        @JvmStatic
        fun newInstance(startData: StartGameEntity): DriveReconnectDialog {
            return DriveReconnectDialog().apply {
                arguments = Bundle().apply {
                    // putSerializable needs StartGameEntity to be Serializable, and onCreate casts
                    // the value back to that type.
                    putSerializable("startData", startData)
                }
            }
        }
    }




    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_TITLE, R.style.tipDialog)
        arguments?.let {
            // onViewCreated reads startData without checking it, so the dialog has to be created
            // through newInstance with this key present.
            startData = it.getSerializable("startData") as StartGameEntity
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        inflate = DialogDriveReconectBinding.inflate(LayoutInflater.from(context))
        return inflate.root
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val binding = inflate
        val data = startData
        observeBaseData()
        binding.tvCancel.setOnClickListener(this)
        binding.tvConnect.setOnClickListener(this)
        // For billingType 1 the countdown is leftTime capped at 60 seconds, so leftTime 25 gives
        // 25 s and leftTime 300 gives 60 s; every other billing type gets 60 s.
        val time = if (startData.billingType == 1) {
            if (startData.leftTime < 60) {
                data.leftTime
            } else {
                60L
            }
        } else {
            60L
        }
        // The timer ticks every second and shows whole seconds by integer division, so 59,400 ms
        // shows 59S; onFinish requests the exit just as a tap on cancel does.
        countDownTimer = object :CountDownTimer(time * 1000,1000L){
            override fun onTick(millisUntilFinished: Long) {
                val last=millisUntilFinished/1000
                binding.tvTime.text = "${last}S"


            }

            override fun onFinish() {
                exitGame(data.gameId)
            }

        }.start()


    }



    override fun onDestroyView() {
        // Cancelling here stops ticks from writing to a destroyed binding and keeps onFinish from
        // sending an exit after the view is gone.
        countDownTimer?.cancel()
        countDownTimer = null
        super.onDestroyView()
    }

    private fun observeBaseData() {
        // Responses from both the cancel path and the timeout path arrive here, and only code 0
        // dismisses the dialog.
        viewModel.baseLiveData.observe(this) {
            when (it) {
                null -> {}
                else -> {
                    when (it.code) {
                        0 -> {
                            EventBus.getDefault().post(MsgEvent.obtain(2002, startData.gameId))
                            dismissAllowingStateLoss()
                        }

                        else -> {
                            ToastUtil.showToast(context, it.msg)
                        }
                    }
                }
            }
        }
    }
    fun exitGame(gameId:String){
        viewModel.requestExit(gameId)
    }

    override fun onClick(v: View?) {
        v?.isEnabled = false
        // The button is re-enabled after two seconds, which blocks double taps that would send
        // duplicate exit requests or start the activity twice.
        v?.postDelayed({enableView(v) }, 2000)
        when (v) {
            inflate.tvCancel -> {
                // This guards against a dialog whose arguments never set startData.
                if (::startData.isInitialized.not()) {
                    return
                }
                exitGame(startData.gameId)
            }

            inflate.tvConnect -> {
                // With no attached activity nothing happens, and the dialog stays open.
                activity?.let {
                    CarControlActivity.start(it, CarControlActivity.Parameter(startData))
                    if (parentFragment is MainFragment){
                        (parentFragment as MainFragment).homeDailogManager.clearToken(DriveRecordDetailsEntity::class.java)
                        (parentFragment as MainFragment).isReconnect = false
                    }
                    dismissAllowingStateLoss()
                }

            }

            else -> {}
        }
    }


    private fun enableView(view: View?) {
        view?.isEnabled = true
    }

    /**
     * The key listener is set on the Dialog itself, so isBackKey sees key events before the
     * dialog's default back handling.
     */
    override fun setupDialog(dialog: Dialog, style: Int) {
        super.setupDialog(dialog, style)
        dialog.setOnKeyListener { dialogInterface, i, keyEvent ->
            isBackKey(dialogInterface, i, keyEvent)
        }

    }

    // Consumes the back key so the dialog cannot be dismissed with it
    private fun isBackKey(dialog: DialogInterface?, keyCode: Int, event: KeyEvent?): Boolean =
        when (keyCode) {
            // Returning true marks the back press as handled; every other key returns false and
            // keeps its default behaviour.
            KeyEvent.KEYCODE_BACK -> {
                true
            }
            else -> false
        }
}
