// Stand-in for the vendor mixed push SDK: no push channel here, so no type and no token.
package com.shenzhen.push;

import android.content.Context;

public class MixPushManager {
    private static final MixPushManager INSTANCE = new MixPushManager();

    public static MixPushManager getInstance() {
        return INSTANCE;
    }

    public void register(Context context, MessageClickAdapter adapter) {
    }

    public String getPushType() {
        return "";
    }

    public String getPushToken() {
        return "";
    }
}
