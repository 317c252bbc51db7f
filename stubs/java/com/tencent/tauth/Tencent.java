// Stand-in for the Tencent QQ SDK: QQ is not installed here, so no QQ result ever comes back.
package com.tencent.tauth;

import android.content.Intent;

public class Tencent {
    /** No QQ activity was started, so there is no QQ result to hand to the listener. */
    public static boolean onActivityResultData(int requestCode, int resultCode, Intent data, IUiListener listener) {
        return false;
    }
}
