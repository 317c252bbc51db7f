/*
 * Shows a confirmation dialog for leaving a drive, built from arguments that newInstance stores
 * and onCreate reads back. Its two buttons pass the tapped TextView to the host-supplied
 * onClickListener and then dismiss. Each tap disables that button for two seconds. The dialog also
 * observes baseLiveData of a fragment-scoped ControlModel: code 0 dismisses, returns to
 * MainFragment through App.cleanActivityToMain and posts MsgEvent 2002 with gameId, while any
 * other code shows msg as a toast.
 */
package com.talrera.module.common

import android.os.Bundle
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.ExposedDialogFragment
import androidx.fragment.app.viewModels
import com.talrera.module.app.App
import com.talrera.module.app.MsgEvent
import com.talrera.module.control.ControlModel
import com.talrera.module.main.fragment.MainFragment
import com.talrera.util.LogUtil
import com.talrera.util.ToastUtil
import com.galdalor.rcl.R
import com.galdalor.rcl.databinding.DialogDriveExitBinding
import de.greenrobot.event.EventBus

class DriveExitDialog : ExposedDialogFragment(), View.OnClickListener {

    companion object {

        const val reportPage_Code = 4609

        const val carControlPage_Code = 4608

        @JvmStatic
        fun newInstance(gameId: String, billingType: Int, from: Int = carControlPage_Code): DriveExitDialog {
            return DriveExitDialog().apply {
                arguments = Bundle().apply {
                    putInt("from", from)
                    putString("gameId", gameId)
                    putInt("billingType", billingType)
                }
            }
        }
    }

    lateinit var gameId: String
    var mFrom: Int = carControlPage_Code
    var billingType: Int = 0
    lateinit var inflate: DialogDriveExitBinding
    /**
     * The host sets this after construction, and it is a plain field that is not kept in the
     * arguments; while it is null, taps on tvExit do nothing.
     */
    var onClickListener: OnClickListener? = null
    private val viewModel by viewModels<ControlModel>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_TITLE, R.style.tipDialog)
        // A missing gameId key yields an empty string, but with no arguments at all gameId stays
        // uninitialized, and onClick checks for that before it handles tvExit.
        arguments?.let {
            gameId = it.getString("gameId", "")
            mFrom = it.getInt("from", carControlPage_Code)
            billingType = it.getInt("billingType")
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        inflate = DialogDriveExitBinding.inflate(LayoutInflater.from(context))
        return inflate.root
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        setCanceledOnTouchOutside(true)
        super.onViewCreated(view, savedInstanceState)
        inflate.tvCancel.setOnClickListener(this)
        inflate.tvExit.setOnClickListener(this)
        observeBaseData()

        inflate.tvCancel.text = "确认退出驾驶"
        inflate.tvExit.text = "换台车试试看"

        val srcHtml = getString(R.string.exit_game_tip)
        // Html.fromHtml turns the markup in the string resource into styled text for tvMsg.
        inflate.tvMsg.text = Html.fromHtml(srcHtml)
    }


    private fun observeBaseData() {
        // The dialog itself is the lifecycle owner, so updates arrive only while it is started,
        // and null values are ignored.
        viewModel.baseLiveData.observe(this) {
            when (it) {
                null -> {}
                else -> {
                    when (it.code) {
                        0 -> {
                            dismissAllowingStateLoss()
                            App.cleanActivityToMain(activity, MainFragment::class.java)
                            EventBus.getDefault().post(MsgEvent.obtain(2002, gameId))
                        }

                        else -> {
                            ToastUtil.showToast(this@DriveExitDialog.context, it.msg)
                        }
                    }
                }
            }
        }
    }

    override fun onClick(v: View?) {
        // The view is disabled at once and re-enabled 2000 ms later, so a double tap cannot fire
        // the listener twice.
        v?.isEnabled = false
        v?.postDelayed({ enableView(v!!) }, 2000)
        when (v) {
            inflate.tvCancel -> {
                LogUtil.i("驾驶退出弹窗：用户“确认退出驾驶”", true)
                onClickListener?.onClick(inflate.tvCancel)
                dismissAllowingStateLoss()
            }

            // Unlike tvCancel, tvExit leaves the dialog open when no listener is set, and it does
            // nothing if gameId was never initialized.
            inflate.tvExit -> if (::gameId.isInitialized) {
                LogUtil.i("驾驶退出弹窗：用户“换台车试试看”", true)
                onClickListener?.let {
                    it.onClick(inflate.tvExit)
                    dismissAllowingStateLoss()
                }
            }

            else -> {}
        }
    }


    private fun enableView(view: View) {
        view.isEnabled = true
    }

    //点击回调
    fun interface OnClickListener {
        fun onClick(view: TextView)
    }
}
