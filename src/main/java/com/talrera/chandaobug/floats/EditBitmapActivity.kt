/*
 * Shows the shared source bitmap from MyConst.srcBitmap and lets each tap on it add a text sticker
 * through one StickerModel. The screen is also driven by EventBus messages. REQUEST_SAVE_IMAGE
 * renders the whole root layout into a scaled-down bitmap, saves it locally and opens
 * AlertActivity with the saved path. REQUEST_SAVE_IMAGE_FINISH recycles the shared bitmap and
 * closes the screen. EventBus registration and MyConst.onEditBitmapActivity are set in onCreate
 * and undone in onDestroy.
 */
package com.talrera.chandaobug.floats

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import androidx.appcompat.app.AppCompatActivity
import com.talrera.chandaobug.databinding.ActivityEditBitmapBinding
import com.talrera.chandaobug.dialog.AlertActivity
import com.talrera.chandaobug.dialog.MessageEvent
import com.talrera.chandaobug.screenshot.MyConst
import com.talrera.chandaobug.screenshot.ScreenShotActivity
import com.talrera.chandaobug.sticker.StickerModel
import com.talrera.chandaobug.utils.ImageUtil
import com.talrera.chandaobug.utils.LogUtitls
import de.greenrobot.event.EventBus

class EditBitmapActivity : AppCompatActivity() {
    /**
     * Assigned in onCreate before initImageView runs, so any use before that throws
     * UninitializedPropertyAccessException.
     */
    lateinit var viewBinding: ActivityEditBitmapBinding

    // 默认支持一个sticker
    val sticker: StickerModel = StickerModel()

    private fun addTextSticker() {
        sticker.addTextSticker(this, supportFragmentManager, "双击编辑", viewBinding.consRoot)
    }

    private fun initImageView() {
        // Every tap calls addTextSticker, which places the placeholder text "双击编辑" into consRoot.
        viewBinding.image.setOnClickListener {
            addTextSticker()
        }
        // The shared bitmap may already have been cleared by a finish event, and then the image is
        // left empty.
        if (MyConst.srcBitmap != null) {
            viewBinding.image.setImageBitmap(MyConst.srcBitmap)
        }
    }


    /**
     * 保存界面截图
     */
    private fun saveScreenshot(binding: ActivityEditBitmapBinding, context: EditBitmapActivity) {
        val viewGroup = binding.consRoot
        // The bitmap is 35% of the layout size, so a 1080x2400 root gives a 378x840 bitmap.
        val newBitmap =
            Bitmap.createBitmap(
                (viewGroup.width * 0.35f).toInt(),
                (viewGroup.height * 0.35f).toInt(),
                Bitmap.Config.ARGB_8888
            );
        val canvas = Canvas(newBitmap)
        // The canvas is scaled before drawing so the full-size view fits the smaller bitmap.
        // Without this, only its top-left part would be captured.
        canvas.scale(0.35f, 0.35f)
        viewGroup.draw(canvas)
        val savePictureToLocal = ImageUtil.savePictureToLocal(
            ChandaoBugManager.mApp,
            newBitmap
        )
        // The bitmap is recycled once the save call has returned, because nothing here reads it
        // afterwards.
        newBitmap.recycle()
        LogUtitls.i(String.format("chandaoLog -> 保存图片到：%s", savePictureToLocal))
        // AlertActivity opens only when a non-empty path came back.
        if (!TextUtils.isEmpty(savePictureToLocal)) {
            AlertActivity.start(context, savePictureToLocal)
        }
    }

    /**
     * Builds an intent for ScreenShotActivity with "path" and "delay_time" extras; nothing in this
     * class calls it.
     */
    fun createIntent(context: Context?, path: String?, delay: Long): Intent {
        val intent = Intent(context, ScreenShotActivity::class.java)
        intent.putExtra("path", path)
        intent.putExtra("delay_time", delay)
        return intent
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registering first lets onEventMainThread receive save requests; it is paired with
        // unregister in onDestroy.
        EventBus.getDefault().register(this)
        MyConst.onEditBitmapActivity = true
        // Clears translucency and uses layout-fullscreen flags with a transparent status bar, so
        // the content draws under the status bar.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        window.decorView.systemUiVisibility =
            View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window.statusBarColor = Color.TRANSPARENT
        viewBinding = ActivityEditBitmapBinding.inflate(LayoutInflater.from(this))
        setContentView(viewBinding.root)
        initImageView()
    }

    override fun onDestroy() {
        // The flag is cleared and the sticker released before unregistering, so no event reaches a
        // half-torn-down screen.
        MyConst.onEditBitmapActivity = false
        sticker.release()
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    /**
     * EventBus finds this handler by its onEventMainThread name and calls it on the main thread.
     */
    fun onEventMainThread(messageEvent: MessageEvent) {
        when (messageEvent.getWhat()) {
            MyConst.REQUEST_SAVE_IMAGE -> {
                val binding: ActivityEditBitmapBinding = viewBinding
                // The current text sticker is marked not in use and invalidated before capture.
                // The capture is posted so it runs in a later main-thread message, after that
                // invalidate request.
                sticker.currTextSticker.isUsing = false
                sticker.currTextSticker.invalidate()
                binding.consRoot.post {
                    saveScreenshot(
                        binding,
                        this@EditBitmapActivity
                    )
                }
            }

            MyConst.REQUEST_SAVE_IMAGE_FINISH -> {
                // Nulling the shared field after recycling lets later checks such as initImageView
                // see that no bitmap is available.
                if (MyConst.srcBitmap != null) {
                    MyConst.srcBitmap!!.recycle()
                    MyConst.srcBitmap = null
                }
                finish()
            }
        }
    }
}
