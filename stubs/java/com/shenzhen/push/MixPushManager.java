// Stand-in for the vendor mixed push SDK: no push channel here, so no type and no token; it keeps the click handler.
package com.shenzhen.push;

import android.content.Context;

public class MixPushManager {
    private static final MixPushManager INSTANCE = new MixPushManager();
    /** The handler a notification click is given to. */
    public MessageClickAdapter clickAdapter;

    public static MixPushManager getInstance() {
        return INSTANCE;
    }

    public void register(Context context, MessageClickAdapter adapter) {
        clickAdapter = adapter;
    }

    public String getPushType() {
        return "";
    }

    public String getPushToken() {
        return "";
    }
}
