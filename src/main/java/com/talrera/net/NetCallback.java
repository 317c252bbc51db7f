package com.talrera.net;

import android.util.Log;

import com.talrera.bean.BaseBean;
import com.talrera.bean.ErrorCode;
import com.talrera.module.base.BaseCallBack;

import de.greenrobot.event.EventBus;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Retrofit callback handing the body (null when there is none) and the HTTP status to a BaseCallBack,
 * or null and ERROR on a transport failure. A body carrying a session code (300, 302-305) is also
 * posted as an ErrorCode event with its msg and the request URL. Runs on the thread Retrofit
 * delivers on (the main thread on Android).
 */
public class NetCallback<T> implements Callback<T> {
    public static final int ERROR = -1;
    private static final String TAG = "NetCallback";

    private final BaseCallBack<T> callBack;

    public NetCallback(BaseCallBack<T> callBack) {
        this.callBack = callBack;
    }

    @Override
    public void onResponse(Call<T> call, Response<T> response) {
        T body = response.body();
        if (body instanceof BaseBean) {
            BaseBean bean = (BaseBean) body;
            if (bean.code == 300 || (bean.code >= 302 && bean.code <= 305)) {
                EventBus.getDefault().post(new ErrorCode(bean.code, bean.msg, call.request().url().toString()));
            }
        }
        if (callBack != null) callBack.onResult(body, response.code());
    }

    @Override
    public void onFailure(Call<T> call, Throwable t) {
        Log.e(TAG, "request failed: " + call.request().url() + " " + t);
        if (callBack != null) callBack.onResult(null, ERROR);
    }
}
