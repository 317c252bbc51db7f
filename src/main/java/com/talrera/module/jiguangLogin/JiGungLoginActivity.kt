/*
 * A transparent screen that runs a third-party (WeChat or QQ) login and closes itself once it has
 * a result. start passes an action type and a login type; initData reads them back and opens the
 * matching registration screen in "login" mode, or finishes on unknown values. The platform's
 * result comes back as a ThirdPartyRespond event, and onEventMainThread turns the user profile
 * into a call to login. login sends that profile, with the push type and token, to the server
 * through Retrofit. On success it stores the account in App.myAccount and the cache, dismisses the
 * verification auth screen and reconnects the IM client; loginLock blocks a second request while
 * one is pending.
 */
package com.talrera.module.jiguangLogin

import android.content.Context
import android.content.Intent
import android.text.TextUtils
import cn.jiguang.verifysdk.api.JVerificationInterface
import com.alibaba.fastjson.JSON
import com.talrera.common.register.RegisterByQQActivity
import com.talrera.common.register.RegisterByWechatActivity
import com.talrera.common.register.ThirdPartyRespond
import com.talrera.common.share.core.ShareManager
import com.talrera.module.account.Account
import com.talrera.module.app.App
import com.talrera.module.app.MsgEvent
import com.talrera.module.base.BaseActivity
import com.talrera.module.base.BaseKotlinActivity
import com.talrera.module.common.BanDialog
import com.talrera.module.main.LoginModel
import com.talrera.net.client.NettyClient
import com.talrera.service.LogService
import com.talrera.util.ACache
import com.talrera.util.APPUtils
import com.talrera.util.HandlerAvatar
import com.talrera.util.LogUtil
import com.talrera.util.NoFastClickBaseActivityUtils
import com.talrera.util.ToastUtil
import com.galdalor.rcl.databinding.ActivityJiguangLoginBinding
import com.shenzhen.push.MixPushManager
import de.greenrobot.event.EventBus
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * 1/ 透明界面，进入时 进入登录界面
 * 2/ 根据登录的结果关闭
 */
class JiGungLoginActivity : BaseKotlinActivity<ActivityJiguangLoginBinding>() {
    /**
     * Chooses the branch in initData; falls back to TYPE_LOGIN_CODE when the "type" extra is
     * missing.
     */
    private var actionType: Int = TYPE_LOGIN_CODE
    private var loginType: Int = LOGIN_TYPE_WX_CODE
    /**
     * Set just before the request is queued and cleared in every callback branch, so a second
     * login call while a request is pending returns at once.
     */
    public var loginLock = false

    companion object {
        const val TYPE_LOGIN_CODE = 0x2001  //进行登录授权
        const val TYPE_PERMISSION_CODE = 0x2002   //进行权限申请

        const val LOGIN_TYPE_WX_CODE = 0x3001
        const val LOGIN_TYPE_QQ_CODE = 0x3002

        @JvmStatic
        fun start(context: Context, type: Int,loginType: Int) {
            val intent = Intent(context, JiGungLoginActivity::class.java)
            intent.putExtra("type", type)
            intent.putExtra("loginType", loginType)
            context.startActivity(intent)
        }
    }

    /**
     * NettyClient.connect runs on a new plain thread because connectIM is called from the Retrofit
     * response callback, which on Android is delivered on the main thread.
     */
    private fun connectIM() {
        object : Thread() {
            override fun run() {
                NettyClient.connect()
            }
        }.start()
    }

    override fun initData() {
        val intent: Intent? = intent
        if (intent != null) {
            // Example: type 0x2001 with loginType 0x3002 opens RegisterByQQActivity, while
            // loginType 0x3005 only logs and finishes.
            actionType = intent.getIntExtra("type", TYPE_LOGIN_CODE)
            loginType = intent.getIntExtra("loginType", LOGIN_TYPE_WX_CODE)
            when (actionType) {
                TYPE_LOGIN_CODE -> {
                    if (loginType == LOGIN_TYPE_WX_CODE){
                        val intent = Intent(this, RegisterByWechatActivity::class.java)
                        intent.putExtra("type", "login")
                        startActivity(intent)
                    }else if(loginType == LOGIN_TYPE_QQ_CODE){
                        val intent = Intent(this, RegisterByQQActivity::class.java)
                        intent.putExtra("type", "login")
                        startActivity(intent)
                    }else{
                        LogUtil.i("极光登录透明界面：无匹配到登录类型",true)
                        finish()
                    }

                }
                // No screen is started for this type and the activity is not finished, so it stays
                // open.
                TYPE_PERMISSION_CODE -> { //权限申请
                }
                else -> {                //未知操作
                    LogUtil.i("极光登录透明界面：无匹配到操作类型",true)
                    finish()
                }
            }
        }
    }

    /**
     *第三方登录授权成功
      */
    public fun login(loginTypeName: String?,loginToken: String?, platNick:String?,
                     platAvatar:String?, openId:String?, accessToken:String?, thirdType:String?, third_part_unionid:String?)
    {
        if (loginLock) {
            return
        }
        val pushType = MixPushManager.getInstance().pushType
        val pushToken = MixPushManager.getInstance().pushToken
        // The IM connection is dropped before the account changes and is reopened by connectIM
        // only after a successful login.
        NettyClient.disconnect()
        loginLock = true

        val loginModel = App.retrofit.create(LoginModel::class.java)

        //登录处理
        val login = loginModel.login(
            loginTypeName,
            loginToken,
            "",
            platNick,
            platAvatar,
            "",
            pushType,
            pushToken,
            accessToken,
            openId,
            thirdType,
            third_part_unionid
        )

        login.enqueue(object : Callback<Account?> {
            override fun onFailure(call: Call<Account?>, t: Throwable) {
                dismissLoadingProgress()
                ToastUtil.showToast(this@JiGungLoginActivity, "登录失败")
                loginLock = false
                finish()
            }

            override fun onResponse(call: Call<Account?>, response: Response<Account?>) {
                dismissLoadingProgress()
                LogUtil.i(response.toString())

                // A missing body shows the failure toast and then falls through to the shared
                // unlock-and-finish at the end.
                if (response.body() == null) {
                    ToastUtil.showToast(this@JiGungLoginActivity, "登录失败")
                } else if (response.body()!!.code == 0 && response.body()!!.data != null) {
                    App.myAccount = response.body()
                    try {
                        // Stored in whole seconds, for example 12345678 ms becomes 12345.
                        App.myAccount.data.now_time = System.currentTimeMillis() / 1000
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }

                    APPUtils.writeGuestLog(this@JiGungLoginActivity)
                    LogService.uploadLog(this@JiGungLoginActivity)
                    ACache.get(this@JiGungLoginActivity).put("save_my_account_data", JSON.toJSONString(App.myAccount))
                    EventBus.getDefault().post(MsgEvent.obtain(2032))
                    App.myAccount.data.loginType = loginTypeName
                    JVerificationInterface.dismissLoginAuthActivity()
                    connectIM()
                    val data = App.myAccount.data

                    // The avatar is downloaded only for accounts flagged registerLogin whose
                    // avatar string is non-empty and starts with "http".
                    if (data.registerLogin) {
                        if (!TextUtils.isEmpty(data.userAvatar)) {
                            val userAvatar: String = App.myAccount.data.userAvatar
                            if (userAvatar.startsWith("http")) {
                                HandlerAvatar.downloadAvatar()
                            }
                        }
                    }
                } else if (response.body()!!.code == 1400 || response.body()!!.code == 1401) {
                    App.myAccount = response.body()
                    // Code 1401 gives the dialog "设备" (device) and 1400 gives "账号" (account); the
                    // banned account is still stored in App.myAccount first.
                    BanDialog.newInstance(if (response.body()!!.code == 1401) "设备" else "账号")
                        .setOnDismissListening { finish() }
                        .showAllowingLoss(supportFragmentManager, null)
                    // The screen stays open while the ban dialog it hosts is shown, and closes with it.
                    loginLock = false
                    return
                } else {
                    // Reached for any code other than 0, 1400 and 1401, and for code 0 with null
                    // data; the server's msg is shown as the toast.
                    if (response.body() != null) {
                        ToastUtil.showToast(
                            this@JiGungLoginActivity,
                            response.body()!!.msg
                        )
                    }
                }
                // Every other response path unlocks and closes this transparent screen, whether it
                // succeeded or failed.
                loginLock = false
                finish()
            }
        })
    }

    /**
     * 第三方登录监听
     * @param event
     */
    override fun onEventMainThread(event: ThirdPartyRespond) {
        // 防止连续多次执行
        if (BaseActivity.isTopActivity(this) && !NoFastClickBaseActivityUtils.isFastClick(1000)) {
            // Reached only when this activity is on top and no other event passed the 1000 ms
            // fast-click check just before; otherwise the else branch logs and finishes.
            val json = event.toString()
            LogUtil.i("第三方登录 主界面回调：$json")
            // Any code other than 1 counts as a failed authorization and closes the screen without
            // contacting the server.
            if (event.code != 1) {
                dismissLoadingProgress()
                LogUtil.i("jiguangLogin " + event.platform + "login 登录失败", true)
                finish()
                return
            }

            // An empty nick becomes a single space, so "" is sent as " ", while any non-empty nick
            // passes through unchanged.
            val nickName = if (event.getUser().getNick().length >= 1) event.getUser().getNick() else (event.getUser().getNick() + " ")
            val userSex = event.getUser().getSex()
            val headUrl = event.getUser().getAvatar()
            val unionId = event.getUser().getUnionId()
            val region = event.getUser().getCountry()
            val province = event.getUser().getProvince()
            val city = event.getUser().getCity()
            val openId = event.getUser().getOpenId()
            val accessToken = event.getUser().getAccessToken()
            // For a platform other than wechat or qq nothing is called, so the screen and
            // loginLock stay as they are.
            when (event.getPlatform()) {
                // "weChat" serves as both loginTypeName and thirdType, and that loginTypeName is
                // later written into App.myAccount.data.loginType.
                ShareManager.SharePlatform.wechat -> login(
                    "weChat",
                    unionId,
                    nickName,
                    headUrl,
                    openId,
                    accessToken,
                    "weChat",
                    unionId
                )

                ShareManager.SharePlatform.qq -> login(
                    "qq",
                    unionId,
                    nickName,
                    headUrl,
                    openId,
                    accessToken,
                    "qq",
                    unionId
                )

                else -> {}
            }
        } else {
            LogUtil.i("不是最上层的activity")
            LogService.writeLog(App.mContext, "不是最上层的activity")
            finish()
        }
    }
}
