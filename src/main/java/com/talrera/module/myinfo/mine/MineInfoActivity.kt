/*
 * Shows the signed-in account from App.myAccount and sends taps to the pages that change it.
 * initData wires the clicks once and then calls showInfo, which refills every field from the
 * account. showInfo runs again whenever an Account event arrives, or a MsgEvent whose what is 1011
 * or 2024. A nickname edit that returns a result only updates the label on this page.
 */
package com.talrera.module.myinfo.mine

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.View
import com.galdalor.rcl.databinding.ActivityMineInfoBinding
import com.talrera.module.account.Account
import com.talrera.module.app.App
import com.talrera.module.app.MsgEvent
import com.talrera.module.base.BaseKotlinActivity
import com.talrera.module.main.PhoneLoginActivity
import com.talrera.module.myinfo.ModifyAvatarActivity
import com.talrera.module.myinfo.personalinfo.MyNickActivity
import com.talrera.util.image.ImageUtil

/**
 * 个人信息: avatar (tap to change), nickname (tap to edit), masked phone (tap to bind) and user id.
 */
class MineInfoActivity : BaseKotlinActivity<ActivityMineInfoBinding>() {

    override fun initData() {
        requireBinding {
            titleBar.setTitle("个人信息")
            ivAvatar.setOnClickListener { ModifyAvatarActivity.start(this@MineInfoActivity) }
            // One listener serves both the nickname value and its label, and passes the current
            // nickname as the "nick" extra.
            val editNick = View.OnClickListener {
                val intent = Intent(this@MineInfoActivity, MyNickActivity::class.java)
                intent.putExtra("nick", App.myAccount.data.userNick)
                startActivityForResult(intent, REQUEST_NICK)
            }
            tvNickName.setOnClickListener(editNick)
            tvNickNameText.setOnClickListener(editNick)
            // Opens the phone page with "bind" true and the FromPerson origin, rather than as a
            // plain login.
            tvPhone.setOnClickListener {
                val intent = Intent(this@MineInfoActivity, PhoneLoginActivity::class.java)
                intent.putExtra("bind", true)
                intent.putExtra("from", PhoneLoginActivity.FromPerson)
                startActivity(intent)
            }
        }
        // Fills the views once on open; later refreshes come from the event handlers below.
        showInfo()
    }

    private fun showInfo() {
        // With no account or no account data, returns and leaves the views as they are.
        val data = App.myAccount?.data ?: return
        requireBinding {
            ImageUtil.loadImg(ivAvatar, data.userAvatar)
            tvNickName.text = data.userNick
            tvUserId.text = data.userId
            val phone = data.phone ?: ""
            // Hides the 4th to 7th characters, so "13812345678" becomes "138****5678". A number
            // shorter than 7 characters is shown unmasked, and a null phone shows as empty.
            tvPhone.text = if (phone.length >= 7) phone.substring(0, 3) + "****" + phone.substring(7) else phone
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only a confirmed edit counts. The returned "nick" extra sets the label directly without
        // rereading App.myAccount, and a missing extra changes nothing.
        if (requestCode == REQUEST_NICK && resultCode == Activity.RESULT_OK) {
            data?.getStringExtra("nick")?.let { viewBinding.tvNickName.text = it }
        }
    }

    override fun onEventMainThread(event: MsgEvent) {
        super.onEventMainThread(event)
        if (event.what == 1011 || event.what == 2024) showInfo()
    }

    /**
     * Ignores the event's own value and rereads App.myAccount through showInfo.
     */
    fun onEventMainThread(account: Account) {
        showInfo()
    }

    companion object {
        /**
         * Matched in onActivityResult to pick out the result of the nickname edit.
         */
        private const val REQUEST_NICK = 1

        @JvmStatic
        fun start(context: Context) {
            context.startActivity(Intent(context, MineInfoActivity::class.java))
        }
    }
}
