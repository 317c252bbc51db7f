/*
 * Gives each WebRTC SDP callback a default that only logs the event under the given tag, so a
 * subclass overrides just the callbacks it acts on.
 */
package com.talrera.module.control

import com.elvishew.xlog.XLog
import com.talrera.util.LogUtil
import org.webrtc.SdpObserver
import org.webrtc.SessionDescription

open class SdpAdapter(private val tag: String) : SdpObserver {
    override fun onCreateSuccess(sdp: SessionDescription?) {
        XLog.i("SdpObserver->${tag}->onCreateSuccess")
    }

    override fun onSetSuccess() {
        XLog.i("SdpObserver->${tag}->onSetSuccess")
    }

    override fun onCreateFailure(error: String?) {
        XLog.e("SdpObserver->${tag}->onCreateFailure")
    }

    /**
     * Only this failure path includes the message, and it is written through LogUtil as well as
     * XLog.
     */
    override fun onSetFailure(message: String?) {
        XLog.e("SdpObserver->${tag}->onSetFailure:$message")
        LogUtil.i("SdpObserver->${tag}->onSetFailure:$message", true)
    }
}
