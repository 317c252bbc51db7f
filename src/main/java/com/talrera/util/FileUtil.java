package com.talrera.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;

/** App output directory and bitmap files written there. */
public class FileUtil {

    /** External files dir of the app (internal files dir when there is none), sub dir optional. */
    public static File getOutputPackagePath(Context context, String subDir) {
        File base = context.getExternalFilesDir(null);
        if (base == null) base = context.getFilesDir();
        File dir = subDir == null || subDir.isEmpty() ? base : new File(base, subDir);
        if (!dir.isDirectory()) dir.mkdirs();
        return dir;
    }

    /** Writes the bitmap to a new file in the output dir; its absolute path, or null on failure. */
    public static String saveBitmap(Activity activity, Bitmap bitmap, Bitmap.CompressFormat format) {
        if (activity == null || bitmap == null) return null;
        String ext = format == Bitmap.CompressFormat.PNG ? ".png" : ".jpg";
        File file = new File(getOutputPackagePath(activity, "share"), System.currentTimeMillis() + ext);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(format, 100, out);
            out.flush();
            return file.getAbsolutePath();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
