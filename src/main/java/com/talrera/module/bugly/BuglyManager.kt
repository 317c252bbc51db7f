/*
 * Sets up Bugly crash reporting and tags its reports with the current device and user. The
 * process-wide instance is created on first use through double-checked locking. registerBugly
 * should run before setUserInfo, so the IDs attach to an initialised reporter.
 */
package com.talrera.module.bugly

import android.content.Context
import android.os.Build
import com.talrera.util.APPUtils
import com.tencent.bugly.crashreport.CrashReport

class BuglyManager : IBuglyService {

    override fun registerBugly(context: Context?) {
        // The strategy records Build.MODEL as the device model. The app ID is read through
        // APPUtils.getMetaValue under the key BUGLY_APPID. The false argument is the SDK's debug
        // flag.
        val strategy = CrashReport.UserStrategy(context)
        strategy.deviceModel = Build.MODEL
        CrashReport.initCrashReport(context, APPUtils.getMetaValue(context, "BUGLY_APPID"), false,
                strategy)
    }

    override fun setUserInfo(context: Context?, oaid: String?, userId: String?) {
        // oaid becomes the Bugly device ID and userId the user ID, so crash reports can be grouped
        // per device and per account.
        CrashReport.setDeviceId(context, oaid)
        CrashReport.setUserId(context, userId)
    }

    companion object {
        @Volatile
        var manager: BuglyManager? = null

        @JvmStatic // 类名调用单例方法
        fun getInstance(): BuglyManager? {
            // The first check avoids locking once the instance exists. The second check inside the
            // lock stops two racing threads from both constructing one.
            if (manager == null) {
                synchronized(BuglyManager::class.java) {
                    if (manager == null) {
                        manager = BuglyManager()
                    }
                }
            }
            return manager
        }
    }
}
