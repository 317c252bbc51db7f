/*
 * Static helpers that run GET or POST requests through TalreraHttp and report the raw response
 * string to a BaseCallBack. Both build their parameters with getRequestParams. On success they
 * pass the body with SUCCESS_CODE; on failure they pass null with the library's error code. A null
 * callback is allowed and only skips the hand-off.
 */
package com.talrera.net;

import com.talrera.lib.http.TalreraHttp;
import com.talrera.lib.http.TalreraRequestParams;
import com.talrera.lib.http.TalreraResponse;
import com.talrera.lib.http.OnTalreraResponseListener;
import com.talrera.module.base.BaseCallBack;
import com.talrera.util.LogUtil;

import java.io.File;
import java.util.Iterator;
import java.util.Map;

/**
 * 网络请求类
 */

public class NetRequest {

    /**
     * 成功的返回码
     */
    public static final int SUCCESS_CODE = 0;

    /**
     * 错误的返回码
     */
    public static final int CLIENT_ERROR_CODE = -1;

    public static final int ERROR_CODE_302 = 302;
    /**
     * 获取请求参数
     */
    private static TalreraRequestParams getRequestParams(String url, Map<String, Object> params) {
        // Each map entry becomes one parameter: File values are added as files, and all others are
        // cast to String, so an Integer value would throw ClassCastException; a null map yields
        // params holding only the URL.
        TalreraRequestParams requestParams = new TalreraRequestParams(url);
        if (params != null) {
            Iterator<Map.Entry<String, Object>> iterator = params.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry<String, Object> next = iterator.next();
                String key = next.getKey();
                Object obj = params.get(key);
                if (obj instanceof File) {
                    requestParams.add(key, (File) obj);
                } else {
                    requestParams.add(key, (String) obj);
                }
            }
        }
        return requestParams;
    }

    /**
     * 开始进行Get请求
     */
    public static void startGetRequest(String url, Map<String, Object> params, final BaseCallBack callBack) {
        TalreraRequestParams requestParams = getRequestParams(url, params);
        TalreraHttp.createHttp().get(requestParams, String.class, new OnTalreraResponseListener<String>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSucceed(TalreraResponse<String> response) {
                // The string is passed unparsed, and the receive log runs only when a callback
                // exists.
                if (null != callBack) {
                    String data = response.get();
                    callBack.onResult(data, SUCCESS_CODE);
                    LogUtil.d("RECV：" + data);
                }

            }

            @Override
            public void onFailed(Exception e, int errorCode) {
                // The callback receives null data and the library's errorCode rather than
                // CLIENT_ERROR_CODE; the error is logged even without a callback.
                if (null != callBack) {
                    callBack.onResult(null, errorCode);
                }
                LogUtil.e("RECV：错误码：" + errorCode + "/" + e.getMessage());
            }

            @Override
            public void onFinish() {

            }
        });
    }

    /**
     * 开始进行Post请求
     */
    public static void startPostRequest(String url, Map<String, Object> params, final BaseCallBack callBack) {
        TalreraRequestParams requestParams = getRequestParams(url, params);
        // Same flow as startGetRequest, differing only in the HTTP method.
        TalreraHttp.createHttp().post(requestParams, String.class, new OnTalreraResponseListener<String>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSucceed(TalreraResponse<String> response) {
                if (null != callBack) {
                    String data = response.get();
                    callBack.onResult(data, SUCCESS_CODE);
                    LogUtil.d("RECV：" + data);
                }

            }

            @Override
            public void onFailed(Exception e, int errorCode) {
                if (null != callBack) {
                    callBack.onResult(null, errorCode);
                }
                LogUtil.e("RECV：错误码：" + errorCode + "/" + e.getMessage());

            }


            @Override
            public void onFinish() {

            }
        });
    }


}
