/*
 * Runnable that reads the drawing cache of the dialog's layout, builds a timestamp name and a
 * media-scanner intent, then frees that cache; the dialog field must be set before run is called.
 */
package com.talrera.module.common;

import android.content.Intent;
import android.graphics.Bitmap;

import java.text.SimpleDateFormat;
import java.util.Date;

class ShareDialog$1 implements Runnable {
    ShareDialog dialog;

    @Override
    public void run() {
        Bitmap bitmap = dialog.relativeLayout.getDrawingCache();
        String dateName = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());
        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        dialog.relativeLayout.destroyDrawingCache();
    }
}
