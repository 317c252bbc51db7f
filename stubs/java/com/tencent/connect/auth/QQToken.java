// Stand-in for the Tencent QQ SDK: the signed-in QQ session.
package com.tencent.connect.auth;

import org.json.JSONObject;

public class QQToken {
    /** The signed-in user's info; null while no one has signed in. */
    public JSONObject info;
}
