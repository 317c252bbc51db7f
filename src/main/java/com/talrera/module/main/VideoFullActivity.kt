/*
 * A full-screen player that plays one video and closes itself when playback finishes. start()
 * passes a path in the "headPic" extra, and initData turns it into a URI with APPUtils.getImgUrl.
 * onDestroy releases the player before the activity is torn down.
 */
package com.talrera.module.main

import android.content.Context
import android.content.Intent
import android.net.Uri
import com.talrera.module.base.BaseKotlinActivity
import com.talrera.util.APPUtils
import com.galdalor.rcl.databinding.ActivityVideoFullBinding
import tv.danmaku.ijk.media.player.IMediaPlayer

class VideoFullActivity : BaseKotlinActivity<ActivityVideoFullBinding>() {

    /**
     * Set only in initData, before the player reads it.
     */
    lateinit var headPic: String

    companion object {
        @JvmStatic
        fun start(context: Context, headPic: String?) {
            val starter = Intent(context, VideoFullActivity::class.java)
            starter.putExtra("headPic", headPic)
            context.startActivity(starter)
        }
    }

    override fun initData() {
        intent?.apply {
            // A missing extra becomes an empty string, so the lateinit field is set whenever an
            // intent is present.
            headPic = this.getStringExtra("headPic") ?: ""
        }

        viewBinding.video.setVideoURI(Uri.parse(APPUtils.getImgUrl(headPic)))
        viewBinding.video.setOnCompletionListener { finish() }
        // Returning false leaves the info event unconsumed.
        viewBinding.video.setOnInfoListener { mp, what, extra ->
            if (what == IMediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {
                // The listener removes itself after the first rendered frame, so later info events
                // are not handled.
                viewBinding.video.setOnInfoListener(null)
            }
            false
        }
        viewBinding.video.start()
    }

    override fun onDestroy() {
        // Frees the native player before super.onDestroy runs.
        viewBinding.video.release(true)
        super.onDestroy()
    }

}
