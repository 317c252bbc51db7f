/*
 * Declares the crash-reporting setup and user-tagging calls that BuglyManager implements.
 */
package com.talrera.module.bugly

import android.content.Context

interface IBuglyService {

    fun registerBugly(context: Context?)

    fun setUserInfo(context: Context?, oaid: String?, userId: String?)
}
