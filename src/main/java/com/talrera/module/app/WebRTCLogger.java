/*
 * Receives WebRTC log lines through a lazily created singleton and writes selected ones to the app
 * log. Two cases also post a WebRTCEntity on the default EventBus: type 9001 with no data, or type
 * 9002 carrying a delay value parsed from the message.
 */
package com.talrera.module.app;

import com.talrera.util.LogUtil;

import de.greenrobot.event.EventBus;

import org.webrtc.Loggable;
import org.webrtc.Logging;

public class WebRTCLogger implements Loggable {
    private static WebRTCLogger instance;

    public synchronized static WebRTCLogger getInstance() {
        if (instance == null) {
            instance = new WebRTCLogger();
        }

        return instance;
    }

    @Override
    public void onLogMessage(String msg, Logging.Severity sev, String tag) {
        // A speed line needs both markers; any one of the three conditions below is enough for the
        // line to be logged.
        boolean isSpeed = msg.contains("svrDuration:") && msg.contains("Frames received:");
        boolean vsvs = msg.contains("VideoReceiveStream stats");
        if (isSpeed || msg.contains("initDecodeInternal") || vsvs) {
            LogUtil.i(String.format("WebRTCLogger->  %s -- %s", msg, tag), true);
            // This check comes first, so a stats line that also reports zero rendered frames posts
            // only 9001.
            if (msg.contains("Frames Rendered: 0")) {
                WebRTCEntity entity = new WebRTCEntity();
                entity.setType(9001);
                EventBus.getDefault().post(entity);
            } else if (vsvs) {
                // Example: "cur_delay_ms: 120, targ_delay_ms: 80" gives sub "cur_delay_ms: 120,",
                // which splits into two pieces and posts "120". A missing marker, or end before
                // start, leaves sub empty with one piece, so nothing is posted.
                int start = msg.indexOf("cur_delay_ms");
                int end = msg.indexOf("targ_delay_ms");
                String sub = (start >= 0 && end >= start) ? msg.subSequence(start, end).toString().trim() : "";
                String[] ss = sub.split(":");
                if (ss.length >= 2){
                    String speedStr = ss[1].replace(",", "").trim();
                    WebRTCEntity entity = new WebRTCEntity();
                    entity.setType(9002);
                    entity.setData(speedStr);
                    EventBus.getDefault().post(entity);
                }
            }
        }
    }
}
