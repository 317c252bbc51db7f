/*
 * Starts this page from any non-null context, passing url as the "url" extra to the inherited
 * WebViewActivity.
 */
package com.talrera.module.main

import android.app.Activity
import android.content.Context
import android.content.Intent
import com.talrera.module.common.WebViewActivity

/**
 * The customer-service web page, shown by the in-app browser.
 */
class KefuWebViewActivity : WebViewActivity() {
    companion object {
        @JvmStatic
        fun start(context: Context?, url: String?) {
            context ?: return
            val intent = Intent(context, KefuWebViewActivity::class.java).putExtra("url", url)
            // A non-Activity context, such as the application, needs FLAG_ACTIVITY_NEW_TASK to
            // start an activity; an Activity context keeps the page in its own task.
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
        }
    }
}
