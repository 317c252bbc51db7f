/*
 * Confirmation dialog for signing out that shows a gold balance passed in through its arguments.
 * Tapping OK disables the button for 1.5 seconds and asks MineModel to log out. The answer comes
 * back through finiteLogoutLivaData, which onViewCreated observes before either button can be
 * tapped. A result with code 0 tears down the local session, disconnects NettyClient, returns to
 * the main screen, clears the launcher badge and posts event 2033 on EventBus. Any other code
 * shows the server's message as a toast, and a null result is ignored.
 */
package com.talrera.module.common

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.ExposedDialogFragment
import androidx.fragment.app.viewModels
import com.talrera.bean.BaseEntity
import com.talrera.bean.Data
import com.talrera.constant.MyConstants
import com.talrera.module.app.App
import com.talrera.module.app.MsgEvent
import com.talrera.module.main.fragment.MainFragment
import com.talrera.module.myinfo.MineModel
import com.talrera.net.client.NettyClient
import com.talrera.service.LogService
import com.talrera.util.ACache
import com.talrera.util.FormatKotlinUtils
import com.talrera.util.ToastUtil
import com.galdalor.rcl.R
import com.galdalor.rcl.databinding.DialogLogoutBinding
import de.greenrobot.event.EventBus
import me.leolin.shortcutbadger.ShortcutBadger

class LogoutDialog : ExposedDialogFragment() {
    /**
     * viewModels with no owner argument scopes MineModel to this dialog, so the request and its
     * LiveData belong to this fragment instance.
     */
    private val viewModelLazy by viewModels<MineModel>()

    lateinit var inflate: DialogLogoutBinding
    private fun logout() {
        getMineModel().finiteLogout()
    }

    private fun getMineModel(): MineModel {
        return viewModelLazy
    }

    private fun observeLogout() {
        getMineModel().finiteLogoutLivaData.observe(this) { onLogoutResult(it) }
    }

    private fun onLogoutResult(data: BaseEntity<*>?) {
        if (data != null) {
            if (data.code == 0) {
                // Local state is reset before navigating. The cached account under
                // "save_my_account_data" is removed, the in-memory account gets an empty Data, and
                // both coin counts become "0".
                LogService.writeLog(App.mContext, "SettingsActivity tv_logOut disconnect 退出账号")
                ACache.get(App.mContext).remove("save_my_account_data")
                App.myAccount.data = Data()
                MyConstants.myInfoEntity.goldCoins = "0"
                MyConstants.myInfoEntity.silverCoin = "0"
                NettyClient.disconnect()
                App.cleanActivityToMain(activity, MainFragment::class.java)
                App.isSwicthAccount = true
                ShortcutBadger.removeCount(activity)

                EventBus.getDefault().post(MsgEvent.obtain(2033))
            } else {
                ToastUtil.showToast(context, data!!.msg)
            }
        }
    }

    private fun onCancelClick(view: View) {
        dismissAllowingStateLoss()
    }

    private fun onOkClick(view: View) {
        // Disabling the button for 1500 ms keeps quick repeat taps from sending several logout
        // requests. The timer re-enables it whether or not a result has arrived.
        view.isEnabled = false
        view.postDelayed({
            reenableView(view)
        }, 1500)

        logout()
    }

    private fun reenableView(view: View) {
        view.setEnabled(true)
    }

    /**
     * Filled in onCreate from the "gold" argument. Bundle.getInt yields 0 when the key is absent,
     * and the field stays 0 when there are no arguments.
     */
    var gold: Int = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.DialogTheme1)

        arguments?.let {
            gold = it.getInt("gold")
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        inflate = DialogLogoutBinding.inflate(LayoutInflater.from(context))
        return inflate.getRoot()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)


        inflate.apply {
            tvCancel.setOnClickListener {
                onCancelClick(it)
            }
            tvOk.setOnClickListener {
                onOkClick(it)
            }

            // For gold = 120 the message ends in "120金币", and "120" is the substring handed to
            // formatTextViewStyle along with the colour and size.
            val text = "当前账户余额为： ${gold}金币"
            FormatKotlinUtils.formatTextViewStyle(tvMsg, text, "#FF312C", 28f, true, "$gold")

            observeLogout()

        }
    }


    companion object {

        @JvmStatic
        fun newInstance(gold:Int) =
            LogoutDialog().apply {
                arguments = Bundle().apply {

                   putInt("gold", gold)
                }
            }
    }
}
