/*
 * Runs as a foreground service while one screen shot is taken. start packs the grant and options
 * into an intent; onStartCommand goes foreground and schedules capture after a delay. capture
 * mirrors the screen into an ImageReader, and the first frame becomes a Bitmap for
 * ChandaoBugManager.onShot. Failures to go foreground or to get a projection stop the service and
 * call onShotFailed with the "reused" flag, so a spent kept grant can be replaced by a fresh
 * request.
 */
package com.talrera.chandaobug.screenshot;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ServiceInfo;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.hardware.display.DisplayManager;
import android.hardware.display.VirtualDisplay;
import android.media.Image;
import android.media.ImageReader;
import android.media.projection.MediaProjection;
import android.media.projection.MediaProjectionManager;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import com.talrera.chandaobug.floats.ChandaoBugManager;

import java.nio.ByteBuffer;

/**
 * Takes one screen shot with a MediaProjection grant. Newer Android lets a projection run only in
 * a foreground service of type mediaProjection, hence this service. The shot goes to
 * ChandaoBugManager.onShot (or onShotFailed).
 */
public class ScreenShotService extends Service {
    private static final String CHANNEL = "chandao_shot";
    /**
     * Main-looper handler: the delayed capture, the virtual display and the image listener all run
     * on it, so onShot and onShotFailed are called on the main thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    /**
     * The extras "code", "data", "path", "delay_time" and "reused" are read back in
     * onStartCommand. From API 26 a service started this way must call startForeground soon, which
     * onStartCommand does first.
     */
    public static void start(Context context, int resultCode, Intent data, String path, long delay, boolean reused) {
        Intent intent = new Intent(context, ScreenShotService.class)
                .putExtra("code", resultCode).putExtra("data", data).putExtra("path", path)
                .putExtra("delay_time", delay).putExtra("reused", reused);
        if (Build.VERSION.SDK_INT >= 26) {
            context.startForegroundService(intent);
        } else {
            context.startService(intent);
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // This is read before going foreground, so a failure there can still report whether the
        // grant was a kept one.
        boolean reused = intent != null && intent.getBooleanExtra("reused", false);
        try {
            startInForeground();
        } catch (RuntimeException e) {
            // a spent grant is refused here
            e.printStackTrace();
            stopSelf();
            ChandaoBugManager.onShotFailed(reused);
            return START_NOT_STICKY;
        }
        // With no intent there is no grant to use, so the service stops without calling
        // ChandaoBugManager.
        if (intent == null) {
            finish();
            return START_NOT_STICKY;
        }
        int code = intent.getIntExtra("code", 0);
        Intent data = intent.getParcelableExtra("data");
        String path = intent.getStringExtra("path");
        // the grant dialog and the ball must be gone from the screen first
        long delay = Math.max(300, intent.getLongExtra("delay_time", 0));
        handler.postDelayed(() -> capture(code, data, path, reused), delay);
        return START_NOT_STICKY;
    }

    private void startInForeground() {
        Notification.Builder builder;
        if (Build.VERSION.SDK_INT >= 26) {
            NotificationManager nm = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            // IMPORTANCE_LOW keeps the notification silent while the service is in the foreground.
            nm.createNotificationChannel(new NotificationChannel(CHANNEL, "截图", NotificationManager.IMPORTANCE_LOW));
            builder = new Notification.Builder(this, CHANNEL);
        } else {
            builder = new Notification.Builder(this);
        }
        Notification n = builder.setSmallIcon(android.R.drawable.ic_menu_camera).setContentTitle("截图").build();
        // From API 29 the service declares the media-projection foreground type, which the
        // projection needs.
        if (Build.VERSION.SDK_INT >= 29) {
            startForeground(8964, n, ServiceInfo.FOREGROUND_SERVICE_TYPE_MEDIA_PROJECTION);
        } else {
            startForeground(8964, n);
        }
    }

    private void capture(int code, Intent data, String path, boolean reused) {
        MediaProjection projection = null;
        try {
            MediaProjectionManager mpm = (MediaProjectionManager) getSystemService(MEDIA_PROJECTION_SERVICE);
            // A null grant, or one the manager rejects with an exception, leaves projection null
            // and leads to onShotFailed.
            projection = data == null ? null : mpm.getMediaProjection(code, data);
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
        if (projection == null) {
            finish();
            ChandaoBugManager.onShotFailed(reused);
            return;
        }
        MediaProjection mp = projection;
        // An empty callback is registered before createVirtualDisplay, because newer Android
        // refuses to capture without a registered callback.
        mp.registerCallback(new MediaProjection.Callback() {
        }, handler);
        DisplayMetrics dm = new DisplayMetrics();
        ((WindowManager) getSystemService(WINDOW_SERVICE)).getDefaultDisplay().getRealMetrics(dm);
        int w = dm.widthPixels, h = dm.heightPixels;
        // Up to 2 buffered images let acquireLatestImage take a frame while the next one is
        // arriving.
        ImageReader reader = ImageReader.newInstance(w, h, PixelFormat.RGBA_8888, 2);
        VirtualDisplay display = mp.createVirtualDisplay("chandao_shot", w, h, dm.densityDpi,
                DisplayManager.VIRTUAL_DISPLAY_FLAG_AUTO_MIRROR, reader.getSurface(), null, handler);
        // The listener removes itself after the first usable frame, so only one shot is delivered.
        // Everything is released and the service stopped before onShot runs.
        reader.setOnImageAvailableListener(r -> {
            Image image = r.acquireLatestImage();
            if (image == null) return;
            r.setOnImageAvailableListener(null, null);
            Bitmap shot = toBitmap(image, w, h);
            image.close();
            display.release();
            reader.close();
            mp.stop();
            finish();
            ChandaoBugManager.onShot(shot, path);
        }, handler);
    }

    /** The image's rows may be padded past the width: copy wide, then crop. */
    private static Bitmap toBitmap(Image image, int w, int h) {
        Image.Plane plane = image.getPlanes()[0];
        ByteBuffer buffer = plane.getBuffer();
        // Example: width 1080 at 4 bytes per pixel with a row stride of 4352 gives rowWidth 1088.
        // A 1088-wide bitmap is filled, and its left 1080 columns are cropped out.
        int rowWidth = plane.getRowStride() / plane.getPixelStride();
        Bitmap wide = Bitmap.createBitmap(rowWidth, h, Bitmap.Config.ARGB_8888);
        wide.copyPixelsFromBuffer(buffer);
        // With no row padding the filled bitmap is returned as it is, with no second copy.
        if (rowWidth == w) return wide;
        Bitmap shot = Bitmap.createBitmap(wide, 0, 0, w, h);
        wide.recycle();
        return shot;
    }

    private void finish() {
        // Passing true also removes the notification.
        stopForeground(true);
        stopSelf();
    }
}
