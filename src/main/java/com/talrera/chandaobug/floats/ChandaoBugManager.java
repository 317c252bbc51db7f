package com.talrera.chandaobug.floats;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

import com.talrera.chandaobug.R;
import com.talrera.chandaobug.dialog.MessageEvent;
import com.talrera.chandaobug.screenshot.MyConst;
import com.talrera.chandaobug.screenshot.ScreenShotService;
import com.talrera.chandaobug.utils.ImageUtil;

import java.io.File;

import de.greenrobot.event.EventBus;

/**
 * The bug reporter: a floating ball over the app. A tap asks the top activity for a screen capture
 * (MessageEvent 8964); the shot opens in EditBitmapActivity, where the next tap saves the edited
 * shot (8965) and opens the bug form. The ball is an overlay window, so it needs the overlay
 * permission; without it nothing shows.
 */
public class ChandaoBugManager {
    public static Application mApp;
    public static AppInfo appInfo;
    private static boolean started;
    /** From hideSmallBallView until the shot is taken (or fails): the ball stays hidden. */
    private static boolean capturing;
    /** The editor is being opened: the pausing activity leaves the ball shown. */
    private static boolean editorStarting;
    private static View ball;
    private static WindowManager.LayoutParams ballParams;

    /** Where bugs go in the tracker: product id, module, project, product name, build name. */
    public static class AppInfo {
        public final int productId;
        public final String module;
        public final String project;
        public final String productName;
        public final String openedBuild;

        public AppInfo(int productId, String module, String project, String productName, String openedBuild) {
            this.productId = productId;
            this.module = module;
            this.project = project;
            this.productName = productName;
            this.openedBuild = openedBuild;
        }
    }

    public static void init(Application app, AppInfo info) {
        mApp = app;
        appInfo = info;
    }

    /** Puts the ball on screen (once the overlay permission is granted). */
    public static void startService() {
        if (mApp == null) return;
        if (Build.VERSION.SDK_INT >= 23 && !Settings.canDrawOverlays(mApp)) return;
        started = true;
        showSmallBallView();
    }

    public static void onResume(Activity activity) {
        editorStarting = false;
        if (!capturing) showSmallBallView();
    }

    public static void onPause(Activity activity) {
        if (!editorStarting && !MyConst.onEditBitmapActivity) setBallVisible(false);
    }

    public static void hideSmallBallView() {
        capturing = true;
        setBallVisible(false);
    }

    public static void showSmallBallView() {
        if (!started || mApp == null) return;
        if (ball == null) addBall();
        setBallVisible(true);
    }

    private static void setBallVisible(boolean visible) {
        if (ball != null) ball.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @SuppressLint("ClickableViewAccessibility")
    private static void addBall() {
        WindowManager wm = (WindowManager) mApp.getSystemService(Context.WINDOW_SERVICE);
        ball = LayoutInflater.from(mApp).inflate(R.layout.chandao_layout_float_ball, null);
        ballParams = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT,
                Build.VERSION.SDK_INT >= 26 ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                        : WindowManager.LayoutParams.TYPE_PHONE,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
        ballParams.gravity = Gravity.TOP | Gravity.START;
        ballParams.y = mApp.getResources().getDisplayMetrics().heightPixels / 3;
        ball.setOnTouchListener(new View.OnTouchListener() {
            float downX, downY;
            int startX, startY;
            boolean moved;

            @Override
            public boolean onTouch(View v, MotionEvent e) {
                switch (e.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        downX = e.getRawX();
                        downY = e.getRawY();
                        startX = ballParams.x;
                        startY = ballParams.y;
                        moved = false;
                        return true;
                    case MotionEvent.ACTION_MOVE:
                        float dx = e.getRawX() - downX, dy = e.getRawY() - downY;
                        if (Math.abs(dx) + Math.abs(dy) > 10) moved = true;
                        ballParams.x = startX + (int) dx;
                        ballParams.y = startY + (int) dy;
                        wm.updateViewLayout(ball, ballParams);
                        return true;
                    case MotionEvent.ACTION_UP:
                        if (!moved) onBallClick();
                        return true;
                }
                return false;
            }
        });
        wm.addView(ball, ballParams);
    }

    static void onBallClick() {
        EventBus.getDefault().post(new MessageEvent(MyConst.onEditBitmapActivity
                ? MyConst.REQUEST_SAVE_IMAGE : MyConst.REQUEST_MEDIA_PROJECTION));
    }

    /** The capture grant (request 8964) came back: keep it for next time and take the shot. */
    public static void onActivityResultData(int requestCode, int resultCode, Intent data) {
        if (requestCode != MyConst.REQUEST_MEDIA_PROJECTION) return;
        if (resultCode != Activity.RESULT_OK || data == null) {
            MyConst.shotIntent = null;
            capturing = false;
            showSmallBallView();
            return;
        }
        boolean reused = data == MyConst.shotIntent;
        MyConst.shotResultCode = resultCode;
        // Android 14 allows one capture per grant, so there the grant is not kept
        MyConst.shotIntent = Build.VERSION.SDK_INT >= 34 ? null : data;
        ScreenShotService.start(mApp, resultCode, data, null, 0, reused);
    }

    /** The shot: saved at path when one is given, then opened in the editor. */
    public static void onShot(Bitmap shot, String path) {
        capturing = false;
        if (!TextUtils.isEmpty(path)) ImageUtil.saveBitmap(shot, new File(path));
        if (MyConst.srcBitmap != null && MyConst.srcBitmap != shot) MyConst.srcBitmap.recycle();
        MyConst.srcBitmap = shot;
        editorStarting = true;
        Intent intent = new Intent(mApp, EditBitmapActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mApp.startActivity(intent);
        showSmallBallView();
    }

    /**
     * The shot failed. A kept grant may be spent (one capture per grant on newer Android): it is
     * dropped and the top activity asked for a new one.
     */
    public static void onShotFailed(boolean reused) {
        MyConst.shotIntent = null;
        if (reused) {
            EventBus.getDefault().post(new MessageEvent(MyConst.REQUEST_MEDIA_PROJECTION));
            return;
        }
        capturing = false;
        showSmallBallView();
        Toast.makeText(mApp, "截图失败", Toast.LENGTH_SHORT).show();
    }
}
