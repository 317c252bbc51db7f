// Stand-in for WebRTC: a microphone source (no audio is captured here).
package org.webrtc;

public class AudioSource {
    public void dispose() {
    }
}
