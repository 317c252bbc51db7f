/*
 * Sets App.hasPressedKeyHome when the system closes its dialogs because the user pressed HOME or
 * opened recent apps. Nothing is heard until registerListener runs on the given context.
 */
package com.talrera.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;

import com.talrera.module.app.App;

/** Watches the HOME / recent-apps keys (ACTION_CLOSE_SYSTEM_DIALOGS) and sets App.hasPressedKeyHome. */
public class HomeListener {

    private final Context context;
    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context c, Intent intent) {
            if (!Intent.ACTION_CLOSE_SYSTEM_DIALOGS.equals(intent.getAction())) return;
            String reason = intent.getStringExtra("reason");
            // Other reasons, such as an ordinary dialog dismissal, are ignored. The flag is only
            // ever set here, never cleared.
            if ("homekey".equals(reason) || "recentapps".equals(reason)) {
                App.hasPressedKeyHome = true;
            }
        }
    };

    public HomeListener(Context context) {
        this.context = context;
    }

    public void registerListener() {
        IntentFilter filter = new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
        if (Build.VERSION.SDK_INT >= 33) {
            // From API 33 the flag overload is used; RECEIVER_EXPORTED lets in this broadcast,
            // which the system sends.
            context.registerReceiver(receiver, filter, Context.RECEIVER_EXPORTED);
        } else {
            context.registerReceiver(receiver, filter);
        }
    }
}
