/*
 * Shows the settings screen and routes each tap on its rows to a web page, a dialog or the
 * sign-out sequence. initData reads the gold amount passed through start, makes this activity the
 * single click listener for every clickable view, and fills in the title and version text. onClick
 * then matches the tapped view against the binding's views. The agreement rows load a remote page
 * when the network is available and a bundled asset page otherwise. A confirmed sign-out clears
 * the cached and in-memory account, drops the socket connection and returns to the main screen.
 */
package com.talrera.module.myinfo.settings

import android.content.Context
import android.content.Intent
import android.view.View
import com.talrera.bean.Data
import com.talrera.constant.MyConstants
import com.talrera.module.app.App
import com.talrera.module.app.AppConfig
import com.talrera.module.app.MsgEvent
import com.talrera.module.base.BaseKotlinActivity
import com.talrera.module.common.LogoutDialog
import com.talrera.module.common.MessageDialog
import com.talrera.module.main.AgreementWebActivity
import com.talrera.module.main.fragment.MainFragment
import com.talrera.net.client.NettyClient
import com.talrera.service.LogService
import com.talrera.util.ACache
import com.talrera.util.APPUtils
import com.talrera.util.LogUtil
import com.galdalor.rcl.R
import com.galdalor.rcl.databinding.ActivitySettingsBinding
import de.greenrobot.event.EventBus
import me.leolin.shortcutbadger.ShortcutBadger

class SettingsActivity : BaseKotlinActivity<ActivitySettingsBinding>(), View.OnClickListener {
    /**
     * Gold amount handed over by start; it stays 0 when the activity is opened without the "gold"
     * extra, and it is passed unchanged to the logout dialog.
     */
    var gold = 0

    override fun initData() {
        sm.setStatusBarTintColor(resources.getColor(R.color.color_alpha0))
        setStatusBarWordColor(false)
        val intent = intent
        // getIntent comes from Java as a platform type, so this check keeps getIntExtra from being
        // called on a missing intent; getIntExtra itself falls back to 0 when the key is absent.
        if (intent != null) {
            gold = intent.getIntExtra("gold", 0)
        }

        // Every listener set here is this activity, so onClick needs a branch for each of these
        // views; a view with no branch in the when is silently ignored.
        requireBinding {
            bnLogout.setOnClickListener(this@SettingsActivity)
            tvLogOut.setOnClickListener(this@SettingsActivity)
            rlPrivacyAgreement.setOnClickListener(this@SettingsActivity)
            rlRecharge.setOnClickListener(this@SettingsActivity)
            rlAgreement.setOnClickListener(this@SettingsActivity)
            tvLogOut.setOnClickListener(this@SettingsActivity)
            titleBar.setCenterTextBold(true)
            titleBar.setTitle(resources.getString(R.string.settings))
            tvCurVersion.text = "版本${App.curVersion}"

            LogUtil.i("BuildVersionTime：2022-09-22 21:36:27", true)
        }
    }

    companion object {
        @JvmStatic
        fun start(context: Context, gold: Int) {
            val it = Intent(context, SettingsActivity::class.java)
            it.putExtra("gold", gold)
            context.startActivity(it)
        }
    }

    override fun onClick(v: View) {
        requireBinding {
            // Views are compared by identity with the bound views, so each click matches only the
            // branch for its own binding field.
            when (v) {
                rlRecharge -> {
                    AgreementWebActivity.toWebView(this@SettingsActivity, AppConfig.Recharge_URL)
                }
                bnLogout -> {
                    LogoutDialog.newInstance(gold).showAllowingLoss(supportFragmentManager, "")
                }
                rlPrivacyAgreement -> {
                    // With a connection the privacy agreement comes from the server URL; without
                    // one a copy bundled in the app's assets is shown, so the page still opens
                    // offline. The rlAgreement branch below follows the same rule.
                    if (APPUtils.isNetworkAvailable(this@SettingsActivity)) {
                        AgreementWebActivity.toWebView(
                            this@SettingsActivity,
                            AppConfig.PRIVACY_USERAGREEMENT_URL
                        )
                    } else {
                        AgreementWebActivity.toWebView(
                            this@SettingsActivity,
                            "file:///android_asset/www/privacy_protocol.html"
                        )
                    }
                }
                rlAgreement -> {
                    if (APPUtils.isNetworkAvailable(this@SettingsActivity)) {
                        AgreementWebActivity.toWebView(
                            this@SettingsActivity,
                            AppConfig.USERAGREEMENT_URL
                        )
                    } else {
                        AgreementWebActivity.toWebView(
                            this@SettingsActivity,
                            "file:///android_asset/www/user_protocol.html"
                        )
                    }
                }
                tvLogOut -> {
                    // Sign-out runs only after the user confirms in this dialog; the listener body
                    // is the whole sign-out sequence.
                    MessageDialog.newIns(1)
                        .setMsg(getString(R.string.confirm_logout))
                        .setButton(getString(R.string.confirm), "退出登录")
                        .setOnClickListener {
                            // The log entry is written before any account state is cleared.
                            LogService.writeLog(
                                App.mContext,
                                "SettingsActivity tv_logOut disconnect 退出账号"
                            )
                            APPUtils.outLogin(this@SettingsActivity)
                            // Drops the cached account entry, then replaces the in-memory account
                            // data with a new empty Data object and resets both coin balances to
                            // "0", so neither the disk cache nor the shared state still holds the
                            // signed-out account.
                            ACache.get(App.mContext).remove("save_my_account_data")
                            val emptyData = Data()
                            App.myAccount.data = emptyData
                            MyConstants.myInfoEntity.silverCoin = "0"
                            MyConstants.myInfoEntity.goldCoins = "0"
                            // The socket connection is closed before the activity stack is cleared
                            // back to MainFragment.
                            NettyClient.disconnect()
                            App.cleanActivityToMain(
                                this@SettingsActivity,
                                MainFragment::class.java
                            )
                            // The switch-account flag, badge removal and the 2033 event all come
                            // after navigation is requested, so any MsgEvent subscriber for that
                            // code is notified last.
                            App.isSwicthAccount = true
                            ShortcutBadger.removeCount(this@SettingsActivity)
                            EventBus.getDefault().post(MsgEvent.obtain(2033))
                        }.showAllowingLoss(supportFragmentManager, null)
                }
            }
        }
    }

}
