/*
 * Retrofit callback base that checks the response and hands a BaseEntity body with a status code
 * to onCallback. Results are dropped when the lifecycle owner has fallen below CREATED. HTTP
 * failures and transport errors show a network toast, and server messages are toasted according to
 * the showToast flag. Builder-style setters return this so options can be chained at creation.
 */
package com.talrera.net;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import com.talrera.bean.BaseEntity;
import com.talrera.module.app.App;
import com.talrera.util.LogUtil;
import com.talrera.util.ToastUtil;

import java.util.Date;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public abstract class Tcallback<T> implements Callback<T> {

    /**
     * 数据错误
     */
    public static final int DATA_ERROR      = -2;
    /**
     * 网络错误
     */
    public static final int ERROR           = -1;
    /**
     * http errcode
     */
    public static final int HTTP_ERROR      = -500;


    /**
     * When true, a body with null data and code 0 is reported as success (200) instead of
     * DATA_ERROR.
     */
    private boolean acceptNullData = false;
    private LifecycleOwner lifecycleOwner;

    public Object extra;

    private boolean showToast = true;

    private boolean lifeCycleable = true;

    public Tcallback(){

    }

    public Tcallback(LifecycleOwner lifecycleOwner) {
        this.lifecycleOwner = lifecycleOwner;
    }

    public Tcallback<T> showToast(boolean show) {
        showToast = show;
        return this;
    }

    public Tcallback<T> acceptNullData(boolean b) {
        acceptNullData = b;
        return this;
    }

    public Tcallback<T> setExtra(Object extra) {
        this.extra = extra;
        return this;
    }

    public Object getExtra() {
        return extra;
    }

    public abstract void onCallback(T data, int code);

    @Override
    public void onResponse(Call<T> call, Response<T> response) {
        // Only DESTROYED is below CREATED, so callbacks arriving after the owner is destroyed are
        // ignored; without an owner they always run.
        if(lifeCycleable && (lifecycleOwner != null && !lifecycleOwner.getLifecycle().getCurrentState().isAtLeast
                (Lifecycle.State.CREATED))) {
            return;
        }

        // The HTTP code is passed negated, so 404 becomes -404; this toast ignores showToast.
        if(response.code() != 200) {
            onCallback(null,-Math.abs(response.code()));
            ToastUtil.showToast(App.mContext, "当前网络异常，请检查网络！");
            return;
        }
        // T must be a BaseEntity; any other body type is reported as ERROR.
        if(!(response.body() instanceof BaseEntity)) {
            onCallback(null,ERROR);
            LogUtil.e(getClass().getSimpleName()+"泛型T须是BaseEntity");
            return;
        }
        BaseEntity body = (BaseEntity) response.body();
        if(null == body) {
            body = new BaseEntity();
            body.code = DATA_ERROR;
            body.msg = "数据错误";
        }
        // 取响应头中的服务器时间
        try {
            if (response != null && response.headers() != null && response.headers().getDate("Date") != null) {
                body.date = response.headers().getDate("Date");
            }
        } catch (Exception e) {
            // If reading the header throws, the device clock is used instead.
            e.printStackTrace();
            body.date = new Date();
        }
        // Example: code 0, null data and acceptNullData true give 200; the same body with
        // acceptNullData false gives DATA_ERROR.
        if(null == body.data) {
            if(acceptNullData && body.code == 0) {//有些接口没有data
                onCallback((T) body, 200);
            }else {
                onCallback((T) body, DATA_ERROR);
            }
        }else {
            // Control reaches here only with HTTP 200, so the code passed is 200.
            onCallback((T) body, Math.abs(response.code()));
        }
        // Toasts the server message for any code other than 0 or 200; 302 is left to the caller.
        if(showToast && body.code != 0 && body.code != 200 && body.msg != null && body.code !=  302) {//302单独处理
            ToastUtil.showToast(App.mContext, body.msg);
        }
    }
    @Override
    public void onFailure(Call<T> call, Throwable e) {
        // Same lifecycle guard as onResponse.
        if(lifeCycleable && (lifecycleOwner != null && !lifecycleOwner.getLifecycle().getCurrentState().isAtLeast
                (Lifecycle.State.CREATED))) {
            return;
        }
        // Transport failures report ERROR with null data, and the log includes the request URL.
        onCallback(null,ERROR);
        if(showToast)
            ToastUtil.showToast(App.mContext, "当前网络异常，请检查网络！");
        LogUtil.e(String.format("Tcallback 请求出现了异常：%s, 请求URL:%s", e.getMessage(),
                call.request().url().toString()));
    }

}
