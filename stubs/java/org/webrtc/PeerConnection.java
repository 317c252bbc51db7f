// Stand-in for WebRTC's PeerConnection (native, cannot run here): offers SDP, accepts a matching answer, reports CONNECTED; no media flows.
package org.webrtc;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class PeerConnection {
    public enum PeerConnectionState { NEW, CONNECTING, CONNECTED, FAILED, CLOSED }

    public enum IceConnectionState { CHECKING, CONNECTED, CLOSED }

    public enum IceGatheringState { GATHERING, COMPLETE }

    public enum SignalingState { STABLE, HAVE_LOCAL_OFFER, CLOSED }

    public enum SdpSemantics { UNIFIED_PLAN }

    public static class IceServer {
    }

    public static class RTCConfiguration {
        public SdpSemantics sdpSemantics = SdpSemantics.UNIFIED_PLAN;

        public RTCConfiguration(List<IceServer> iceServers) {
        }
    }

    public interface Observer {
        void onSignalingChange(SignalingState newState);

        void onIceConnectionChange(IceConnectionState newState);

        void onIceConnectionReceivingChange(boolean receiving);

        void onIceGatheringChange(IceGatheringState newState);

        void onIceCandidate(IceCandidate candidate);

        void onIceCandidatesRemoved(IceCandidate[] candidates);

        void onAddStream(MediaStream stream);

        void onRemoveStream(MediaStream stream);

        void onDataChannel(DataChannel dataChannel);

        void onRenegotiationNeeded();

        default void onAddTrack(RtpReceiver receiver, MediaStream[] mediaStreams) {
        }

        default void onConnectionChange(PeerConnectionState newState) {
        }
    }

    private static final String TAG = "PeerConnection";

    private final Observer observer;
    private final List<RtpTransceiver> transceivers = new ArrayList<>();
    private final Random random = new Random();
    private SessionDescription localDescription;
    private SignalingState signalingState = SignalingState.STABLE;
    private PeerConnectionState connectionState = PeerConnectionState.NEW;

    PeerConnection(Observer observer) {
        this.observer = observer;
    }

    public synchronized RtpTransceiver addTransceiver(MediaStreamTrack.MediaType mediaType, RtpTransceiver.RtpTransceiverInit init) {
        return add(mediaType, null, init);
    }

    public synchronized RtpTransceiver addTransceiver(MediaStreamTrack track, RtpTransceiver.RtpTransceiverInit init) {
        MediaStreamTrack.MediaType type = track instanceof AudioTrack
                ? MediaStreamTrack.MediaType.MEDIA_TYPE_AUDIO : MediaStreamTrack.MediaType.MEDIA_TYPE_VIDEO;
        return add(type, track, init);
    }

    private RtpTransceiver add(MediaStreamTrack.MediaType type, MediaStreamTrack track, RtpTransceiver.RtpTransceiverInit init) {
        // The mid is set to the transceiver's index at once, whereas in WebRTC it stays null until
        // negotiation.
        RtpTransceiver transceiver = new RtpTransceiver(String.valueOf(transceivers.size()), type, track,
                init == null ? RtpTransceiver.RtpTransceiverDirection.SEND_RECV : init.direction);
        transceivers.add(transceiver);
        return transceiver;
    }

    /** Offers one m-line per transceiver. */
    public void createOffer(SdpObserver sdpObserver, MediaConstraints constraints) {
        String sdp;
        synchronized (this) {
            if (connectionState == PeerConnectionState.CLOSED) {
                sdpObserver.onCreateFailure("PeerConnection is closed");
                return;
            }
            if (transceivers.isEmpty()) {
                sdpObserver.onCreateFailure("no media to offer");
                return;
            }
            sdp = buildOffer();
        }
        sdpObserver.onCreateSuccess(new SessionDescription(SessionDescription.Type.OFFER, sdp));
    }

    private String buildOffer() {
        String ufrag = randomText(4);
        String pwd = randomText(24);
        StringBuilder fingerprint = new StringBuilder();
        for (int i = 0; i < 32; i++) {
            fingerprint.append(i > 0 ? ":" : "").append(String.format("%02X", random.nextInt(256)));
        }
        StringBuilder sdp = new StringBuilder();
        sdp.append("v=0\r\n")
                .append("o=- ").append(Math.abs(random.nextLong())).append(" 2 IN IP4 127.0.0.1\r\n")
                .append("s=-\r\n")
                .append("t=0 0\r\n")
                .append("a=group:BUNDLE");
        for (RtpTransceiver t : transceivers) {
            sdp.append(' ').append(t.getMid());
        }
        sdp.append("\r\n").append("a=msid-semantic: WMS\r\n");
        for (RtpTransceiver t : transceivers) {
            boolean audio = t.getMediaType() == MediaStreamTrack.MediaType.MEDIA_TYPE_AUDIO;
            sdp.append(audio ? "m=audio 9 UDP/TLS/RTP/SAVPF 111\r\n" : "m=video 9 UDP/TLS/RTP/SAVPF 96\r\n")
                    .append("c=IN IP4 0.0.0.0\r\n")
                    .append("a=rtcp:9 IN IP4 0.0.0.0\r\n")
                    .append("a=ice-ufrag:").append(ufrag).append("\r\n")
                    .append("a=ice-pwd:").append(pwd).append("\r\n")
                    .append("a=fingerprint:sha-256 ").append(fingerprint).append("\r\n")
                    .append("a=setup:actpass\r\n")
                    .append("a=mid:").append(t.getMid()).append("\r\n")
                    .append("a=").append(t.getDirection().sdp).append("\r\n")
                    .append("a=rtcp-mux\r\n");
            if (audio) {
                sdp.append("a=rtpmap:111 opus/48000/2\r\n")
                        .append("a=fmtp:111 minptime=10;useinbandfec=1\r\n");
            } else {
                sdp.append("a=rtpmap:96 H264/90000\r\n")
                        .append("a=fmtp:96 level-asymmetry-allowed=1;packetization-mode=1;profile-level-id=42e01f\r\n");
            }
            if (t.getSendTrack() != null) {
                sdp.append("a=msid:stream ").append(t.getSendTrack().id()).append("\r\n");
            }
        }
        return sdp.toString();
    }

    private String randomText(int length) {
        String chars = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < length; i++) {
            text.append(chars.charAt(random.nextInt(chars.length())));
        }
        return text.toString();
    }

    public void setLocalDescription(SdpObserver sdpObserver, SessionDescription sdp) {
        synchronized (this) {
            // Only an offer is accepted, unlike WebRTC, which also takes a local answer.
            if (connectionState == PeerConnectionState.CLOSED || sdp == null || sdp.type != SessionDescription.Type.OFFER) {
                sdpObserver.onSetFailure("only a local offer can be set on an open connection");
                return;
            }
            localDescription = sdp;
            signalingState = SignalingState.HAVE_LOCAL_OFFER;
        }
        sdpObserver.onSetSuccess();
        observer.onSignalingChange(SignalingState.HAVE_LOCAL_OFFER);
        observer.onIceGatheringChange(IceGatheringState.GATHERING);
    }

    /** Accepts an answer to the local offer with the same number of m-lines, then comes up CONNECTED. */
    public void setRemoteDescription(SdpObserver sdpObserver, SessionDescription sdp) {
        synchronized (this) {
            String error = null;
            if (connectionState == PeerConnectionState.CLOSED) {
                error = "PeerConnection is closed";
            } else if (sdp == null || sdp.type != SessionDescription.Type.ANSWER || sdp.description == null) {
                error = "only an answer can be set";
            } else if (signalingState != SignalingState.HAVE_LOCAL_OFFER) {
                error = "no local offer to answer";
            } else if (countMediaLines(sdp.description) != countMediaLines(localDescription.description)) {
                error = "the answer's m-lines do not match the offer";
            }
            if (error != null) {
                Logging.log(Logging.Severity.LS_WARNING, TAG, "setRemoteDescription failed: " + error);
                sdpObserver.onSetFailure(error);
                return;
            }
            signalingState = SignalingState.STABLE;
        }
        sdpObserver.onSetSuccess();
        observer.onSignalingChange(SignalingState.STABLE);
        connect();
    }

    private static int countMediaLines(String sdp) {
        int count = 0;
        for (String line : sdp.split("\r?\n")) {
            if (line.startsWith("m=")) {
                count++;
            }
        }
        return count;
    }

    /**
     * Remote tracks and the CONNECTING and CONNECTED states are all reported synchronously inside
     * setRemoteDescription, with no network traffic, and each receiving video track then gets one
     * 1280x720 frame.
     */
    private void connect() {
        List<RtpTransceiver> receiving = new ArrayList<>();
        for (RtpTransceiver t : transceivers) {
            if (t.receives()) {
                receiving.add(t);
            }
        }
        MediaStream stream = new MediaStream("remote");
        for (RtpTransceiver t : receiving) {
            MediaStreamTrack track = t.getReceiver().track();
            if (track instanceof AudioTrack) {
                stream.audioTracks.add((AudioTrack) track);
            } else {
                stream.videoTracks.add((VideoTrack) track);
            }
        }
        for (RtpTransceiver t : receiving) {
            observer.onAddTrack(t.getReceiver(), new MediaStream[]{stream});
        }
        changeState(PeerConnectionState.CONNECTING, IceConnectionState.CHECKING);
        changeState(PeerConnectionState.CONNECTED, IceConnectionState.CONNECTED);
        observer.onIceGatheringChange(IceGatheringState.COMPLETE);
        for (VideoTrack track : stream.videoTracks) {
            track.deliver(new VideoFrame(1280, 720));
        }
    }

    private void changeState(PeerConnectionState state, IceConnectionState iceState) {
        synchronized (this) {
            connectionState = state;
        }
        Logging.log(Logging.Severity.LS_INFO, TAG, "connection state " + state);
        observer.onIceConnectionChange(iceState);
        observer.onConnectionChange(state);
    }

    public void close() {
        synchronized (this) {
            if (connectionState == PeerConnectionState.CLOSED) {
                return;
            }
            signalingState = SignalingState.CLOSED;
        }
        observer.onSignalingChange(SignalingState.CLOSED);
        changeState(PeerConnectionState.CLOSED, IceConnectionState.CLOSED);
    }

    /**
     * Only closes, whereas WebRTC's dispose also frees the native connection and its transceivers.
     */
    public void dispose() {
        close();
    }
}
