// Stand-in for the Tencent QQ SDK: the signed-in QQ session; QQ is not installed here, so there is none.
package com.tencent.connect.auth;

public class QQToken {
}
