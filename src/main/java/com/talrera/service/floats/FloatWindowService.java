/*
 * Foreground service that owns at most one FollowTouchView overlay for a reservation and changes
 * it according to the action string of each start intent. onCreate posts a notification that opens
 * CurBookActivity and sets MyContext.floatServicing. onDestroy removes the view, cancels pending
 * permission checks and clears both MyContext fields. The static showFloat tracks whether the
 * current view is shown and can be read by other code. ACTION_FOLLOW_TOUCH has to come first,
 * because the show, hide, info, back, refresh and position actions do nothing until it has created
 * the view.
 */
package com.talrera.service.floats;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.blankj.utilcode.util.AppUtils;
import com.google.common.base.Strings;
import com.talrera.bean.ReserveDataEntity;
import com.talrera.module.app.App;
import com.talrera.module.base.MyContext;
import com.talrera.module.myinfo.CurBookActivity;
import com.talrera.net.client.common.json.single.QueueChangeReq;
import com.talrera.util.LogUtil;

import com.galdalor.rcl.R;

public class FloatWindowService extends Service {
    public static final String TAG = "FloatWindowService";

    private FollowTouchView floatView;
    public static boolean showFloat; /*始终和当前的floatView对应*/


    public static final String
            ACTION_CHECK_PERMISSION_AND_TRY_ADD = "action_check_permission_and_try_add",//尝试添加
            ACTION_KILL = "action_kill";//杀死服务
    public static final String
            ACTION_FOLLOW_TOUCH_show = "action_follow_touch_show",//显示浮窗
            ACTION_FOLLOW_TOUCH_hide = "action_follow_touch_hide",//隐藏浮窗
            ACTION_FOLLOW_TOUCH = "action_follow_touch",//用传入的数据显示浮窗
            ACTION_FOLLOW_TOUCH_Refresh_Text = "action_follow_touch_refresh_text"; //刷新文案
    public static final String
            ACTION_FOLLOW_TOUCH_Show_Info = "action_follow_touch_show_info", //浮窗内容
            ACTION_FOLLOW_TOUCH_Show_Back = "action_follow_touch_show_back";//返回图标

    public static final String ACTION_FOLLOW_TOUCH_Update_Position = "action_follow_touch_update_position";//更新浮窗位置

    public static final String
        ACTION_FULL_SCREEN_TOUCH_ABLE = "action_full_screen_touch_able", /*全屏添加并可点击*/
        ACTION_NOT_FULL_SCREEN_TOUCH_ABLE = "action_not_full_screen_touch_able",/*不全屏添加并可点击*/
        ACTION_FULL_SCREEN_TOUCH_DISABLE ="action_full_screen_touch_disable", /*全屏添加并不可点击*/
        ACTION_NOT_FULL_SCREEN_TOUCH_DISABLE ="action_not_full_screen_touch_disable"; /*不全屏添加并不可点击*/
    public static final String
        ACTION_INPUT = "action_input",/*输入框出现*/
        ACTION_ANIM = "action_anim";

    public static final int HANDLER_DETECT_PERMISSION = 0x4001;
    /**
     * Runs on the main thread and re-checks overlay permission every 500 ms until
     * FloatWindowParamManager.checkPermission passes. When RomUtils.isVivoRom() is true and the
     * app is in the foreground, a pass is not accepted and checking continues, so on such a device
     * it ends only once the app is in the background. Success only stops the checks; it does not
     * add a view.
     */
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == HANDLER_DETECT_PERMISSION) {
                if (FloatWindowParamManager.checkPermission(getApplicationContext())) {
                    if (RomUtils.isVivoRom() && AppUtils.isAppForeground()) {
                        Log.e(TAG, "悬浮窗权限检查成功，但App处于前台状态，特殊机型会允许App获取权限，特殊机型就是指Vivo这个沙雕");
                        handler.sendEmptyMessageDelayed(HANDLER_DETECT_PERMISSION, 500);
                    } else {
                        // Clears any further checks already queued, including extra chains started
                        // by repeated ACTION_CHECK_PERMISSION_AND_TRY_ADD intents.
                        handler.removeMessages(HANDLER_DETECT_PERMISSION);
                        Log.e(TAG, "悬浮窗权限检查成功");
                    }
                } else {
                    Log.e(TAG, "悬浮窗权限检查失败");
                    handler.sendEmptyMessageDelayed(HANDLER_DETECT_PERMISSION, 500);
                }
            }
        }
    };

    //通知的id
    public static final int MANAGER_NOTIFICATION_ID = 8193;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @SuppressWarnings("ConstantConditions")
    private void showNotification(){
        // The channel is registered first because, on API 26 and later, a notification posted to
        // an unregistered channel id is not shown. The channel id is the same string as TAG.
        createNotificationChannel();
        String contentText = getString(R.string.app_name);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(getApplicationContext(), TAG)
                .setSmallIcon(2131230805)
                .setLargeIcon(((BitmapDrawable)getResources().getDrawable(2131230805)).getBitmap())
                .setContentTitle(contentText)
                .setContentText("点击进入预约的游戏")
                .setWhen(System.currentTimeMillis())
                .setPriority(NotificationCompat.PRIORITY_DEFAULT);
        Intent intent = buildCurBookIntent(App.app);
        // FLAG_CANCEL_CURRENT replaces any earlier PendingIntent with request code 0 for this
        // activity, so tapping the notification always uses this intent.
        PendingIntent pendingIntent = PendingIntent.getActivity(App.app, 0, intent, PendingIntent.FLAG_CANCEL_CURRENT);
        builder.setContentIntent(pendingIntent);

        startForeground(MANAGER_NOTIFICATION_ID, builder.build());
    }

    private void createNotificationChannel() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            CharSequence channelName = "预约信息";
            String description = "预约信息";
            int importance = NotificationManager.IMPORTANCE_DEFAULT;
            NotificationChannel channel = new NotificationChannel(TAG, channelName, importance);
            channel.setDescription(description);
            channel.setShowBadge(false);
            // Register the channel with the system; you can't change the importance
            // or other notification behaviors after this
            NotificationManager notificationManager = getSystemService(NotificationManager.class);
            if(notificationManager!=null)
                notificationManager.createNotificationChannel(channel);
        }
    }

    /**
     * Does nothing when no view exists. Otherwise it removes the view from the window and resets
     * showFloat so the flag stays in step.
     */
    private void removeFloatView() {
        if (floatView != null) {
            LogUtil.i("预约悬浮窗：移除预约悬浮窗",true);
            floatView.remove();
            floatView = null;
            showFloat = false;
        }
    }

    private Intent buildCurBookIntent(Context context) {
        return new Intent(context, CurBookActivity.class);
    }

    /**
     * removeFloatView always leaves floatView null, so a new view is always built from data and
     * replaces the old one. The view is made touchable before it is shown.
     */
    private void showFollowTouchView(ReserveDataEntity data) {
        removeFloatView();
        if (floatView == null) {
            floatView = new FollowTouchView(this, data);
            floatView.setThouch(true);
        }
        LogUtil.i("预约悬浮窗：显示预约悬浮窗",true);
        floatView.show();
        showFloat = true;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        showNotification();
        MyContext.floatServicing = true;
    }

    /**
     * The view is removed and queued checks are cancelled before super.onDestroy, so no pending
     * message runs against a destroyed service.
     */
    @Override
    public void onDestroy() {
        removeFloatView();
        handler.removeMessages(HANDLER_DETECT_PERMISSION);
        stopForeground(true);
        MyContext.floatServicing = false;
        MyContext.floatServicingData = null;
        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // The system passes a null intent when it recreates the service after a START_STICKY
        // return. Returning START_NOT_STICKY here stops further automatic restarts. The recreated
        // instance has no view, so later actions other than ACTION_FOLLOW_TOUCH do nothing until a
        // new one is created.
        if (intent == null) {
            return START_NOT_STICKY;
        }
        // A missing action becomes "", which matches no case, so such an intent changes nothing
        // and still returns START_STICKY.
        switch (Strings.nullToEmpty(intent.getAction())) {
            case ACTION_CHECK_PERMISSION_AND_TRY_ADD:
                // When RomUtils.isVivoRom() is true, the first check waits 1000 ms; otherwise it
                // runs at once.
                if(RomUtils.isVivoRom()) handler.sendEmptyMessageDelayed(HANDLER_DETECT_PERMISSION, 1000);
                else handler.sendEmptyMessage(HANDLER_DETECT_PERMISSION);
                break;
            case ACTION_FOLLOW_TOUCH_show:
                if(floatView != null) {
                    floatView.show();
                    showFloat = true;
                }
                break;
            case ACTION_FOLLOW_TOUCH_hide:
                if(floatView != null) {
                    floatView.hide();
                    showFloat = false;
                }
                break;
            case ACTION_KILL:
                // stopSelf leads to onDestroy, which does all the cleanup.
                stopSelf();
                break;
            case ACTION_FOLLOW_TOUCH:
                // Stored in MyContext before the view is shown, so the data stays readable outside
                // the service until onDestroy clears it.
                MyContext.floatServicingData = (ReserveDataEntity) intent.getSerializableExtra("data");
                showFollowTouchView(MyContext.floatServicingData);
                break;
            case ACTION_FOLLOW_TOUCH_Show_Info:
                if(floatView != null) {
                    LogUtil.i("预约悬浮窗：预约浮窗信息隐藏，显示信息",true);
                    floatView.showInfo();
                }
                break;
            case ACTION_FOLLOW_TOUCH_Show_Back:
                if(floatView != null) {
                    LogUtil.i("预约悬浮窗：预约浮窗信息隐藏，显示箭头图标",true);
                    floatView.showBack();
                }
                break;
            case ACTION_FOLLOW_TOUCH_Refresh_Text:
                if(floatView != null) {
                    // Expects a QueueChangeReq extra, and only its user rank is passed to the
                    // view.
                    QueueChangeReq queueChangeReq = (QueueChangeReq) intent.getSerializableExtra("queueChangeReq");
                    floatView.updateTextRank(queueChangeReq.getUserRank());
                }
                break;
            case ACTION_FOLLOW_TOUCH_Update_Position:
                if(floatView != null) {
                    // The array is read as x at index 0 and y at index 1.
                    int[] positionXY = intent.getIntArrayExtra("positionXY");
                    floatView.updatePosition(positionXY[0], positionXY[1]);
                }
                break;
        }
        return START_STICKY;
    }
}
