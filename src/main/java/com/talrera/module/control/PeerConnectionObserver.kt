/*
 * Watches a WebRTC PeerConnection and logs each callback through XLog; only connection state
 * changes do more. The latest state is kept in connectionState for callers to read. A FAILED state
 * posts MsgEvent 2016 carrying tag on the default EventBus, so subscribers can tell which
 * connection failed. The class is open, so subclasses can override single callbacks.
 */
package com.talrera.module.control

import com.elvishew.xlog.XLog
import com.talrera.module.app.MsgEvent
import de.greenrobot.event.EventBus
import org.webrtc.DataChannel
import org.webrtc.IceCandidate
import org.webrtc.MediaStream
import org.webrtc.PeerConnection
import org.webrtc.RtpReceiver

open class PeerConnectionObserver(val tag: String) : PeerConnection.Observer {


    /**
     * Null until the first onConnectionChange; after that it holds the most recent state,
     * including FAILED.
     */
    var connectionState: PeerConnection.PeerConnectionState? = null

    override fun onAddStream(mediaStream: MediaStream?) {
        XLog.i("PeerConnectionObserver->onAddStream")
    }

    override fun onAddTrack(rtpReceiver: RtpReceiver?, mediaStreams: Array<MediaStream?>?) {
        XLog.i("PeerConnectionObserver->onDataChannel")
    }

    override fun onConnectionChange(newState: PeerConnection.PeerConnectionState) {
        XLog.i("PeerConnectionObserver->onConnectionChange:$newState")
        // Stored before the event is posted, so connectionState already reads FAILED when the
        // failure event goes out.
        connectionState = newState
        when (newState) {
            // Every other state, including DISCONNECTED and CLOSED, only updates connectionState.
            PeerConnection.PeerConnectionState.FAILED -> EventBus.getDefault().post(MsgEvent.obtain(2016, tag))
            else -> {}
        }
    }

    override fun onDataChannel(dataChannel: DataChannel?) {
        XLog.i("PeerConnectionObserver->onDataChannel")
    }

    override fun onIceCandidate(iceCandidate: IceCandidate?) {
        XLog.i("PeerConnectionObserver->onIceCandidate")
    }

    override fun onIceCandidatesRemoved(iceCandidates: Array<IceCandidate?>?) {
        XLog.i("PeerConnectionObserver->onIceCandidatesRemoved")
    }

    override fun onIceConnectionChange(iceConnectionState: PeerConnection.IceConnectionState) {
        XLog.i("PeerConnectionObserver->onIceConnectionChange:$iceConnectionState")
    }

    override fun onIceConnectionReceivingChange(receiving: Boolean) {
        XLog.i("PeerConnectionObserver->onIceConnectionReceivingChange:$receiving")
    }

    override fun onIceGatheringChange(iceGatheringState: PeerConnection.IceGatheringState?) {
        XLog.i("PeerConnectionObserver->onIceGatheringChange:$iceGatheringState")
    }

    override fun onRemoveStream(mediaStream: MediaStream?) {
        XLog.i("PeerConnectionObserver->onRemoveStream")
    }

    override fun onRenegotiationNeeded() {
        XLog.i("PeerConnectionObserver->onRenegotiationNeeded")
    }

    override fun onSignalingChange(signalingState: PeerConnection.SignalingState?) {
        XLog.i("PeerConnectionObserver->onSignalingChange:$signalingState")
    }

    companion object
}
