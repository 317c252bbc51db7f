package com.talrera.module.control

import androidx.lifecycle.lifecycleScope
import com.talrera.util.LogUtil
import com.peltebex.mvvmkit.util.MoshiUtil
import com.peltebex.webrtc_srs.pull.http.ApiService
import com.peltebex.webrtc_srs.pull.http.bean.SrsRequestBean
import kotlinx.coroutines.launch
import org.webrtc.PeerConnection
import org.webrtc.SessionDescription

/**
 * Handles the createOffer result for streamName. A null description or one that is not an OFFER
 * gets only the base handling.
 */
class OfferSdpObserver(
    private val connection: PeerConnection,
    private val streamName: String,
    private val activity: CarControlActivity
) : SdpAdapter("createOffer") {

    override fun onCreateFailure(error: String?) {
        super.onCreateFailure(error)
    }

    override fun onCreateSuccess(description: SessionDescription?) {
        super.onCreateSuccess(description)
        if (description != null) {
            if (description.type == SessionDescription.Type.OFFER) {
                val offerSdp = description.description
                // The offer is set as the local description before the request JSON is built,
                // logged and sent.
                connection.setLocalDescription(SdpAdapter("setLocalDescription"), description)
                val bean = SrsRequestBean(description.description, streamName)
                MoshiUtil.toJson(bean).let {
                    LogUtil.i(String.format("游戏房间：push-json：$it"), true)
                }
                // Runs in the activity's lifecycleScope, so it is cancelled once the activity is
                // destroyed. The request goes to this game's signal server and its answer becomes the
                // remote description. Any exception is only logged.
                activity.lifecycleScope.launch {
                    try {
                        val response = activity.retrofitClient.getApiService(ApiService::class.java,
                            activity.parameter.startGameData.signalServer).publish(bean)
                        val answer = SessionDescription(
                            SessionDescription.Type.ANSWER, activity.preferMediaOrder(offerSdp, response.sdp))
                        connection.setRemoteDescription(
                            SdpAdapter("setRemoteDescription"),
                            answer
                        )
                    } catch (e: Exception) {
                        LogUtil.i(e.message, true)
                    }
                }
            }
        }
    }
}
