/*
 * Holds app-wide values as static members: string keys, integer event and payment codes, phone
 * brand names, and a few non-final fields that carry runtime state. The final strings and ints are
 * fixed when compiled. The non-final fields (server addresses, IMEI, the switch entity, account
 * info and others) are plain statics that any code may overwrite. Nothing here synchronizes them,
 * so each value is whatever was last assigned. Event codes are compared only as plain ints, so a
 * new code must not reuse a number already sent on the same channel.
 */
package com.talrera.constant;

import com.talrera.bean.MyInfoEntity;
import com.talrera.bean.SwitchEntity;

import java.util.ArrayList;
import java.util.List;

public class MyConstants {

    /**
     * Unlike the codes below it, this one is not final, so any code can reassign it at runtime.
     */
    public static int ReqBuyCoin = 1010;

    /**
     * The WebRTC log codes use a 9000 range, apart from the 1000 and 2000 ranges of the UI event
     * codes.
     */
    public static final int WebRTCLogFramesRenderedCode = 9001;

    public static final int WebRTCLogCurDelayMsCode = 9002;

    // 是否已经点击了隐私政策
    public static final String CHECK_STATEMENT_DIALOG = "check_statement_dialog";

    // 小米手机
    public static final String BRAND_XIAOMI = "xiaomi";

    // 华为手机
    public static final String BRAND_HUAWEI = "huawei";

    // oppo手机
    public static final String BRAND_OPPO = "oppo";

    // vivo手机
    public static final String BRAND_VIVO = "vivo";

    // meizu手机
    public static final String BRAND_MEIZU = "meizu";

    // 渠道号
    public static final String CHANNEL_HUAWEI = "huaweidevice.com";

    // 支付方式
    public static final int PAY_WEIXIN = 100;
    public static final int PAY_ALIPAY = 200;
    public static final int PAY_HUAWEI = 300;


    /**
     * Starts empty rather than null, so it can be concatenated or length-checked before anything
     * assigns it.
     */
    public static String Advertising_Statistice_mark = "";

    // 当前版本号
    public static final String MAIN_NOW_VERSION = "main_now_version";

    /**
     * Both dispatch fields stay null until some code assigns them.
     */
    public static String DISPATCH_1;
    public static String DISPATCH_2;

    /**
     * The initializer copies DISPATCH_1 once, when the class loads, and it is still null then.
     * Later assignments to DISPATCH_1 do not change this field, so it must be set on its own.
     */
    public static String DISPATCH_ADDRESS = DISPATCH_1;

    //强更
    public static final String NEW_VERSION_UPDATE = "new_version_update";

    public static final String SAVE_MY_ACCOUNT_DATA = "save_my_account_data";
    public static final String SAVE_duration = "save_duration";

    public static final String MACADDRESS_KEY = "macaddress_key";

    /**
     * Starts empty, like IMEI below, so an unset value reads as "" and not as null.
     */
    public static String netAddrV6 = "";

    // IMEI 及其权限
    public static String IMEI = "";
    public static final String IMEI_DENIED = "imei_denied";
    public static final String SAVE_First_Phone_Status_Permission = "SAVE_First_phone_status_Permission";

    /**
     * Null until assigned, so every read must allow for a null value.
     */
    public static SwitchEntity switchEntity;

    /**
     * These strings are used as lookup keys, so changing a value loses whatever was stored under
     * the old key.
     */
    public static final String VersionDot = "versionDot";///所有配置的key
    public static final String PassUpdate = "pass_update";
    public static final String LastVerison = "latest_ver";
    public static final String VersionInfo = "alwefjinfo";
    public static final String ServerDictionary = "server_dictionary";
    public static final String SoundControl = "sound_control";
    public static final String WWJ_MUSIC = "wwj_music";
    public static final String KefuMsg = "kefu_m_c30";

    public static final String ENVIRONMENT_SELECET = "environment_selecet";

    /**
     * Left null by default, unlike the other string fields that start as "".
     */
    public static String GUEST_LOG_NAME;

    public static String NEW_FIRST_USE_SHOW_GUIDE = "new_first_use_show_guide";
    
    /**
     * The final modifier fixes only the list reference. Its contents stay shared and mutable, so
     * additions made anywhere are seen everywhere.
     */
    public static final List<Integer> mallBuy = new ArrayList<>();
    public static final List<Integer> boxBuy = new ArrayList<>();

    /**
     * Starts as a placeholder with six empty strings, so readers get a non-null object before real
     * account data is assigned.
     */
    public static MyInfoEntity myInfoEntity = new MyInfoEntity("","","","","","");

    public static final String ApkUrl = "apk_url";// apk url

    public static final int EVENT_CANCEL_WXPAY = 2001;// 取消微信支付
    public static final int EVENT_REFRESH_SETTLEMENT = 2002;// 刷新兑换之前的赛币数量
    public static final int EVENT_WEB_CLOSE = 2006;
    public static final int EVENT_HUAWEI_PAY2 = 2009;

    public static final int EVENT_APP_UPDATE = 1008;
    public static final int EVENT_APP_IGNORE_UPDATE = 1009;
    public static final int EVENT_Refresh_Avatar = 1011;
    public static final int EVENT_My_Gold = 1012;
    public static final int EVENT_My_silver = 1038;
    public static final int EVENT_SHARED = 1013;

    public static final int EVENT_Rechager_Success = 1014;
    public static final int EVENT_NetWork_Change = 2021;

    public static final int EVENT_CONTROL_ROOM_START_STOP = 1015;


    public static final int EVENT_TRANSPARENT_ACT_CHARGE_SUCCESS = 1016;
    public static final int EVENT_TRANSPARENT_ACT_CHARGE_CANCEL = 1017;


    /**
     * GuestHelper sets this as the Intent action when it opens LoginActivity, so the login screen
     * can detect that path.
     */
    public static final String ACTION_RET = "action_rreett";

    public static final int EVENT_MAINTAIN = 2015;

    public static final int EVENT_RCT_Disconnect = 2016;// 网络回调中断

    public static final int EVENT_END_CAR_CONTROL = 1038;


    // 支付宝支付结果
    public static final int EVENT_ALIPAY_CANCEL = 2010;
    public static final int EVENT_ALIPAY_SUCCESS = 2011;

    /**
     * These short strings name the home, mall and personal-center tabs, going by the comments
     * beside them.
     */
    public static final String FloatButtonHome = "main";// 抓取
    public static final String FloatButtonMall = "mall";// 福利
    public static final String FloatButtonPersonalCenter = "myinfo";// 我的

    public static final int EVENT_HOME_UPDATE_MY_INFO = 1018;

    public static final int EVENT_ADDR_DONE = 1031; //添加地址完成返回到上一页

    public static final int EVENT_REFRESH_WEB = 2023; ///刷新web

    public static final int EVENT_Notify_Alipay = 1032; ///发送通知，打开支付宝界面

    public static final int EVENT_MAIN_FLUSH_DOT_REFRESH = 2027; ///小红点刷新
    public static final int EVENT_LOGIN_SUCCESS_REFRESH = 2032;///登录成功 刷新数据;
    public static final int EVENT_LOGIN_OUT_REFRESH = 2033;///   退出登录 刷新数据;

    public static final int EVENT_HIDE_TABHOST = 2042;///   隐藏主界面底部导航栏;
    public static final int EVENT_SHOW_TABHOST = 2041;///   显示主界面底部导航栏;

    public static final int EVENT_VIVO_JUMP = 2029;///    vivo   应用保活 进 跳转白名单界面操作。

    public static final int EVENT_BIND_CLOSE_LAST = 2024;///绑定手机号 之后关闭上一个界面;
    public static final int EVENT_BINGWX_SUCCESS = 2057;///绑定 微信成功 之后关闭上一个界面;
    public static final int EVENT_JOIN_GROUP_EXCHANGE = 2038;///关于 群欧氏币 兑换 提示;


    public static final int EVENT_Notify_Cancel_Reserve = 1033; //取消预约
    public static final int EVENT_Notify_Float_View_Open = 1034; //悬浮窗  状态关闭
    public static final int EVENT_Notify_Cancel_Reserve_Refresh_One = 1035; //取消预约,刷新某一个

    public static final int EVENT_Notify_Home_Data = 1036; //首页 数据更新

    public static final int EVENT_Notify_Bind_Phone = 1037; //绑定手机成功后 刷新信息

    public static final String SAVE_SENSITIVE_WORLD = "save_sensitive_world"; ///敏感词
    public static final String CHANNEL_PUSH_TOKEN = "channel_push_token";

    public static final String PUSH_TOKEN = "push_token";

    /**
     * The three constants are declared in size order, from SMALL to FULL, so their ordinal values
     * rise in that same order.
     */
    public static enum ScreenType{
        SMALL,MEDIUM,FULL;
    }

}
