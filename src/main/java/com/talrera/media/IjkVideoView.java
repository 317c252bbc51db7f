package com.talrera.media;

import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import java.lang.reflect.Proxy;

import tv.danmaku.ijk.media.player.IMediaPlayer;

/**
 * Stand-in for the app's ijkplayer video view: decodes and renders nothing. It keeps the source
 * and the audio/scale settings, and on start() reports rendering start through the info listener
 * on the main looper; a clip (any source but a live rtmp/rtsp/webrtc stream) then reports its
 * completion, as it has nothing to play.
 */
public class IjkVideoView extends FrameLayout {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final IMediaPlayer player = (IMediaPlayer) Proxy.newProxyInstance(
            IMediaPlayer.class.getClassLoader(), new Class<?>[]{IMediaPlayer.class},
            (proxy, method, args) -> {
                Class<?> r = method.getReturnType();
                if (r == boolean.class) return false;
                if (r == int.class) return 0;
                if (r == long.class) return 0L;
                if (r == float.class) return 0f;
                if (r == double.class) return 0d;
                if (method.getName().equals("toString")) return "IjkVideoView player";
                if (method.getName().equals("hashCode")) return System.identityHashCode(proxy);
                if (method.getName().equals("equals")) return proxy == args[0];
                return null;
            });

    private Uri uri;
    private boolean openAudio;
    private boolean audioEnabled = true;
    private int scaleVideoType;
    private IMediaPlayer.OnInfoListener onInfoListener;
    private IMediaPlayer.OnErrorListener onErrorListener;
    private IMediaPlayer.OnCompletionListener onCompletionListener;

    public IjkVideoView(Context context) {
        this(context, null);
    }

    public IjkVideoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public IjkVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setBackgroundColor(Color.BLACK);
    }

    public void setVideoURI(Uri uri) {
        handler.removeCallbacksAndMessages(null);
        this.uri = uri;
    }

    public void setOnInfoListener(IMediaPlayer.OnInfoListener l) {
        onInfoListener = l;
    }

    public void setOnErrorListener(IMediaPlayer.OnErrorListener l) {
        onErrorListener = l;
    }

    public void setOnCompletionListener(IMediaPlayer.OnCompletionListener l) {
        onCompletionListener = l;
    }

    /** Opens the source with its audio track (before setVideoURI). */
    public void setOpenAudio(boolean openAudio) {
        this.openAudio = openAudio;
    }

    /** Mutes or unmutes while playing. */
    public void enableAudio(boolean enable) {
        audioEnabled = enable;
    }

    public void setScaleVideoType(int type) {
        scaleVideoType = type;
    }

    public void start() {
        if (uri == null) return;
        handler.removeCallbacksAndMessages(null);
        handler.post(() -> {
            if (onInfoListener != null) {
                onInfoListener.onInfo(player, IMediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START, 0);
            }
        });
        String scheme = uri.getScheme();
        boolean live = "rtmp".equals(scheme) || "rtsp".equals(scheme) || "webrtc".equals(scheme);
        if (!live) {
            handler.post(() -> {
                if (onCompletionListener != null) onCompletionListener.onCompletion(player);
            });
        }
    }

    public void pause() {
        handler.removeCallbacksAndMessages(null);
    }

    /** Opens the current source again (e.g. after the network came back). */
    public void reLoad() {
        start();
    }

    /** Stops playing; clearTargetState also forgets the source. */
    public void release(boolean clearTargetState) {
        handler.removeCallbacksAndMessages(null);
        if (clearTargetState) uri = null;
    }
}
