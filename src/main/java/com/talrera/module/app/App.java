/*
 * Serves as the application object: it sets up process-wide state and services, and keeps static
 * registries that the rest of the app reads and writes. onCreate sets the static context, the
 * account data, the serif font, the cache paths, the server environment, WebRTC and the Koin-based
 * global init. delayRun does the heavier setup, most of it only in the main process: HTTP clients,
 * push, storage, logging, image loading, the screen class, the web core, and foreground tracking
 * through lifecycle callbacks. The static myActivities list is the shared record of live screens,
 * and the clean*, containMain and exit helpers finish screens or pick the next one from it.
 * delayRun expects onCreate to have run first, because it reads the paths and the static app and
 * mContext set there.
 */
package com.talrera.module.app;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import androidx.multidex.MultiDexApplication;

import cn.jiguang.verifysdk.api.JVerificationInterface;

import com.blankj.utilcode.util.AppUtils;
import com.github.promeg.pinyinhelper.Pinyin;
import com.github.promeg.tinypinyin.lexicons.android.cncity.CnCityDict;
import com.talrera.bean.Data;
import com.talrera.chandaobug.floats.ChandaoBugManager;
import com.talrera.common.share.core.ShareManager;
import com.talrera.constant.MyConstants;
import com.talrera.lib.http.TalreraHttp;
import com.talrera.module.account.Account;
import com.talrera.module.base.BaseActivity;
import com.talrera.module.base.MyContext;
import com.talrera.module.bugly.BuglyManager;
import com.talrera.module.main.LoginActivity;
import com.talrera.module.main.MainActivity;
import com.talrera.module.main.WelcomeActivity;
import com.talrera.module.main.fragment.MainFragment;
import com.talrera.service.LogService;
import com.talrera.service.floats.FloatWindowService;
import com.talrera.util.APPUtils;
import com.talrera.util.Cockroach;
import com.talrera.util.FlavorHelper;
import com.talrera.util.HomeListener;
import com.talrera.util.LogUtil;
import com.talrera.util.SPUtils;
import com.talrera.util.ToastUtil;
import com.meituan.android.walle.ChannelInfo;
import com.meituan.android.walle.WalleChannelReader;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.WeakMemoryCache;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.orhanobut.logger.AndroidLogAdapter;
import com.orhanobut.logger.Logger;
import com.orhanobut.logger.PrettyFormatStrategy;
import com.peltebex.mvvmkit.ext.GlobalInitExtKt;
import com.shenzhen.push.MessageClickAdapter;
import com.shenzhen.push.MixPushManager;
import com.tencent.mmkv.MMKV;
import com.tencent.smtt.sdk.QbSdk;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.koin.android.java.KoinAndroidApplication;
import org.koin.core.logger.Level;
import org.litepal.LitePal;
import com.galdalor.rcl.R;
import org.webrtc.Logging;
import org.webrtc.PeerConnectionFactory;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Holds most of its state in static fields, so each value is shared by the whole process and lives
 * until the process exits.
 */
public class App extends MultiDexApplication {
    /**
     * 以下是镜像服下相关路径
     * 以相对于镜像服 此处举例图片下载的路径
     */
    public static final String ICON_DOWNLOAD_SERVERLET = "MediaServerMblove/servlet/Proxy/PhotoServlet/";
    /**
     * 相册照片放置路径
     */

    public static String ICON_PATH = "";
    /**
     * Both paths stay empty until onCreate fills them from the cache directory, so code that reads
     * them earlier gets empty strings.
     */
    public static String SAVE_PIC_PATH = "";

    /**
     * 七牛上传图片地址
     */
    public static String qiNiuUploadUrl = "https://qiniu.example/upload_key";

    /** 图片下载的域名 */
    public static String IMAGE_DOWANLOAD_PREFIX = "http://img.example/";
    /** 图片下载服务器 IMAGE_DOWANLOAD_PREFIX+ICON_DOWNLOAD_SERVERLET */
    public static String LOADIMAGE_URL = IMAGE_DOWANLOAD_PREFIX + ICON_DOWNLOAD_SERVERLET;

    /**
     * Flag with no reader in this class, so its meaning is set by the code that reads it.
     */
    public static boolean isStartRecordDuration = false;
    /**
     * Two seconds, in milliseconds.
     */
    public static final long recordDuration = 2 * 1000;
    public static App app;
    public static Context mContext;
    /**
     * Created when the class loads, and given a fresh Data object at each onCreate.
     */
    public static Account myAccount = new Account();
    /**
     * Defaults to FULL until delayRun measures the display and picks the real class.
     */
    public static MyConstants.ScreenType screenType = MyConstants.ScreenType.FULL;
    public static int screen_width;
    public static int screen_height;
    /**
     * Stays 0 until delayRun reads the display metrics; dip2px does not use this field and asks
     * the resources directly.
     */
    public static float density = 0;

    /** app当前界面 */
    public static ArrayList<Activity> myActivities = new ArrayList<>();


    /**
     * delayRun replaces this placeholder with "V" plus the installed version name.
     */
    public static String curVersion = "V1.0.0";

    /** 下载平台和渠道号 */
    public static String downLoadUrl = "";
    /**
     * Default platform label, "Android".
     */
    public static String platForm = "Android";

    /** 是否显示积分商城 */
    public static boolean isShowJifenMall = true;

    /** 是否按过Home键 */
    public static boolean hasPressedKeyHome = false;
    /** 维护网状况 */
    public static boolean isMaintain = false;
    /** 切换账号标志 */
    public static boolean isSwicthAccount = false;
    /**
     * Retrofit holders for the different backends; in this class only dispatchRetrofit is
     * assigned, in delayRun.
     */
    public static Retrofit retrofit;
    public static Retrofit dispatchRetrofit;
    public static Retrofit logRetrofit;
    public static Retrofit activateRetrofit;
    public static Retrofit nimiCode;
    public static Retrofit ipv6Retrofit;

    /**
     * Login type codes with the values 1 and 6.
     */
    public static final int LOGIN_TYPE_MEACH = 0x1;
    public static final int LOGIN_TYPE_WEIXIN = 0x6;

    /**
     * Both values are in seconds; -1 means not set, and onActivityStarted then skips the splash
     * check.
     */
    public static long adTimeInterval = -1;    //开屏广告间隔时间
    public static long beginTime = -1;    //退到后台的时间点


    /**
     * Incremented on each activity start and decremented on each stop, so 0 means no activity is
     * visible.
     */
    public int count = 0;  //处于前台的界面计数


    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
    }


    @Override
    public void onCreate() {
        super.onCreate();
        // These statics must be set before setCustomSerifTypeface, which reads app.getAssets().
        mContext = this;
        app = this;
        myAccount.setData(new Data());
        setCustomSerifTypeface();

        // getExternalCacheDir() may return null, in which case the internal cache dir is used.
        // checkVoiceLiveDir() depends on both paths being set first.
        File cacheDir = app.getExternalCacheDir();
        if (cacheDir == null) cacheDir = app.getCacheDir();
        // With a cache dir of /x/cache, for example, the paths become /x/cache/Icons and
        // /x/cache/Images.
        ICON_PATH = cacheDir.getPath() + "/Icons";
        SAVE_PIC_PATH = cacheDir.getPath() + "/Images";

        // Holds the name of an Environment constant saved earlier; valueOf throws
        // IllegalArgumentException if the stored text matches none of them.
        String env = (String) SPUtils.get(this, "environment_selecet", "");
        if (!TextUtils.isEmpty(env)) {
            AppConfig.environment = AppConfig.Environment.valueOf(env);
        }
        // Runs after the stored choice is applied, so the saved environment wins over the default.
        AppConfig.switchEnvironment();   //切换所在环境 生产、测试等

        // Sets up WebRTC once for the process and routes its logs at info level and above to
        // WebRTCLogger.
        PeerConnectionFactory.initialize(
                PeerConnectionFactory.InitializationOptions
                        .builder(getApplicationContext())
                        .setEnableInternalTracer(true)
                        .setInjectableLogger(WebRTCLogger.getInstance(), Logging.Severity.LS_INFO)
                        .createInitializationOptions()
        );

        // Starts Koin with appModule and logs only errors from it.
        GlobalInitExtKt.globalInit(this,false,"WebRTC-SRS-PUSH",
                KoinAndroidApplication.create(getApplicationContext(), Level.ERROR)
                        .modules(AppModuleKt.appModule)
        );
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
    }

    /**
     * Skips activities already listed, so calling it twice for the same screen adds it once.
     */
    public static void addActivity(Activity act) {
        if (!myActivities.contains(act)) {
            myActivities.add(act);
            final String name = act.toString();
            // Expects the default toString form "package.Class@hash"; for "a.b.MainActivity@1f2e"
            // the log shows "MainActivity".
            LogUtil.d("当前加入的界面为:" + name.substring(name.lastIndexOf(".") + 1, name.indexOf("@")));
        }
    }

    /**
     * Null is ignored; removing an activity that is not listed leaves the list as it was.
     */
    public static void remove(Activity act) {
        if (act == null) return;
        myActivities.remove(act);
        final String name = act.toString();
        LogUtil.d("当前销毁的界面为:" + name.substring(name.lastIndexOf(".") + 1, name.indexOf("@")));

    }


    /**
     * 清除其他界面至Main 不管有没有Main ||参数类不为Main就加载该类
     */
    public static void cleanActivityToMain(Context mContext,Class cl) {
        LogUtil.i("清除所有界面，保存MainActivity", true);
        if(cl==null){
            cl = MainFragment.class;
        }

        // Finished activities are gathered first and removed afterwards, because removing from
        // myActivities inside its for-each would throw ConcurrentModificationException.
        ArrayList<Activity> activities = new ArrayList<Activity>();
        if (myActivities != null && myActivities.size() > 0) {
            for (Activity activity : myActivities) {
                // Matches on the simple class name, so any class named MainActivity in any package
                // is kept.
                if (!activity.getClass().getSimpleName().equals("MainActivity")) {
                    activities.add(activity);
                    activity.finish();
                }
            }
            for (Activity activity : activities) {
                myActivities.remove(activity);
            }

        }

        activities.clear();
        // The list is non-empty here only when a MainActivity is still tracked, and then that
        // screen is brought forward with cl as the "class" extra.
        if (App.myActivities.size() > 0) {
            Intent intent = new Intent(mContext, MainActivity.class);
            // NEW_TASK lets the start work from a non-activity context such as the application.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("class", cl);
            mContext.startActivity(intent);
        }
    }


    /**
     * 清除其他界面至Main 不管有没有Main ||参数类不为Main就加载该类
     */
    public static void cleanActivityToHome(Context mContext,Class cl) {

        // Same steps as cleanActivityToMain but without its log line; a null cl defaults to
        // MainFragment.
        if(cl==null){
            cl = MainFragment.class;
        }

        ArrayList<Activity> activities = new ArrayList<Activity>();
        if (myActivities != null && myActivities.size() > 0) {
            for (Activity activity : myActivities) {
                if (!activity.getClass().getSimpleName().equals("MainActivity")) {
                    activities.add(activity);
                    activity.finish();
                }
            }
            for (Activity activity : activities) {
                myActivities.remove(activity);
            }

        }

        activities.clear();
        if (App.myActivities.size() > 0) {
            Intent intent = new Intent(mContext, MainActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("class", cl);
            mContext.startActivity(intent);
        }
    }

    /**
     * Finishes every tracked activity and clears the list, and starts nothing afterwards.
     */
    public static void cleanBeforeKick() {
        ArrayList<Activity> activities = new ArrayList<Activity>();
        if (myActivities != null && myActivities.size() > 0) {
            for (Activity activity : myActivities) {
                activities.add(activity);
                activity.finish();
            }
            for (Activity activity : activities) {
                myActivities.remove(activity);
            }

        }

        activities.clear();
    }

    /**
     * Finishes every activity except ones named LoginActivity, and opens LoginActivity only if
     * none was tracked.
     */
    public static void cleanAndKick(Context mContext) {
        ArrayList<Activity> activities = new ArrayList<Activity>();
        if (myActivities != null && myActivities.size() > 0) {
            for (Activity activity : myActivities) {
                if (!activity.getClass().getSimpleName().equals("LoginActivity")) {
                    activities.add(activity);
                    activity.finish();
                }
            }
            for (Activity activity : activities) {
                myActivities.remove(activity);
            }

        }

        activities.clear();
        // An empty list means no LoginActivity survived, so a new one is started in a new task.
        if (App.myActivities.size() == 0) {
            Intent intent = new Intent(mContext, LoginActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            mContext.startActivity(intent);
        }
    }


    /**
     * 是否包含Main
     *
     * @return
     */
    public static boolean containMain() {
        // Scans by simple class name; returns false for an empty list.
        if (myActivities != null && myActivities.size() > 0) {
            for (Activity activity : myActivities) {
                if (activity.getClass().getSimpleName().equals("MainActivity")) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Rounds half up; for example, 10 dp at density 2.75 gives 27.5 + 0.5 = 28 px. An input of 0
     * returns 0 at once.
     */
    public static int dip2px(float dpValue) {
        int result = 0;
        if (dpValue == 0) return result;
        final float scale = mContext.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * The finally block runs even when finishing an activity throws, so the process always ends
     * with System.exit(0).
     */
    public static void exitAllActivity() {
        try {
            for (Activity activity : myActivities) {
                if (activity != null) {
                    activity.finish();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            System.exit(0);
        }
    }

    /**
     * MMKV is set up first so that later steps can use it; registering the receiver here means no
     * connectivity events arrive before this call.
     */
    public void delayRun() {
        MMKV.initialize(this);
        // If getVerName fails it returns "", and curVersion then becomes just "V".
        curVersion = "V" + getVerName(this);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        registerReceiver(networkReceiver, intentFilter);
        Pinyin.init(Pinyin.newConfig().with(CnCityDict.getInstance(this)));

        // Reads the channel written into the APK; without one, downLoadUrl falls back to a fixed
        // default.
        final ChannelInfo channelInfo = WalleChannelReader.getChannelInfo(App.app);
        if (channelInfo != null) {
            downLoadUrl = channelInfo.getChannel();
        } else {
            downLoadUrl = "apk.360.cn";
        }

        // Everything below runs only in the main process, so helper processes skip push, database,
        // logging and UI setup.
        if (isMainProcess()) {
            //在Rom上面注册推送功能 这里注册
            String brand = Build.MANUFACTURER.toLowerCase();
            MixPushManager.getInstance().register(this, new MessageClickAdapter() {
                @Override
                public void onNotificationMessageClicked(Context context, String message, boolean isOffline) {
                    LogUtil.i(String.format("app:点击了推送,message=%s", message), true);
                    // If no MainActivity is tracked, the click only logs and does nothing else;
                    // otherwise a non-empty message is passed to APPUtils.dealUrl.
                    if (!containMain()) {
                        LogUtil.i("app:点击了推送，重新启动app，使用app外，跳转", true);
                        return;
                    }
                    if (!TextUtils.isEmpty(message)) {
                        APPUtils.dealUrl(App.app, message);
                    }
                }
            });

            AppConfig.initRetrofit();   //retrofit初始化
            // Builds the dispatch client from AppConfig.client with a Gson converter, and uses
            // MyConstants.DISPATCH_ADDRESS as its base URL.
            dispatchRetrofit = new Retrofit.Builder()
                    .client(AppConfig.client)
                    .baseUrl(MyConstants.DISPATCH_ADDRESS)
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();
            AppConfig.getDispatchAddress();  //获取调度地址


            // Starts the LitePal database and then registers crash reporting for the app.
            LitePal.initialize(this); //数据库初始化
            BuglyManager.getInstance().registerBugly(App.app);  //腾讯bugly初始化


            //禅道异常收集工具初始化
            String name = getString(R.string.app_name);
            // Built from the app name; the second label is the same name with "Test" appended.
            ChandaoBugManager.AppInfo appInfo = new ChandaoBugManager.AppInfo(5, "0", "8", name, String.format("%sTest", name));
            ChandaoBugManager.init(App.app, appInfo);


            LogUtil.i("--curVersion---" + curVersion);


            TalreraHttp.init(this, true);  //网络请求库初始化


            // No thread info and no method lines, so each log entry is the message alone.
            PrettyFormatStrategy formatStrategy = PrettyFormatStrategy.newBuilder()
                    .showThreadInfo(false)  // 隐藏线程信息
                    .methodCount(0)         // 不打印方法行
                    .methodOffset(0)
                    .build();
            // Removing earlier adapters keeps a repeated call from printing every line twice.
            Logger.clearLogAdapters();
            Logger.addLogAdapter(new AndroidLogAdapter(formatStrategy) {
                @Override
                public boolean isLoggable(int priority, String tag) {
                    // Returns true for every priority and tag, so all log levels print in every
                    // build.
                    return true;
                }
            });


            try {
                // Pixel caps: 20 MB for memory and 200 MB on disk; cached files are named by an
                // MD5 of the URI.
                ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(getApplicationContext())
                        .threadPriority(Thread.NORM_PRIORITY - 2)// 加载线程的优先级
                        .denyCacheImageMultipleSizesInMemory()//此设置将使相对于设备的屏幕大小或当前的ImageView大小的图片在内存中只有一个副本。
                        .memoryCache(new WeakMemoryCache())
                        .memoryCacheSize(20 * 1024 * 1024)
                        .diskCacheSize(200 * 1024 * 1024)
                        .diskCacheFileNameGenerator(new Md5FileNameGenerator())//将保存的时候的URI名称用MD5加密
                        .build();
                ImageLoader.getInstance().init(config);
                // Shares the try with the image loader, so if the loader setup throws, the share
                // setup is skipped too; the rest of delayRun still runs.
                ShareManager.getInstance().init(this);
            } catch (Exception e) {
                e.printStackTrace();
            }

            // jiguang init
            JVerificationInterface.setDebugMode(false);
            JVerificationInterface.init(this);


            // The handler is installed only in the OPERATION environment.
            if (AppConfig.environment == AppConfig.Environment.OPERATION) {
                Cockroach.install((t, e) -> {
                    // Posts to the main looper, so the logging always happens on the UI thread.
                    new Handler(Looper.getMainLooper()).post(() -> {
                        try {
                            e.printStackTrace();
                            String error = e.toString();
                            // Errors whose text contains either of these two phrases are printed
                            // but not written to the log service.
                            if (!error.contains("Looper may be") && !error.contains("Unable to create layer for")) {

                                LogService.writeLog(mContext, "App ERROR-Cockroach：" + e.getMessage());
                            }

                        } catch (Throwable unused) {
                        }
                    });

                });
            }

            // Must come after onCreate has set ICON_PATH and SAVE_PIC_PATH; otherwise the
            // directories are built from empty paths.
            checkVoiceLiveDir();   //创建图片存储目录

            //获取屏幕分辨率
            DisplayMetrics dm = new DisplayMetrics();
            WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
            wm.getDefaultDisplay().getMetrics(dm);
            App.density = dm.density;
            screen_width = dm.widthPixels;
            screen_height = dm.heightPixels;
            // Height over width: 2160x1080 gives 2.0, so FULL; 2040x1080 gives about 1.889, so
            // MEDIUM; 1920x1080 gives 1.7777778, which is not above the limit, so SMALL.
            float pix = (float) screen_height / screen_width;
            LogUtil.d("---screen_width---" + screen_width + "--screen_height-" + screen_height + "--pix---" + pix);
            if (pix > 1.96f) {
                screenType = MyConstants.ScreenType.FULL;
            } else if (pix > 1.7777778f) {
                screenType = MyConstants.ScreenType.MEDIUM;
            } else {
                screenType = MyConstants.ScreenType.SMALL;
            }

            //渠道初始化
            try {
                // A failure here is only printed, and setup goes on.
                FlavorHelper.initFlavor(this);
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Only the view-init result is used, and it is logged to show whether the web core can
            // be used.
            QbSdk.PreInitCallback cb=new QbSdk.PreInitCallback() {
                @Override
                public void onCoreInitFinished() {

                }

                @Override
                public void onViewInitFinished(boolean b) {
                    LogUtil.d("是否支持使用x5内核:"+b);
                }
            };  //x5内核初始化接口


            try {
                QbSdk.initX5Environment(App.mContext,cb);
                // The two TBS settings are passed as a map after the environment init starts; any
                // exception from either step is printed and ignored.
                HashMap<String, Object> map = new HashMap<String, Object>();
                map.put("use_speedy_classloader", true);
                map.put("use_dexloader_service", true);
                QbSdk.initTbsSettings(map);

            } catch (Exception e) {
                e.printStackTrace();
            }

            //检测HOME键
            HomeListener homeListener = new HomeListener(this);
            homeListener.registerListener();   //注册HOME监听

            registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
                @Override
                public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

                }

                @Override
                public void onActivityStarted(Activity activity) {
                    LogUtil.i("到前台，count:" + count + "-beginTime:" + beginTime + "-adTimeInterval" + adTimeInterval);
                    // The check runs only when the app returns from the background, that is when
                    // count is 0, and only once both times have been set.
                    if (count == 0 && beginTime > -1 && adTimeInterval > -1) {
                        App.hasPressedKeyHome = false;
                        long nowTime = System.currentTimeMillis() / 1000l;
                        LogService.writeLog(mContext, "回到前台nowTime->" + nowTime + "--beginTime->" + beginTime);
                        // Both values are in seconds: with beginTime 1000, adTimeInterval 300 and
                        // a return at 1400, 400 >= 300, so the welcome screen opens again.
                        if (nowTime - beginTime >= adTimeInterval) {
                            LogService.writeLog(mContext, "退回后台后已经超过了这个规定的时间adTimeInterval>>" + adTimeInterval + "重新从启动页进入");
                            WelcomeActivity.start(mContext, true);
                        }
                    }

                    // Increments after the check, so the check sees the count from before this
                    // activity started.
                    count++;

                    // Shows the floating window when this activity is on top, the float service is
                    // active and the window is not already shown.
                    if (BaseActivity.isTopActivity(activity) && MyContext.floatServicing && !FloatWindowService.showFloat) {
                        Intent intent = new Intent(activity, FloatWindowService.class);
                        intent.setAction("action_follow_touch_show");
                        activity.startService(intent);
                    }

                }

                @Override
                public void onActivityResumed(Activity activity) {
                }

                @Override
                public void onActivityPaused(Activity activity) {
                }

                @Override
                public void onActivityStopped(Activity activity) {

                    count--;
                    // The last visible activity stopping marks the moment the app went to the
                    // background, in seconds.
                    if (count == 0) {
                        App.beginTime = System.currentTimeMillis() / 1000l;  //退回后台的时间
                    }

                    // Hides the floating window once the app is no longer in the foreground.
                    if (!AppUtils.isAppForeground() && MyContext.floatServicing) {
                        Intent intent = new Intent(activity, FloatWindowService.class);
                        intent.setAction("action_follow_touch_hide");
                        activity.startService(intent);
                    }
                }

                @Override
                public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
                }

                @Override
                public void onActivityDestroyed(Activity activity) {
                }
            });
        }


    }


    /**
     * Receives connectivity broadcasts only after delayRun has registered it.
     */
    private BroadcastReceiver networkReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // Checks the action before acting, so other intents are ignored.
            if (action != null && action.equals(ConnectivityManager.CONNECTIVITY_ACTION))
                handleConnectivityChange();
        }
    };

    private void handleConnectivityChange() {
        ConnectivityManager connecitvityManager = (ConnectivityManager) App.mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connecitvityManager != null) {
            // Getting no active network is treated the same as being disconnected.
            NetworkInfo infos = connecitvityManager.getActiveNetworkInfo();
            if (infos != null && infos.isConnected()) {
                APPUtils.getNetAddrV6();
                LogService.writeLog(this, "网络已正常连接");
                // Event code 2021 carries TRUE when connected and FALSE when not, so subscribers
                // can tell the two states apart.
                EventBus.getDefault().post(MsgEvent.obtain(2021, Boolean.TRUE));
            } else {
                EventBus.getDefault().post(MsgEvent.obtain(2021, Boolean.FALSE));
                LogService.writeLog(this, "网络已断开连接");
                // The toast shows only while at least one activity is tracked, so background-only
                // processes stay silent.
                if (myActivities != null && !myActivities.isEmpty())
                    ToastUtil.showToast(this, "当前网络异常，请检查网络");
            }
        }
    }

    /**
     * Replaces the static Typeface.SERIF through reflection, so any view that asks for serif gets
     * the bundled font.
     */
    private void setCustomSerifTypeface() {
        try {
            final Field defaultField = Typeface.class.getDeclaredField("SERIF");
            defaultField.setAccessible(true);
            // A null target is valid here because SERIF is a static field.
            defaultField.set(null, Typeface.createFromAsset(app.getAssets(), "fonts/gilroy_bold_4.otf"));
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }

    /**
     * 检查Icon图片存储目录
     *
     */
    public static void checkVoiceLiveDir() {
        try {
            // mkdirs also creates any missing parent directories; its result is not checked.
            File IconPath = new File(App.ICON_PATH);
            if (!IconPath.exists()) {
                IconPath.mkdirs();
            }
            File IconPath2 = new File(App.SAVE_PIC_PATH);
            if (!IconPath2.exists()) {
                IconPath2.mkdirs();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    private boolean isMainProcess() {
        // Matches on both the pid and the package's main process name, so a helper process with
        // the same pid check alone would not pass.
        ActivityManager am = ((ActivityManager) getSystemService(Context.ACTIVITY_SERVICE));
        List<ActivityManager.RunningAppProcessInfo> processInfos = am.getRunningAppProcesses();
        String mainProcessName = getApplicationInfo().processName;
        int myPid = android.os.Process.myPid();
        for (ActivityManager.RunningAppProcessInfo info : processInfos) {
            if (info.pid == myPid && mainProcessName.equals(info.processName)) {
                return true;
            }
        }
        return false;
    }


    /**
     * Returns "" when the package info cannot be found.
     */
    public static String getVerName(Context context) {
        String verName = "";
        try {
            String packageName = context.getPackageName();
            verName = context.getPackageManager().getPackageInfo(packageName, 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return verName;
    }


    /**
     *
     * <p>检查当前网络是否可用 NetworkInfo.State.CONNECTED </p>
     *
     */
    public static boolean isNetworkAvailable(Context context) {
        // Returns true at the first network in the CONNECTED state; no service, or no networks at
        // all, gives false.
        ConnectivityManager connectivity = (ConnectivityManager) context.getApplicationContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivity == null) {
            return false;
        } else {
            NetworkInfo[] info = connectivity.getAllNetworkInfo();
            if (info != null && info.length > 0) {
                for (int i = 0; i < info.length; i++) {
                    // Prints each network's state and type to standard output while scanning.
                    System.out.println(i + "===状态===" + info[i].getState());
                    System.out.println(i + "===类型===" + info[i].getTypeName());
                    if (info[i].getState() == NetworkInfo.State.CONNECTED) {
                        return true;
                    }
                }
            }
        }
        return false;
    }


}
