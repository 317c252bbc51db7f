// Stand-in for ijkplayer's IjkMediaPlayer (the native ffmpeg player, not rebuilt): it has no decoder, so nothing is
// drawn or heard and no video size is known. prepareAsync reports prepared; start reports rendering start and, for a
// clip (any source but a live rtmp/rtsp/webrtc stream), its completion, as there is nothing to play. Listeners are
// called on the main looper.
package tv.danmaku.ijk.media.player;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.view.SurfaceHolder;

import java.io.IOException;

public class IjkMediaPlayer implements IMediaPlayer {
    public static final int OPT_CATEGORY_PLAYER = 4;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private Uri source;
    private OnPreparedListener onPreparedListener;
    private OnCompletionListener onCompletionListener;
    private OnInfoListener onInfoListener;
    private final Runnable renderingStart = () -> {
        if (onInfoListener != null) onInfoListener.onInfo(this, MEDIA_INFO_VIDEO_RENDERING_START, 0);
    };
    private final Runnable completion = () -> {
        if (onCompletionListener != null) onCompletionListener.onCompletion(this);
    };

    public void setOption(int category, String name, long value) {
    }

    @Override
    public void setDisplay(SurfaceHolder sh) {
    }

    @Override
    public void setDataSource(Context context, Uri uri) throws IOException {
        source = uri;
    }

    @Override
    public void prepareAsync() {
        handler.post(() -> {
            if (onPreparedListener != null) onPreparedListener.onPrepared(this);
        });
    }

    @Override
    public void start() {
        handler.post(renderingStart);
        String scheme = source.getScheme();
        if (!"rtmp".equals(scheme) && !"rtsp".equals(scheme) && !"webrtc".equals(scheme)) {
            handler.post(completion);
        }
    }

    @Override
    public void pause() {
        handler.removeCallbacks(renderingStart);
        handler.removeCallbacks(completion);
    }

    @Override
    public void release() {
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public void setVolume(float leftVolume, float rightVolume) {
    }

    @Override
    public void setOnPreparedListener(OnPreparedListener listener) {
        onPreparedListener = listener;
    }

    @Override
    public void setOnCompletionListener(OnCompletionListener listener) {
        onCompletionListener = listener;
    }

    @Override
    public void setOnVideoSizeChangedListener(OnVideoSizeChangedListener listener) {
    }

    @Override
    public void setOnErrorListener(OnErrorListener listener) {
    }

    @Override
    public void setOnInfoListener(OnInfoListener listener) {
        onInfoListener = listener;
    }
}
