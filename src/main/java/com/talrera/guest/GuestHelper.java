/*
 * Routes users without a login session to a login screen. isGuestMode treats the user as a guest
 * when the account, its data or its session id is missing. interceptClick calls clickOnGuestMode
 * for guests, logs the attempt and returns true. clickOnGuestMode opens one-tap login only when a
 * SIM is present and the verification SDK reports that it is both initialized and enabled.
 * Otherwise it falls back to LoginActivity.
 */
package com.talrera.guest;

import static com.talrera.constant.MyConstants.ACTION_RET;

import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import cn.jiguang.verifysdk.api.JVerificationInterface;

import com.talrera.module.app.App;
import com.talrera.module.base.BaseActivity;
import com.talrera.module.jiguangLogin.JiguangUtils;
import com.talrera.module.main.LoginActivity;
import com.talrera.service.LogService;
import com.talrera.util.LogUtil;

public class GuestHelper {

    /**
     * 游客模式下跳转到登录（极光一键登录或普通登录页）
     */
    public static void clickOnGuestMode(Context context) {
        //  极光相关检测结果
        boolean preLoginSuccess = JVerificationInterface.isInitSuccess();  // 极光是否初始化
        // Both SDK checks run and are logged before the SIM check, so the log keeps them even when
        // the code takes the fallback path.
        LogUtil.i("极光-是否初始化成功 " + preLoginSuccess);
        boolean enable = JVerificationInterface.checkVerifyEnable(context);
        LogUtil.i("极光-是否验证开启 " + enable);

        if (hasSimCard(context)) {     //sim卡可用
            // One-tap login needs all three conditions. If any one fails, the code opens the
            // ordinary LoginActivity.
            if (enable && preLoginSuccess) {      // sdk环境和 sim卡可用

                // The cast requires the context to be a BaseActivity. If it is not, the
                // ClassCastException escapes here and only interceptClick catches it.
                JiguangUtils.gotoJiguangLogin((BaseActivity) context);

            } else {  // sim卡可用，sdk环境不可用
                context.startActivity(new Intent(context, LoginActivity.class).setAction(ACTION_RET));

            }
        } else {    // sim卡不可用

            context.startActivity(new Intent(context, LoginActivity.class).setAction(ACTION_RET));
        }
    }

    public static boolean hasSimCard(Context context) {
        TelephonyManager telephonyManager = (TelephonyManager) context
                .getSystemService(Context.TELEPHONY_SERVICE);
        int simState = telephonyManager.getSimState();
        // Only the ABSENT and UNKNOWN SIM states count as no SIM. Every other state, such as
        // PIN-locked or ready, counts as a SIM being present.
        boolean result = true;
        switch (simState) {
            case TelephonyManager.SIM_STATE_ABSENT:
                result = false; // 没有SIM卡
                break;
            case TelephonyManager.SIM_STATE_UNKNOWN:
                result = false;
                break;
        }

        if (result) {
            LogUtil.i("极光-有SIM卡");
        } else {
            LogUtil.i("极光-无SIM卡");
        }
        return result;
    }

    /**
     * 判断是否处于游客状态
     */
    public static boolean isGuestMode() {
        // A null account, null data, or a null or empty sessionId each counts as guest mode.
        return App.myAccount == null || App.myAccount.data == null || TextUtils.isEmpty(App.myAccount.data.sessionId);
    }

    /**
     * 拦截游客操作
     */
    public static boolean interceptClick(Context context) {
        if (isGuestMode()) {
            // A failure to open login is logged and swallowed, so the method still returns true
            // and reports the action as intercepted.
            try {
                clickOnGuestMode(context);
                LogService.writeLog(App.mContext, "游客登录弹窗：" + context);
            } catch (Exception e) {
                LogService.writeLog(App.mContext, "游客登录弹窗错误：" + e.getMessage());
                e.printStackTrace();
            }
            return true;
        } else {
            return false;
        }
    }

}
