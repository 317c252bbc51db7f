package com.talrera.util;

import android.content.Context;
import android.content.SharedPreferences;

/** App preferences opened at launch; enableActive marks the app as started (activated). */
public class Preferences {

    private static SharedPreferences sp;

    public static void init(Context context) {
        if (context != null) sp = context.getSharedPreferences("app_preferences", Context.MODE_PRIVATE);
    }

    public static void enableActive() {
        if (sp != null) sp.edit().putBoolean("active", true).apply();
    }
}
