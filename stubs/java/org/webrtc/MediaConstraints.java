// Stand-in for WebRTC: options for createOffer and createAudioSource; the app passes none.
package org.webrtc;

public class MediaConstraints {
}
