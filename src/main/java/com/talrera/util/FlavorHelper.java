package com.talrera.util;

import android.app.Activity;
import android.content.Context;

/** Per-flavor SDK hooks. This build has a single flavor, which needs none. */
public class FlavorHelper {

    public static void initFlavor(Context context) {
    }

    public static void connectFlavor(Activity activity) {
    }
}
