/*
 * Static helpers that the rest of the app calls directly: link routing, payment polling, device
 * and network checks, tap debouncing, and text and number formatting. Many of them read shared
 * state from App, MyContext and MyConstants instead of taking it as parameters, so that state must
 * be set up before they run. The network helpers build an AppService or IMainModule proxy from a
 * Retrofit instance held by App and return at once. Their results arrive later in callbacks, which
 * log, update MyConstants or call a QueryOrderListener. The debounce checks keep their last
 * accepted time in static fields that every caller shares.
 */
package com.talrera.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.SystemClock;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.View;

import androidx.core.app.NotificationManagerCompat;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.talrera.bean.BaseEntity;
import com.talrera.bean.IPV6Entity;
import com.talrera.bean.ReserveDataEntity;
import com.talrera.common.share.core.ShareManager;
import com.talrera.constant.MyConstants;
import com.talrera.module.QueryOrderBean;
import com.talrera.module.app.App;
import com.talrera.module.app.AppConfig;
import com.talrera.module.base.MyContext;
import com.talrera.module.common.WebViewActivity;
import com.talrera.module.main.KefuWebViewActivity;
import com.talrera.module.main.fragment.IMainModule;
import com.talrera.service.floats.FloatWindowService;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.math.BigDecimal;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.http.GET;
import retrofit2.http.Query;

/** App-wide helpers: link routing, network and device checks, number and text helpers. */
public class APPUtils {

    /** Result of queryOrder, on the main thread. */
    public interface QueryOrderListener {
        /**
         * Called when the server answers with code 0. The bean is the whole response body parsed
         * by Gson.
         */
        void querySuccess(QueryOrderBean bean);

        /**
         * Called when there is no response body or the request itself fails. On a transport
         * failure the message is the throwable's message, which may be null.
         */
        void queryFail(String msg);

        /**
         * Called once the retries are used up and the code is still not 0. The code is -1 when the
         * body had none, and msg carries the order id, not a server message.
         */
        void queryErrorCode(int code, String msg);
    }

    /** Endpoints these helpers call that no other interface declares. */
    interface AppService {
        /**
         * Paths are relative to the base URL of the Retrofit instance that builds the proxy:
         * App.retrofit for this call and promoteFrom, App.activateRetrofit for activate.
         */
        @GET("economy/pay/order/query")
        Call<JsonObject> queryOrder(@Query("orderNo") String orderNo);

        /**
         * Retrofit leaves out a query parameter whose value is null, so a null imei or channel is
         * simply not sent.
         */
        @GET("activate")
        Call<JsonObject> activate(@Query("imei") String imei, @Query("os") String os, @Query("channel") String channel);

        @GET("service/promote/from")
        Call<JsonObject> promoteFrom(@Query("downloadUrl") String downloadUrl, @Query("channel") String channel);
    }

    /**
     * Three requests in total with 2000 ms between them, so a confirmation waits at most two
     * delays plus three round trips.
     */
    private static final int QUERY_TRIES = 3;
    private static final long QUERY_DELAY = 2000;
    /**
     * 0 means no tap has been accepted yet, so the first call to either check is always accepted.
     */
    private static long lastClick;
    private static long lastClick1500;

    /**
     * Routes a link: http(s) opens the web page, app://kefuPage the customer-service page,
     * app://lineUpPlay shows the queue window of the current reservation again. Other links are
     * handed to the system. Null or empty links are ignored.
     */
    public static void dealUrl(Context context, String url) {
        if (context == null || TextUtils.isEmpty(url)) return;
        // The link is also written to the user's log file.
        LogUtil.i("dealUrl：" + url, true);
        try {
            if (url.startsWith("http://") || url.startsWith("https://")) {
                WebViewActivity.toWebView(context, url);
            } else if (url.startsWith("app://kefuPage")) {
                KefuWebViewActivity.start(context, AppConfig.Kefu_Url);
            } else if (url.startsWith("app://lineUpPlay")) {
                // Reuses the reservation that was shown last. Without one that has a site id, the
                // link does nothing.
                ReserveDataEntity data = MyContext.floatServicingData;
                if (data != null && !TextUtils.isEmpty(data.getSiteId())) {
                    launchReverseFloatWindow(context, data.getSiteId(), data.getSiteName(), data.getUserRank());
                }
            } else if (!url.startsWith("app://")) {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                // Starting an activity from a non-Activity context, such as the application,
                // requires FLAG_ACTIVITY_NEW_TASK, or Android throws.
                if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
        } catch (Exception e) {
            // Any failure, for example no installed app that can open the link, is only logged, so
            // callers never see an exception.
            LogUtil.e("dealUrl failed: " + e.getMessage());
        }
    }

    public static boolean isNetworkAvailable(Context context) {
        if (context == null) return false;
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) return false;
        // Only the active network is considered. Null context or no connectivity service has
        // already returned false.
        NetworkInfo info = cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /** Value of the query parameter name in url, "" when absent. */
    public static String getValueByName(String url, String name) {
        if (url == null || name == null) return "";
        // Only the text after the first '?' is searched. For example, "p?a=1&b=2" with name "b"
        // splits into "a=1" and "b=2" and returns "2".
        int q = url.indexOf('?');
        if (q < 0) return "";
        for (String pair : url.substring(q + 1).split("&")) {
            int eq = pair.indexOf('=');
            // eq > 0 skips pairs that have no name. The first match wins, and the value comes back
            // without URL decoding, so "x=a%20b" gives "a%20b".
            if (eq > 0 && pair.substring(0, eq).equals(name)) return pair.substring(eq + 1);
        }
        return "";
    }

    /** "10.50" gives "10.5", "10.0" gives "10". */
    public static String subZeroAndDot(String number) {
        if (number == null) return "";
        // Trimming runs only when a dot follows at least one character. "100" keeps its zeros, and
        // ".50" is returned unchanged because its dot is at index 0.
        if (number.indexOf('.') > 0) {
            number = number.replaceAll("0+$", "").replaceAll("\\.$", "");
        }
        return number;
    }

    /** Full URL of a stored image or video key; http links are kept. */
    public static String getImgUrl(String path) {
        if (TextUtils.isEmpty(path)) return "";
        // Any value starting with "http", which includes "https", is treated as a full URL.
        if (path.startsWith("http")) return path;
        return App.LOADIMAGE_URL + path;
    }

    /**
     * Asks the server for the result of a payment. The anchor view carries the retries: an
     * order not yet confirmed is asked again up to three times, two seconds apart.
     */
    public static void queryOrder(String orderId, int flag, View anchor, QueryOrderListener listener) {
        // Starts the chain with all tries available; each retry calls the private overload with
        // one try fewer.
        queryOrder(orderId, anchor, listener, QUERY_TRIES);
    }

    private static void queryOrder(String orderId, View anchor, QueryOrderListener listener, int triesLeft) {
        // The call is asynchronous, and on Android Retrofit delivers the callback on the main
        // thread, so listeners and the anchor view can be used there.
        App.retrofit.create(AppService.class).queryOrder(orderId).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                JsonObject body = response.body();
                // An HTTP error status leaves the body null, so such replies fail at once without
                // retrying.
                if (body == null) {
                    if (listener != null) listener.queryFail("查询订单失败");
                    return;
                }
                // A missing or JSON-null code counts as -1, which is treated like any other
                // non-zero code.
                int code = body.has("code") && !body.get("code").isJsonNull() ? body.get("code").getAsInt() : -1;
                if (code == 0) {
                    if (listener != null) listener.querySuccess(new Gson().fromJson(body, QueryOrderBean.class));
                } else if (triesLeft > 1 && anchor != null) {
                    anchor.postDelayed(() -> queryOrder(orderId, anchor, listener, triesLeft - 1), QUERY_DELAY);
                } else if (listener != null) {
                    listener.queryErrorCode(code, orderId);
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                // Transport failures such as timeouts are logged to the file and are not retried.
                LogUtil.i("查询订单失败：" + t.getMessage(), true);
                if (listener != null) listener.queryFail(t.getMessage());
            }
        });
    }

    /**
     * One timestamp is shared by every caller, so a tap on one button blocks a tap on another
     * within 1000 ms. A blocked call does not move the timestamp, so the window counts from the
     * last accepted tap. elapsedRealtime is not affected by changes to the wall clock.
     */
    public static synchronized boolean isFastClick() {
        long now = SystemClock.elapsedRealtime();
        if (lastClick != 0 && now - lastClick < 1000) return true;
        lastClick = now;
        return false;
    }

    /**
     * Same rule with a 1500 ms window and a timestamp of its own, so it does not interact with
     * isFastClick.
     */
    public static synchronized boolean isFastClick1500() {
        long now = SystemClock.elapsedRealtime();
        if (lastClick1500 != 0 && now - lastClick1500 < 1500) return true;
        lastClick1500 = now;
        return false;
    }

    /**
     * After a login: names the logs kept while no user was known (the log_null dir), so the next
     * log upload sends them under this user.
     */
    public static void writeGuestLog(Context context) {
        // Does nothing until an account with data is loaded; the context argument is not used.
        if (App.myAccount == null || App.myAccount.data == null) return;
        // Example: user 42 at millis 1000 gives "1000_42_guest.txt".
        MyConstants.GUEST_LOG_NAME = System.currentTimeMillis() + "_" + App.myAccount.data.userId + "_guest.txt";
    }

    public static boolean isInstallPackage(Context context, String pkg) {
        if (context == null || TextUtils.isEmpty(pkg)) return false;
        try {
            // Only existence is tested. On Android 11 and later, a package hidden by
            // package-visibility rules also reports false.
            context.getPackageManager().getPackageInfo(pkg, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /** Local side of a logout: the reservation window is closed and the guest log name dropped. */
    public static void outLogin(Context context) {
        if (context == null) return;
        try {
            // Any exception from stopping the service is swallowed, so the two resets below always
            // run.
            context.stopService(new Intent(context, FloatWindowService.class));
        } catch (Exception ignored) {
        }
        // Cleared so that later code does not treat the reservation window as shown.
        MyContext.floatServicing = false;
        MyConstants.GUEST_LOG_NAME = null;
    }

    /** Pays an order in the WeChat mini program; the result comes back as a WeChat pay event. */
    public static void miniPay(Context context, String orderNo, String price) {
        // Without the server switches the mini program id is unknown, so the call is dropped.
        if (context == null || MyConstants.switchEntity == null) return;
        // The app id comes from the "wechat" share configuration, so ShareManager must hold that
        // configuration before this runs.
        IWXAPI api = WXAPIFactory.createWXAPI(context, ShareManager.getInstance().getConfig("wechat").appid);
        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        req.userName = MyConstants.switchEntity.getAndroid_appid_of_minipay();
        // orderNo and price go into the path without encoding, so they must not contain '&' or
        // '='.
        req.path = "pages/pay/pay?orderNo=" + orderNo + "&price=" + price
                + "&payType=" + FormatUtils.getPayType("miniweixin");
        req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;
        api.sendReq(req);
    }

    public static boolean isListEmpty(List<?> list) {
        return list == null || list.isEmpty();
    }

    /** The WeChat pay row shows only when the server switch enables it (null, "0", "h5" hide it). */
    public static void handleWxCharPayShowAndHide(View wxPayRow) {
        if (wxPayRow == null) return;
        // A missing switch object counts the same as a null switch value and hides the row.
        String s = MyConstants.switchEntity == null ? null : MyConstants.switchEntity.getAndroid_wechatpay();
        // Example: "1", or any value other than empty, "0" or "h5", shows the row.
        boolean show = !(TextUtils.isEmpty(s) || "0".equals(s) || "h5".equals(s));
        wxPayRow.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    /** Device id when there is no OAID: the IMEI where allowed, else ANDROID_ID. */
    @SuppressWarnings({"deprecation", "MissingPermission"})
    public static String getPhoneImei() {
        // App.mContext must be set; otherwise the result is "".
        Context context = App.mContext;
        if (context == null) return "";
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            // getDeviceId needs the phone-state permission and throws SecurityException on newer
            // Android for ordinary apps. The catch then falls through to ANDROID_ID.
            String id = tm == null ? null : tm.getDeviceId();
            if (!TextUtils.isEmpty(id)) return id;
        } catch (Exception ignored) {
        }
        // From Android 8 on, ANDROID_ID differs per signing key and user, and it changes after a
        // factory reset.
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return androidId == null ? "" : androidId;
    }

    /** Reports the device activation with its id (MyConstants.IMEI) to the activation server. */
    public static void activateUser() {
        // Skipped until the activation Retrofit instance has been built.
        if (App.activateRetrofit == null) return;
        // The download URL is sent as the channel parameter. The response is only logged, never
        // parsed.
        App.activateRetrofit.create(AppService.class)
                .activate(MyConstants.IMEI, "Android", App.downLoadUrl)
                .enqueue(new Callback<JsonObject>() {
                    @Override
                    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                        LogUtil.i("activateUser：" + response.code(), true);
                    }

                    @Override
                    public void onFailure(Call<JsonObject> call, Throwable t) {
                        LogUtil.i("activateUser failed：" + t.getMessage(), true);
                    }
                });
    }

    public static boolean isOPPO() {
        // Only Build.MANUFACTURER is compared, ignoring case; Build.BRAND is not checked.
        return MyConstants.BRAND_OPPO.equalsIgnoreCase(Build.MANUFACTURER);
    }

    public static boolean isHuawei() {
        // A match on either manufacturer or brand is enough.
        return MyConstants.BRAND_HUAWEI.equalsIgnoreCase(Build.MANUFACTURER)
                || MyConstants.BRAND_HUAWEI.equalsIgnoreCase(Build.BRAND);
    }

    public static boolean isNumeric(String s) {
        // Java's \d matches only ASCII digits, and at least one is needed. "-1", "1.5" and "" are
        // all false.
        return s != null && s.matches("\\d+");
    }

    /** True when the text holds at least one Chinese character. */
    public static boolean isHanzi(String s) {
        // (?s) lets '.' cross line breaks, so a character on a later line is still found. The
        // range covers only the basic CJK Unified Ideographs block.
        return s != null && s.matches("(?s).*[\\u4e00-\\u9fa5].*");
    }

    /** 5 = 5G, 1 = 4G, 2 = 3G, 3 = 2G, 4 = no network, -1 = error, 0 = wifi or other. */
    @SuppressWarnings("deprecation")
    public static int getNetWorkType(Context context) {
        try {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = cm.getActiveNetworkInfo();
            // This is checked first, so no connection reports 4 rather than 0.
            if (info == null || !info.isConnected()) return 4;
            // Wi-Fi returns before the subtype is read, so Wi-Fi and unknown mobile types share 0.
            if (info.getType() == ConnectivityManager.TYPE_WIFI) return 0;
            switch (info.getSubtype()) {
                // NETWORK_TYPE_NR is a compile-time constant that is inlined, so older devices
                // never report it and simply get another case.
                case TelephonyManager.NETWORK_TYPE_NR:
                    return 5;
                case TelephonyManager.NETWORK_TYPE_LTE:
                    return 1;
                case TelephonyManager.NETWORK_TYPE_UMTS:
                case TelephonyManager.NETWORK_TYPE_EVDO_0:
                case TelephonyManager.NETWORK_TYPE_EVDO_A:
                case TelephonyManager.NETWORK_TYPE_HSDPA:
                case TelephonyManager.NETWORK_TYPE_HSUPA:
                case TelephonyManager.NETWORK_TYPE_HSPA:
                case TelephonyManager.NETWORK_TYPE_EVDO_B:
                case TelephonyManager.NETWORK_TYPE_EHRPD:
                case TelephonyManager.NETWORK_TYPE_HSPAP:
                    return 2;
                case TelephonyManager.NETWORK_TYPE_GPRS:
                case TelephonyManager.NETWORK_TYPE_EDGE:
                case TelephonyManager.NETWORK_TYPE_CDMA:
                case TelephonyManager.NETWORK_TYPE_1xRTT:
                case TelephonyManager.NETWORK_TYPE_IDEN:
                    return 3;
                // Any other subtype, including unknown cellular types, counts as 0.
                default:
                    return 0;
            }
        } catch (Exception e) {
            // A null context or a missing connectivity service throws inside the try and ends up
            // here as -1.
            return -1;
        }
    }

    /** Badge image of a driver grade, on the image host. */
    public static String getDriverLevelImage(int gradeId) {
        // Example: grade 3 gives the image host prefix followed by "driver_level_3.png".
        return App.LOADIMAGE_URL + "driver_level_" + gradeId + ".png";
    }

    public static boolean sdk(int version) {
        return Build.VERSION.SDK_INT >= version;
    }

    /** True when newestVersion ("V1.2.3" or "1.2.3") is newer than the installed App.curVersion. */
    public static boolean needUpdate(String newestVersion) {
        if (TextUtils.isEmpty(newestVersion)) return false;
        // Everything except digits and dots is removed before splitting, so "V1.2.3" becomes the
        // parts 1, 2 and 3.
        String[] a = newestVersion.replaceAll("[^0-9.]", "").split("\\.");
        // App.curVersion goes through String.valueOf; text that strips to "" compares as 0 in
        // every part.
        String[] b = String.valueOf(App.curVersion).replaceAll("[^0-9.]", "").split("\\.");
        // Missing or empty parts count as 0, so "1.2" equals "1.2.0". Example: "1.10" against
        // "1.9" compares 10 with 9 and returns true.
        for (int i = 0; i < Math.max(a.length, b.length); i++) {
            int x = i < a.length && !a[i].isEmpty() ? Integer.parseInt(a[i]) : 0;
            int y = i < b.length && !b[i].isEmpty() ? Integer.parseInt(b[i]) : 0;
            // The first part that differs decides; equal versions fall through to false.
            if (x != y) return x > y;
        }
        return false;
    }

    /** Shows the queue window of a reservation (FloatWindowService, action_follow_touch). */
    public static void launchReverseFloatWindow(Context context, String siteId, String siteName, int rank) {
        if (context == null) return;
        Intent intent = new Intent(context, FloatWindowService.class);
        // The action tells FloatWindowService which window to show, and the extra carries the site
        // and rank it displays.
        intent.setAction(FloatWindowService.ACTION_FOLLOW_TOUCH);
        intent.putExtra("data", new ReserveDataEntity(siteId, siteName, rank, 0, false));
        context.startService(intent);
    }

    /** The number with exactly two decimals ("3.5" gives "3.50"); text that is no number is kept. */
    public static String keepTwoDecimal(String number) {
        // Null or empty input gives "0.00", while text that is not a number comes back unchanged.
        if (TextUtils.isEmpty(number)) return "0.00";
        try {
            // Rounds the exact decimal half up, away from zero: "2.345" gives "2.35" and "-2.345"
            // gives "-2.35". trim lets surrounding spaces through.
            return new BigDecimal(number.trim()).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString();
        } catch (NumberFormatException e) {
            return number;
        }
    }

    public static boolean getPushSwitch(Context context) {
        // Reads only the app-level notification setting; per-channel settings are not checked.
        return context != null && NotificationManagerCompat.from(context).areNotificationsEnabled();
    }

    /** Reports the channel the app was installed from (App.downLoadUrl). */
    public static void getPromoteDownFrom() {
        if (App.retrofit == null) return;
        // App.platForm is sent as the channel, and the response is only logged.
        App.retrofit.create(AppService.class).promoteFrom(App.downLoadUrl, App.platForm)
                .enqueue(new Callback<JsonObject>() {
                    @Override
                    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                        LogUtil.d("promoteFrom：" + response.code());
                    }

                    @Override
                    public void onFailure(Call<JsonObject> call, Throwable t) {
                        LogUtil.d("promoteFrom failed：" + t.getMessage());
                    }
                });
    }

    /** Asks the server for this device's IPv6 address and keeps it in MyConstants.netAddrV6. */
    public static void getNetAddrV6() {
        if (App.ipv6Retrofit == null) return;
        // Uses the separate IPv6 Retrofit instance.
        App.ipv6Retrofit.create(IMainModule.class).getNetAddrV6().enqueue(new Callback<BaseEntity<IPV6Entity>>() {
            @Override
            public void onResponse(Call<BaseEntity<IPV6Entity>> call, Response<BaseEntity<IPV6Entity>> response) {
                BaseEntity<IPV6Entity> body = response.body();
                // Only a code-0 reply with data overwrites netAddrV6, so any failure keeps the
                // previous value.
                if (body != null && body.code == 0 && body.data != null) {
                    MyConstants.netAddrV6 = body.data.getIp();
                }
            }

            @Override
            public void onFailure(Call<BaseEntity<IPV6Entity>> call, Throwable t) {
                LogUtil.d("getNetAddrV6 failed：" + t.getMessage());
            }
        });
    }

    /** A string &lt;meta-data&gt; value of the manifest, null when absent. */
    public static String getMetaValue(Context context, String key) {
        // Null context or key gives null, and so do a missing metaData bundle and any lookup
        // error.
        if (context == null || key == null) return null;
        try {
            ApplicationInfo ai = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            if (ai.metaData == null) return null;
            Object v = ai.metaData.get(key);
            // Values that are not strings are turned into text, so an integer meta-data value of 5
            // gives "5".
            return v == null ? null : String.valueOf(v);
        } catch (Exception e) {
            return null;
        }
    }
}
