/*
 * Appends timestamped log entries to a per-user file and hands that user's log folder to
 * UploadService for upload. writeLog stamps the text with the current time and sends it as an
 * Intent extra to this IntentService. The service handles queued intents one at a time on its
 * worker thread, so entries are written in arrival order. Each entry is appended to
 * getDir(TAG)/log_<userId>/<now_time>_<userId>.txt. uploadLog points UploadService at that same
 * log_<userId> folder, so both need App.myAccount.data to be set.
 */
package com.talrera.service;

import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.talrera.module.account.Account;
import com.talrera.module.app.App;
import com.talrera.util.APPUtils;
import com.talrera.util.LogUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.text.SimpleDateFormat;
import java.util.Date;

public class LogService extends IntentService {

    public final static String TAG = "l_o_g";
    Notification notification;
    /**
     * Shared by every caller of writeLog, which may run on any thread, so formatNow locks on it
     * because SimpleDateFormat keeps mutable state. The pattern ends in a space that separates the
     * stamp from the message.
     */
    private static SimpleDateFormat dateFormat = new SimpleDateFormat("yy-MM-dd HH:mm:ss:SSS ");

    private static String formatNow() {
        synchronized (dateFormat) {
            return dateFormat.format(new Date());
        }
    }

    /**
     * On API 26 and later a service started with startForegroundService has to call
     * startForeground soon after, so this registers channel "1" with IMPORTANCE_NONE and posts
     * notification id 1. Failures are only printed, and older API levels skip this entirely.
     */
    private void createForegroundNotification() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            try {
                NotificationChannel channel = new NotificationChannel("1",
                        "Log_Service",
                        NotificationManager.IMPORTANCE_NONE);
                ((NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE)).createNotificationChannel(channel);
                notification = new Notification.Builder(getApplicationContext(), "1").build();
                startForeground(1, notification);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public static void uploadLog(Context context) {
        if (context == null) return;
        // The data Uri is the user's log folder, not one file, so UploadService uploads every file
        // in it, while the "key" extra names the upload as <now_time>_<userId>.txt.
        Intent intent = new Intent(context, UploadService.class);
        long ns = App.myAccount.data.now_time;
        intent.putExtra("key", App.myAccount.data.now_time + "_" + App.myAccount.data.userId + ".txt");
        intent.setData(Uri.fromFile(new File(context.getDir(TAG, Context.MODE_PRIVATE), "log_" + App.myAccount.data.userId)));

        // Both branches call startService; the branch taken when APPUtils.isOPPO() is true drops
        // an exception without printing it.
        if (APPUtils.isOPPO()) {
            try {
                context.startService(intent);
            } catch (Exception e) {
            }
        } else {
            try {
                context.startService(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Objects other than String are logged through toString. Nothing is written when the message
     * or context is null, or when there is no account, because the file path needs the user id.
     */
    public static void writeLog(Context context, Object s) {
        if (s == null || context == null) return;
        String str = "";
        if (s instanceof String) {
            str = (String) s;
        } else {
            str = s.toString();
        }
        if (App.myAccount == null || App.myAccount.data == null) {
            return;
        }
        // On API 26 and later startForegroundService is used, which pairs with the startForeground
        // call in onCreate; the other branch uses plain startService and drops any exception
        // silently.
        if (!APPUtils.isOPPO() && Build.VERSION.SDK_INT > 19) {
            Intent intent = new Intent(context, LogService.class);
            // The time is taken when writeLog is called, not when the worker writes, and the
            // trailing newline keeps one entry per line.
            intent.putExtra(TAG, formatNow() + str + "\n");
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                try {
                    context.startForegroundService(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                try {
                    context.startService(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else {
            try {
                Intent intent = new Intent(context, LogService.class);
                intent.putExtra(TAG, formatNow() + str + "\n");
                context.startService(intent);
            } catch (Exception e) {
            }
        }
    }

    public LogService(String name) {
        super(name);
    }

    // 必须实现无参的构造函数
    public LogService() {
        // The name passed to super names the worker thread that runs onHandleIntent.
        super("log_oper");
    }

    @Override
    public void onCreate() {
        super.onCreate();
        createForegroundNotification();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The IntentService stops itself once its queue is empty, and this removes the
        // notification posted in onCreate.
        stopForeground(true);
    }

    @Override
    public void onStart(@Nullable Intent intent, int startId) {
        super.onStart(intent, startId);
    }

    @Override
    protected void onHandleIntent(@Nullable Intent intent) {
        if (intent == null) return;
        FileOutputStream fos = null;
        OutputStreamWriter osw = null;
        String strContent = intent.getStringExtra(TAG);
        if (TextUtils.isEmpty(strContent)) return;
        // The account is checked again because it may have changed between queuing the intent and
        // handling it.
        if (App.myAccount == null || App.myAccount.data == null) {
            LogUtil.d("帐号不存在,创建娃娃机日志文件失败");
            return;
        }
        File fileDir = null;
        try {
            fileDir = new File(getDir(TAG, Context.MODE_PRIVATE), "log_" + App.myAccount.data.userId);
            if (!fileDir.isDirectory()) {
                fileDir.mkdirs();
            }
            // mkdirs can fail without throwing, so the directory is checked again and the entry is
            // dropped if it still does not exist.
            if (!fileDir.isDirectory()) {
                LogUtil.d("创建娃娃机日志文件失败");
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        String fileName = null;
        try {
            fileName = App.myAccount.data.now_time + "_" + App.myAccount.data.userId + ".txt";
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            // Each entry becomes <curVersion>##<time> <message> followed by a newline.
            String newLiune = App.curVersion + "##" + strContent;
            File file = new File(fileDir, fileName);
            if (!file.isFile()) {
                file.createNewFile();
            }

            // Append mode lets entries build up in the same file across calls.
            fos = new FileOutputStream(file, true);
            osw = new OutputStreamWriter(fos, "UTF-8");
            osw.write(newLiune);
            osw.flush();
            osw.close();

        } catch (Exception ignored) {
            ignored.printStackTrace();
        } finally {
            // Closing the writer also closes fos, so fos is closed directly only when the writer
            // was never created. Closing the writer a second time after the close inside the try
            // has no effect.
            try {
                if (osw != null) {
                    osw.close();
                } else if (fos != null) {
                    fos.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
