package com.talrera.service.floats;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

/** Overlay ("display over other apps") permission: the check and the settings page. */
public class FloatWindowParamManager {

    public static boolean checkPermission(Context context) {
        return context != null && Settings.canDrawOverlays(context);
    }

    /** The same check as checkPermission, under the name the activities call. */
    public static boolean checkOverlayPermission(Context context) {
        return checkPermission(context);
    }

    /** Opens the system page where the user grants the overlay permission to this app. */
    public static void tryJumpToPermissionPage(Context context) {
        if (context == null) return;
        Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                Uri.parse("package:" + context.getPackageName()));
        if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (Exception e) {
            Intent fallback = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                    Uri.parse("package:" + context.getPackageName()));
            if (!(context instanceof Activity)) fallback.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            try {
                context.startActivity(fallback);
            } catch (Exception ignored) {
            }
        }
    }
}
