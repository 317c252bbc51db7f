/*
 * Writes bitmaps as PNG files. savePictureToLocal names a file by the current time in milliseconds
 * under MyConst's image directory and returns its path. saveBitmap creates missing parent
 * directories and reports success.
 */
package com.talrera.chandaobug.utils;

import android.content.Context;
import android.graphics.Bitmap;

import com.talrera.chandaobug.screenshot.MyConst;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class ImageUtil {
    /** Writes bitmap as a PNG under MyConst.getImagePath(); returns its path, or "" when nothing was written. */
    public static String savePictureToLocal(Context context, Bitmap bitmap) {
        String dir = MyConst.getImagePath();
        // An empty directory or a null bitmap writes nothing and returns "".
        if (dir.isEmpty() || bitmap == null) return "";
        File file = new File(dir, "bug_" + System.currentTimeMillis() + ".png");
        return saveBitmap(bitmap, file) ? file.getAbsolutePath() : "";
    }

    public static boolean saveBitmap(Bitmap bitmap, File file) {
        File parent = file.getParentFile();
        if (parent != null && !parent.exists()) parent.mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality of 100 is ignored. A false result from compress or
            // an IOException both give false.
            return bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }
}
