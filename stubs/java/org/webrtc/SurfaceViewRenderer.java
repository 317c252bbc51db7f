// Stand-in for WebRTC's video view: a SurfaceView that shows a plain grey frame once a frame arrives.
package org.webrtc;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.SurfaceView;

public class SurfaceViewRenderer extends SurfaceView implements VideoSink {
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private RendererCommon.RendererEvents events;
    private boolean firstFrameShown;
    private int frameWidth;
    private int frameHeight;

    public SurfaceViewRenderer(Context context) {
        super(context);
        setBackgroundColor(Color.BLACK);
    }

    public SurfaceViewRenderer(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK);
    }

    public void init(EglBase.Context sharedContext, RendererCommon.RendererEvents rendererEvents) {
        events = rendererEvents;
        firstFrameShown = false;
    }

    public void release() {
        events = null;
    }

    public void setEnableHardwareScaler(boolean enabled) {
    }

    public void setScalingType(RendererCommon.ScalingType scalingType) {
    }

    public void disableFpsReduction() {
    }

    @Override
    public void onFrame(VideoFrame frame) {
        mainHandler.post(() -> {
            setBackgroundColor(Color.DKGRAY);
            RendererCommon.RendererEvents listener = events;
            if (frame.getRotatedWidth() != frameWidth || frame.getRotatedHeight() != frameHeight) {
                frameWidth = frame.getRotatedWidth();
                frameHeight = frame.getRotatedHeight();
                if (listener != null) {
                    // Reports the rotated size with rotation 0, since this frame carries no
                    // rotation. WebRTC's renderer passes the buffer's unrotated size and the
                    // frame's actual rotation.
                    listener.onFrameResolutionChanged(frameWidth, frameHeight, 0);
                }
            }
            if (!firstFrameShown) {
                firstFrameShown = true;
                if (listener != null) {
                    listener.onFirstFrameRendered();
                }
            }
        });
    }
}
