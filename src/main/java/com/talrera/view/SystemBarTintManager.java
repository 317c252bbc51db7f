/*
 * Lets an activity set its status bar colour, after the constructor has the window draw its own
 * system bar backgrounds.
 */
package com.talrera.view;

import android.app.Activity;
import android.view.Window;
import android.view.WindowManager;

/**
 * Colours the status bar of an activity.
 */
public class SystemBarTintManager {

    private final Window window;

    public SystemBarTintManager(Activity activity) {
        window = activity.getWindow();
        // Window.setStatusBarColor has an effect only with translucent status cleared and the bar
        // backgrounds drawn.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
    }

    public void setStatusBarTintColor(int color) {
        window.setStatusBarColor(color);
    }
}
