// Stand-in for the MSA OAID SDK: no vendor id service here, so it reports no ids.
package com.bun.miitmdid.core;

import android.content.Context;

import com.bun.miitmdid.interfaces.IIdentifierListener;

public class MdidSdkHelper {
    public static final int SDK_VERSION_CODE = 20220520;
    /** InitSdk answer: the device maker is not supported. */
    public static final int INIT_ERROR_MANUFACTURER_NOSUPPORT = 1008611;

    public static boolean InitCert(Context context, String pem) {
        return false;
    }

    public static void setGlobalTimeout(long millis) {
    }

    /** The listener is not called; the caller handles the "not supported" answer itself. */
    public static int InitSdk(Context context, boolean isGetOAID, IIdentifierListener listener) {
        return INIT_ERROR_MANUFACTURER_NOSUPPORT;
    }
}
