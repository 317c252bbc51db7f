// Stand-in for JiGuang JVerification: callback of dismissLoginAuthActivity.
package cn.jiguang.verifysdk.api;

public interface RequestCallback<T> {
    void onResult(int code, T msg);
}
