// Stand-in for WebRTC: one m-line of the offer: media type, direction, the local track sent and the remote track received.
package org.webrtc;

public class RtpTransceiver {
    public enum RtpTransceiverDirection {
        SEND_RECV("sendrecv"), SEND_ONLY("sendonly"), RECV_ONLY("recvonly"), INACTIVE("inactive"), STOPPED("inactive");

        final String sdp;

        RtpTransceiverDirection(String sdp) {
            this.sdp = sdp;
        }
    }

    public static final class RtpTransceiverInit {
        final RtpTransceiverDirection direction;

        public RtpTransceiverInit() {
            this(RtpTransceiverDirection.SEND_RECV);
        }

        public RtpTransceiverInit(RtpTransceiverDirection direction) {
            this.direction = direction;
        }
    }

    private final MediaStreamTrack.MediaType mediaType;
    private final MediaStreamTrack sendTrack;
    private final RtpReceiver receiver;
    private final String mid;
    private RtpTransceiverDirection direction;

    RtpTransceiver(String mid, MediaStreamTrack.MediaType mediaType, MediaStreamTrack sendTrack, RtpTransceiverDirection direction) {
        this.mid = mid;
        this.mediaType = mediaType;
        this.sendTrack = sendTrack;
        this.direction = direction;
        String trackId = "remote-" + (mediaType == MediaStreamTrack.MediaType.MEDIA_TYPE_AUDIO ? "audio" : "video") + mid;
        receiver = new RtpReceiver(mediaType == MediaStreamTrack.MediaType.MEDIA_TYPE_AUDIO
                ? new AudioTrack(trackId) : new VideoTrack(trackId));
    }

    public MediaStreamTrack.MediaType getMediaType() {
        return mediaType;
    }

    public String getMid() {
        return mid;
    }

    public RtpReceiver getReceiver() {
        return receiver;
    }

    public MediaStreamTrack getSendTrack() {
        return sendTrack;
    }

    public RtpTransceiverDirection getDirection() {
        return direction;
    }

    /**
     * Always takes the new direction and returns true. WebRTC's setDirection goes through the
     * native transceiver and can return false, for example once the transceiver is stopped.
     */
    public boolean setDirection(RtpTransceiverDirection direction) {
        this.direction = direction;
        return true;
    }

    boolean receives() {
        return direction == RtpTransceiverDirection.SEND_RECV || direction == RtpTransceiverDirection.RECV_ONLY;
    }
}
