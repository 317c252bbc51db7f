// Stand-in for WebRTC: the receiving side of a transceiver.
package org.webrtc;

public class RtpReceiver {
    private final MediaStreamTrack track;

    RtpReceiver(MediaStreamTrack track) {
        this.track = track;
    }

    public String id() {
        return track.id();
    }

    public MediaStreamTrack track() {
        return track;
    }
}
