// Stand-in for WebRTC: a data channel (never opened by this stand-in).
package org.webrtc;

public class DataChannel {
    private final String label;

    DataChannel(String label) {
        this.label = label;
    }

    public String label() {
        return label;
    }
}
