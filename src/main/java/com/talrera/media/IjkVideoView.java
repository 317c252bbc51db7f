package com.talrera.media;

import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.FrameLayout;

import java.io.IOException;

import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.player.IjkMediaPlayer;

/**
 * The app's ijkplayer video view: setVideoURI opens the source in an ijkplayer IMediaPlayer that draws into this
 * view's surface, with the audio track as setOpenAudio asks; the player starts once it is prepared and start() was
 * called. The player's info, error and completion callbacks go to the listeners set here. Scale type 1 fills the
 * view with the picture (cropping it), any other fits the whole picture in.
 */
public class IjkVideoView extends FrameLayout implements SurfaceHolder.Callback {

    private final SurfaceView surfaceView;
    private SurfaceHolder surfaceHolder;
    private IMediaPlayer player;
    private boolean prepared;
    private boolean playWhenPrepared;
    private Uri uri;
    private boolean openAudio;
    private boolean audioEnabled = true;
    private int scaleVideoType;
    private int videoWidth;
    private int videoHeight;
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
        surfaceView = new SurfaceView(context);
        surfaceView.getHolder().addCallback(this);
        addView(surfaceView);
    }

    /** From here on the view is black behind the picture; before, it paints nothing, so what lies below shows. */
    public void setVideoURI(Uri uri) {
        this.uri = uri;
        setBackgroundColor(Color.BLACK);
        openVideo();
    }

    private void openVideo() {
        release(false);
        if (uri == null) return;
        IjkMediaPlayer p = new IjkMediaPlayer();
        p.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "start-on-prepared", 0);
        p.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "an", openAudio ? 0 : 1);
        p.setOnPreparedListener(mp -> {
            prepared = true;
            if (playWhenPrepared) mp.start();
        });
        p.setOnVideoSizeChangedListener((mp, width, height, sarNum, sarDen) -> {
            videoWidth = width;
            videoHeight = height;
            requestLayout();
        });
        p.setOnInfoListener((mp, what, extra) -> onInfoListener != null && onInfoListener.onInfo(mp, what, extra));
        p.setOnErrorListener((mp, what, extra) -> onErrorListener != null && onErrorListener.onError(mp, what, extra));
        p.setOnCompletionListener(mp -> {
            if (onCompletionListener != null) onCompletionListener.onCompletion(mp);
        });
        player = p;
        enableAudio(audioEnabled);
        p.setDisplay(surfaceHolder);
        try {
            p.setDataSource(getContext(), uri);
            p.prepareAsync();
        } catch (IOException e) {
            if (onErrorListener != null) onErrorListener.onError(p, IMediaPlayer.MEDIA_ERROR_IO, 0);
        }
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
        if (player != null) player.setVolume(enable ? 1f : 0f, enable ? 1f : 0f);
    }

    public void setScaleVideoType(int type) {
        scaleVideoType = type;
        requestLayout();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        int w = right - left;
        int h = bottom - top;
        int sw = w;
        int sh = h;
        if (videoWidth > 0 && videoHeight > 0) {
            float fx = (float) w / videoWidth;
            float fy = (float) h / videoHeight;
            float f = scaleVideoType == 1 ? Math.max(fx, fy) : Math.min(fx, fy);
            sw = Math.round(videoWidth * f);
            sh = Math.round(videoHeight * f);
        }
        surfaceView.layout((w - sw) / 2, (h - sh) / 2, (w + sw) / 2, (h + sh) / 2);
    }

    public void start() {
        playWhenPrepared = true;
        if (player == null) {
            openVideo();
        } else if (prepared) {
            player.start();
        }
    }

    public void pause() {
        playWhenPrepared = false;
        if (player != null) player.pause();
    }

    /** Opens the current source again (e.g. after the network came back). */
    public void reLoad() {
        openVideo();
    }

    /** Stops playing; clearTargetState also forgets the source. */
    public void release(boolean clearTargetState) {
        if (player != null) {
            player.release();
            player = null;
        }
        prepared = false;
        if (clearTargetState) {
            uri = null;
            playWhenPrepared = false;
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        surfaceHolder = holder;
        if (player != null) player.setDisplay(holder);
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        surfaceHolder = null;
        if (player != null) player.setDisplay(null);
    }
}
