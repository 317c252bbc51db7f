// Stand-in for WebRTC: a received video track; once the connection is up it hands its sinks one plain frame.
package org.webrtc;

import java.util.ArrayList;
import java.util.List;

public class VideoTrack extends MediaStreamTrack {
    private final List<VideoSink> sinks = new ArrayList<>();
    private VideoFrame lastFrame;

    VideoTrack(String id) {
        super(id);
    }

    @Override
    public String kind() {
        return VIDEO_TRACK_KIND;
    }

    public void addSink(VideoSink sink) {
        VideoFrame frame;
        synchronized (sinks) {
            if (sinks.contains(sink)) {
                return;
            }
            sinks.add(sink);
            frame = lastFrame;
        }
        if (frame != null && enabled()) {
            sink.onFrame(frame);
        }
    }

    /** Called by the connection when it is up: the frame every sink (and every later one) gets. */
    void deliver(VideoFrame frame) {
        List<VideoSink> copy;
        synchronized (sinks) {
            lastFrame = frame;
            copy = new ArrayList<>(sinks);
        }
        if (enabled()) {
            for (VideoSink sink : copy) {
                sink.onFrame(frame);
            }
        }
    }
}
