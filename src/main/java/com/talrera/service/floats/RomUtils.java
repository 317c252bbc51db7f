package com.talrera.service.floats;

import android.os.Build;
import android.text.TextUtils;

/** ROM detection for the float-window permission quirks. */
public class RomUtils {

    /** A vivo ROM: vivo maker or brand, or the vivo OS version property is set. */
    public static boolean isVivoRom() {
        if ("vivo".equalsIgnoreCase(Build.MANUFACTURER) || "vivo".equalsIgnoreCase(Build.BRAND)) return true;
        return !TextUtils.isEmpty(SystemProperties.get("ro.vivo.os.version"));
    }
}
