/*
 * Process-wide holder for request codes, the media projection result code and intent, the bitmap
 * passed between screens, and a flag for whether the edit screen is open.
 */
package com.talrera.chandaobug.screenshot

import android.content.Intent
import android.graphics.Bitmap
import com.talrera.chandaobug.floats.ChandaoBugManager
import java.io.File
import kotlin.jvm.JvmField
import kotlin.jvm.JvmStatic

object MyConst {
    const val REQUEST_MEDIA_PROJECTION = 8964
    @JvmField
    var shotResultCode = 0
    @JvmField
    var shotIntent: Intent? = null

    @JvmField
    var srcBitmap: Bitmap? = null

    @JvmStatic
    fun getImagePath(): String {
        // Returns an empty string when mApp is null; otherwise it returns the chandao/Images
        // folder under the external cache, creating it with mkdirs if it is missing.
        var path = ""
        if (ChandaoBugManager.mApp != null) {
            val folder = File(ChandaoBugManager.mApp.externalCacheDir?.path + "/chandao/Images/")
            if (!folder.exists()) folder.mkdirs()
            path = folder.path
        }
        return path
    }

    const val REQUEST_SAVE_IMAGE = 8965;

    const val REQUEST_SAVE_IMAGE_FINISH = 8966;

    @JvmField
    var onEditBitmapActivity: Boolean = false;
}
