// Stand-in for WebRTC (native library, cannot run here): receiver of the library's log lines.
package org.webrtc;

public interface Loggable {
    void onLogMessage(String message, Logging.Severity severity, String tag);
}
