// Stand-in for WebRTC (native library, cannot run here): makes the plain PeerConnections and audio tracks of this stand-in.
package org.webrtc;

import android.content.Context;

public class PeerConnectionFactory {
    private static volatile boolean initialized;

    /**
     * Only stores the logger, and no native library is loaded here.
     */
    public static void initialize(InitializationOptions options) {
        Logging.inject(options.loggable, options.loggableSeverity);
        initialized = true;
        Logging.log(Logging.Severity.LS_INFO, "PeerConnectionFactory", "initialized (stand-in, tracer "
                + options.enableInternalTracer + ")");
    }

    public static class InitializationOptions {
        final boolean enableInternalTracer;
        final Loggable loggable;
        final Logging.Severity loggableSeverity;

        private InitializationOptions(Builder builder) {
            enableInternalTracer = builder.enableInternalTracer;
            loggable = builder.loggable;
            loggableSeverity = builder.loggableSeverity;
        }

        /**
         * The context is ignored here.
         */
        public static Builder builder(Context context) {
            return new Builder();
        }

        public static class Builder {
            private boolean enableInternalTracer;
            private Loggable loggable;
            private Logging.Severity loggableSeverity;

            public Builder setEnableInternalTracer(boolean enable) {
                enableInternalTracer = enable;
                return this;
            }

            public Builder setInjectableLogger(Loggable loggable, Logging.Severity severity) {
                this.loggable = loggable;
                this.loggableSeverity = severity;
                return this;
            }

            public InitializationOptions createInitializationOptions() {
                return new InitializationOptions(this);
            }
        }
    }

    public static Builder builder() {
        return new Builder();
    }

    public static class Builder {
        public PeerConnectionFactory createPeerConnectionFactory() {
            if (!initialized) {
                throw new IllegalStateException("PeerConnectionFactory.initialize was not called");
            }
            return new PeerConnectionFactory();
        }
    }

    private int trackCount;

    /**
     * The configuration, ICE servers included, is ignored.
     */
    public PeerConnection createPeerConnection(PeerConnection.RTCConfiguration configuration, PeerConnection.Observer observer) {
        return new PeerConnection(observer);
    }

    /**
     * Constraints are ignored, and no microphone is opened.
     */
    public AudioSource createAudioSource(MediaConstraints constraints) {
        return new AudioSource();
    }

    public AudioTrack createAudioTrack(String id, AudioSource source) {
        return new AudioTrack(id != null ? id : "audio" + (++trackCount));
    }

    /**
     * Empty here, whereas in WebRTC this frees the native factory.
     */
    public void dispose() {
    }
}
