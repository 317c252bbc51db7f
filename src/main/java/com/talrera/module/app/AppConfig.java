package com.talrera.module.app;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.talrera.bean.DispatchJsonEntity;
import com.talrera.constant.MyConstants;
import com.talrera.lib.upload.TalreraUploadManager;
import com.talrera.module.base.BaseActivity;
import com.talrera.net.client.NettyClient;

import org.litepal.LitePal;
import org.litepal.LitePalDB;

import java.util.concurrent.TimeUnit;

import de.greenrobot.event.EventBus;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * Where the app's servers are. switchEnvironment() sets every base URL for the current environment;
 * the system property "rcl.host" (e.g. http://127.0.0.1:8080), when set, replaces the host of every
 * environment and WeChat's API host, so that all HTTP traffic, the dispatch address, uploads, images and the game link go
 * to that one server. The dispatch reply (getDispatchAddress) then gives the game-link host and
 * port, the maintenance flag and the update info, and may move the API and H5 hosts.
 */
public class AppConfig {
    private static final String TAG = "AppConfig";
    /** Setting that points every server at one host, e.g. -Drcl.host=http://127.0.0.1:8080 */
    public static final String HOST_PROPERTY = "rcl.host";

    public enum Environment {
        DEVELOP("http://dev.rcl.example"),
        TEST("http://test.rcl.example"),
        OPERATION("https://rcl.example");

        final String host;

        Environment(String host) {
            this.host = host;
        }
    }

    public static Environment environment = Environment.OPERATION;
    /** Shows the environment switch and the token login on the login screen. */
    public static boolean APP_SHOW_TEST_DIALOG = false;

    public static OkHttpClient client;
    /** Root of the business API (App.retrofit); ends with "/". */
    public static String API_URL;
    /** Root of the log report API (App.logRetrofit); ends with "/". */
    public static String LOG_URL;
    public static String H5_URL;
    public static String Kefu_Url;
    public static String QUESTION_URL;
    public static String USERAGREEMENT_URL;
    public static String PRIVACY_USERAGREEMENT_URL;
    public static String Recharge_URL;
    public static String Driver_Level_Rule_URL;
    public static String APP_LOGO;
    /** Root of the bug tracker the bug reporter posts to; ends with "/". */
    public static String CHANDAO_URL;
    /** Root of WeChat's OAuth API (sign-in answers); ends with "/". */
    public static String WECHAT_API_URL;

    /** The host override, or null. */
    static String hostOverride() {
        String host = System.getProperty(HOST_PROPERTY);
        if (TextUtils.isEmpty(host)) return null;
        return host.endsWith("/") ? host.substring(0, host.length() - 1) : host;
    }

    public static void switchEnvironment() {
        String override = hostOverride();
        String host = override != null ? override : environment.host;
        MyConstants.DISPATCH_1 = host + "/dispatch/";
        MyConstants.DISPATCH_2 = host + "/dispatch2/";
        MyConstants.DISPATCH_ADDRESS = MyConstants.DISPATCH_1;
        API_URL = host + "/";
        LOG_URL = host + "/";
        setH5Url(host + "/h5/");
        APP_LOGO = host + "/img/logo.png";
        CHANDAO_URL = host + "/zentao/";
        WECHAT_API_URL = override != null ? override + "/" : "https://api.weixin.qq.com/";
        App.qiNiuUploadUrl = host + "/upload_key";
        TalreraUploadManager.uploadUrl = host + "/upload";
        App.IMAGE_DOWANLOAD_PREFIX = host + "/img/";
        App.LOADIMAGE_URL = App.IMAGE_DOWANLOAD_PREFIX + App.ICON_DOWNLOAD_SERVERLET;
        if (client != null) initRetrofit();
    }

    /** Builds client, App.retrofit (API) and App.logRetrofit. Every request carries the session headers. */
    public static void initRetrofit() {
        if (API_URL == null) switchEnvironment();
        client = new OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(20, TimeUnit.SECONDS)
                .addInterceptor(chain -> {
                    Request.Builder request = chain.request().newBuilder()
                            .header("os", "android")
                            .header("version", String.valueOf(App.curVersion));
                    if (App.myAccount != null && App.myAccount.data != null) {
                        if (App.myAccount.data.sessionId != null) request.header("sessionId", App.myAccount.data.sessionId);
                        if (App.myAccount.data.userId != null) request.header("userId", App.myAccount.data.userId);
                    }
                    return chain.proceed(request.build());
                })
                .build();
        App.retrofit = build(API_URL);
        App.logRetrofit = build(LOG_URL);
    }

    private static Retrofit build(String baseUrl) {
        return new Retrofit.Builder()
                .client(client)
                .baseUrl(baseUrl)
                .addConverterFactory(GsonConverterFactory.create())
                // Replies are delivered on the main thread, where callers set LiveData values.
                .callbackExecutor(command -> new Handler(Looper.getMainLooper()).post(command))
                .build();
    }

    interface DispatchService {
        @GET("config")
        Call<DispatchJsonEntity> dispatch(@Query("platform") String platform, @Query("version") String version);
    }

    public static void getDispatchAddress() {
        getDispatchAddress(null);
    }

    /** Fetches the dispatch reply (falling back once to DISPATCH_2); an activity's loading dialog is dismissed. */
    public static void getDispatchAddress(Context context) {
        requestDispatch(context, App.dispatchRetrofit, true);
    }

    private static void requestDispatch(Context context, Retrofit retrofit, boolean mayRetry) {
        retrofit.create(DispatchService.class).dispatch(App.platForm, App.curVersion).enqueue(new Callback<DispatchJsonEntity>() {
            @Override
            public void onResponse(Call<DispatchJsonEntity> call, Response<DispatchJsonEntity> response) {
                if (response.body() != null) {
                    applyDispatch(response.body());
                    done(context);
                } else {
                    onFailure(call, new IllegalStateException("dispatch HTTP " + response.code()));
                }
            }

            @Override
            public void onFailure(Call<DispatchJsonEntity> call, Throwable t) {
                Log.e(TAG, "dispatch failed: " + call.request().url() + " " + t);
                if (mayRetry && MyConstants.DISPATCH_2 != null) {
                    requestDispatch(context, new Retrofit.Builder().client(client != null ? client : new OkHttpClient())
                            .baseUrl(MyConstants.DISPATCH_2)
                            .addConverterFactory(GsonConverterFactory.create()).build(), false);
                } else {
                    done(context);
                }
            }
        });
    }

    private static void done(Context context) {
        if (context instanceof BaseActivity) ((BaseActivity<?, ?>) context).dismissLoadingProgress();
    }

    static void applyDispatch(DispatchJsonEntity entity) {
        DispatchJsonEntity.InfoMapBean info = entity.getInfoMap();
        String override = hostOverride();
        if (info != null) {
            if (override == null && !TextUtils.isEmpty(info.getDomain())) {
                API_URL = slash(info.getDomain());
                if (client != null) App.retrofit = build(API_URL);
            }
            if (override == null && !TextUtils.isEmpty(info.getWap())) setH5Url(slash(info.getWap()));
            if (override == null && !TextUtils.isEmpty(info.getPhpApi())) {
                LOG_URL = slash(info.getPhpApi());
                if (client != null) App.logRetrofit = build(LOG_URL);
            }
            if (!TextUtils.isEmpty(info.getImHost())) {
                NettyClient.HOST = override != null ? HttpUrl.get(override).host() : info.getImHost();
            }
            if (!TextUtils.isEmpty(info.getImPort())) {
                try {
                    NettyClient.PORT = Integer.parseInt(info.getImPort().trim());
                } catch (NumberFormatException e) {
                    Log.e(TAG, "bad imPort " + info.getImPort());
                }
            }
            App.isMaintain = "1".equals(info.getMainTain()) || "true".equalsIgnoreCase(info.getMainTain());
        }
        if (entity.getVersionInfo() != null) {
            EventBus.getDefault().postSticky(MsgEvent.obtain(MyConstants.EVENT_APP_UPDATE, entity.getVersionInfo()));
        }
    }

    /** The web pages' root and every page address built from it. */
    private static void setH5Url(String root) {
        H5_URL = root;
        Kefu_Url = H5_URL + "kefu.html";
        QUESTION_URL = H5_URL + "question.html";
        USERAGREEMENT_URL = H5_URL + "user_protocol.html";
        PRIVACY_USERAGREEMENT_URL = H5_URL + "privacy_protocol.html";
        Recharge_URL = H5_URL + "recharge_protocol.html";
        Driver_Level_Rule_URL = H5_URL + "driver_level_rule.html";
    }

    private static String slash(String url) {
        return url.endsWith("/") ? url : url + "/";
    }

    /** Switches LitePal to the user's own database. */
    public static void initDataBase(String userId) {
        LitePal.use(LitePalDB.fromDefault("rcl_" + userId));
    }
}
