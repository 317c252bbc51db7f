// Stand-in for WebRTC: log levels; lines go to the Loggable injected at initialisation.
package org.webrtc;

public class Logging {
    public enum Severity { LS_VERBOSE, LS_INFO, LS_WARNING, LS_ERROR, LS_NONE }

    private static volatile Loggable loggable;
    private static volatile Severity minSeverity = Severity.LS_NONE;

    static void inject(Loggable sink, Severity severity) {
        loggable = sink;
        minSeverity = severity == null ? Severity.LS_INFO : severity;
    }

    /**
     * Without an injected logger the line is dropped, whereas real WebRTC still logs it itself.
     */
    public static void log(Severity severity, String tag, String message) {
        Loggable sink = loggable;
        if (sink != null && severity.ordinal() >= minSeverity.ordinal() && severity != Severity.LS_NONE) {
            sink.onLogMessage(message, severity, tag);
        }
    }
}
