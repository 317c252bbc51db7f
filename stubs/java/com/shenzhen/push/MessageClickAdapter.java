// Stand-in for the vendor mixed push SDK: handler of a clicked notification.
package com.shenzhen.push;

import android.content.Context;

public class MessageClickAdapter {
    public void onNotificationMessageClicked(Context context, String message, boolean isOffline) {
    }
}
