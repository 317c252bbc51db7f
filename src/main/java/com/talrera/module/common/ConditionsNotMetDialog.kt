/*
 * Shows a dialog with a fixed message, plus the text passed to newInstance, and counts down 15
 * seconds in its title. newInstance stores the text in the arguments and onCreate reads it back.
 * onCreateView inflates the binding, and onViewCreated fills the views, starts the timer and wires
 * the buttons. Every button stops the timer first, and when the timer runs out it triggers the
 * cancel button.
 */
package com.talrera.module.common

import android.os.Bundle
import android.os.CountDownTimer
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.ExposedDialogFragment
import androidx.fragment.app.viewModels
import com.talrera.module.control.ControlModel
import com.galdalor.rcl.R
import com.galdalor.rcl.databinding.DialogConditionsNotMetBinding

class ConditionsNotMetDialog : ExposedDialogFragment() {


    /**
     * Stays empty when the arguments are missing or lack "msg".
     */
    private var message = ""
    private val viewModel: ControlModel by viewModels()
    private var countDownTimer: CountDownTimer? = null
    /**
     * Assigned in onCreateView and read in onViewCreated, so it is usable only once the view
     * exists.
     */
    lateinit var inflate: DialogConditionsNotMetBinding

    interface OnclickLiestener {
        fun onClick(view: View)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_TITLE, R.style.Theme_RCL_Dialog)
        arguments?.let {
            message = it.getString("msg", "")
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        inflate = DialogConditionsNotMetBinding.inflate(LayoutInflater.from(context))
        return inflate.root
    }

    override fun onDestroy() {
        // Stops a pending timer so its tick and finish callbacks never run after the fragment is
        // destroyed.
        countDownTimer?.cancel()
        super.onDestroy()
    }

    var onclickLiestener: OnclickLiestener? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val binding = inflate

        binding.tvMsg.text = "当前场地空闲车辆剩余电量\n不支持所选体验时长"
        binding.tvRecommendText.text = message
        // Runs 15 s in all with 1 s ticks. The first tick comes near 15000 ms and shows 15s, and
        // integer division turns, for example, 14990 ms into 14s.
        countDownTimer = object : CountDownTimer(15 * 1000, 1000) {
            override fun onTick(millisUntilFinished: Long) {
                val second = millisUntilFinished / 1000
                binding.tvTitleText.text = "十分抱歉(${second}s)"
            }

            override fun onFinish() {
                // On timeout it reuses the cancel path, so the dialog closes just as it would on a
                // manual cancel.
                binding.tvCancel.performClick()
            }

        }
        countDownTimer?.start()

        binding.tvBillingModel.setOnClickListener {
            countDownTimer?.cancel()
            // The dialog does not close here: the timer stops and the listener is told of the
            // click.
            onclickLiestener?.onClick(binding.tvBillingModel)
        }
        binding.tvCancel.setOnClickListener {
            countDownTimer?.cancel()
            dismissAllowingStateLoss()
        }
        binding.ivClose.setOnClickListener {
            countDownTimer?.cancel()
            dismissAllowingStateLoss()
        }
    }

    companion object {

        @JvmStatic
        fun newInstance(msg: String): ConditionsNotMetDialog {
            val args = Bundle()
            args.putString("msg", msg)
            val fragment = ConditionsNotMetDialog()
            fragment.arguments = args
            return fragment

        }
    }
}
