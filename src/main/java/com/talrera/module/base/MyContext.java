/*
 * Process-wide static state shared across screens. It holds tokens, ids and flags that other code
 * sets and reads, result codes for third-party login and token steps, and a record of the last
 * resumed activity, compared by class name.
 */
package com.talrera.module.base;

import android.app.Activity;

import com.talrera.bean.ReserveDataEntity;

import java.util.ArrayList;
import java.util.List;

public class MyContext {

    public static String Access_token = "";
    public static String boxCoverImage = null;
    public static int beanMaxValue = 1000;
    public static String loadTurntableId = "";
    public static String aRewardId = "";
    public static String pushUrl = "";

    public static String gameId = "";

    //第三方登录
    public static final int CODE_LOGIN_SUCCESS = 6000;// 授权成功
    public static final int CODE_LOGIN_FAILED = 6001; // 授权失败
    public static final int CODE_LOGIN_CANCELD = 6002; // 取消授权

    public static final int FETCH_TOKEN_SUCCESS = 2000;// 获取token
    public static final int VERIFY_CONSISTENT = 9000;//验证一致


    public static boolean needUpdateCredit = false;

    public static final int homeThematicbMargin = 12;



    public static List<Integer> bajiRecord = new ArrayList<>();

    /**
     * Starts as a non-null entity with empty strings, zeros and false, so it can be read before
     * any data is stored.
     */
    public static ReserveDataEntity floatServicingData = new ReserveDataEntity("", "", 0, 0, false);
    public static String rewardNum = "";
    public static boolean floatServicing;
    public static boolean floatViewHide;

    static String curActivity = "";
    static String lastActivity = "";

    /**
     * curActivity changes only in onResume here, so this is true when the activity's class was the
     * last one passed to onResume; two instances of the same class cannot be told apart.
     */
    public static boolean isCurrentAct(Activity activity) {
        return curActivity.equals(activity.getClass().getName());
    }

    /**
     * Records the resumed activity's class name and resets lastActivity to empty.
     */
    public static void onResume(Activity activity){
        curActivity = activity.getClass().getName();
        lastActivity = "";
    }
}
