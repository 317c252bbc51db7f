/*
 * Completes the push-audio handshake by sending the publish request to the signalling server on
 * the IO dispatcher. A zero-code answer is applied as the remote description. A thrown error or a
 * non-zero code shows a reconnect toast and calls pushAudio again after 1500 ms with
 * reconnectAudio set. A null response ends silently.
 */
package com.talrera.module.control

import com.talrera.util.LogUtil
import com.talrera.util.ToastUtil
import com.peltebex.webrtc_srs.pull.http.ApiService
import com.peltebex.webrtc_srs.pull.http.bean.SrsRequestBean
import com.peltebex.webrtc_srs.pull.http.bean.SrsResponseBean
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.webrtc.PeerConnection
import org.webrtc.SessionDescription

internal suspend fun CarControlActivity.pushAudioOnCreateSuccess(
    srsBean: SrsRequestBean,
    audioUrl: String,
    offerSdp: String,
    connection: PeerConnection
) {
    var sdpResponse: SrsResponseBean? = null
    try {
        withContext(Dispatchers.IO) {
            val apiService = retrofitClient.getApiService(ApiService::class.java, parameter.startGameData.signalServer)
            sdpResponse = apiService.publish(srsBean)
        }
    } catch (e: Exception) {
        LogUtil.i(String.format("游戏房间：push audio网络请求出错：%s", e.message), true)
        ToastUtil.showToast(this, "网络异常，正在重连，请稍后...")
        uiHandler.postDelayed({
            // The flag is set before pushAudio runs, so the retried call starts with it true.
            reconnectAudio = true
            pushAudio(audioUrl)
        }, 1500)
        return
    }


    sdpResponse?.let { srsResponseBean ->
        val code = srsResponseBean.code
        if (code == 0) {
            LogUtil.i("游戏房间：push audio网络成功，code：" + srsResponseBean.code, true)
            // This toast appears once code 0 arrives, before setRemoteDescription reports success.
            ToastUtil.showToast(this, "对讲语音开启")
            val sdp = SessionDescription(SessionDescription.Type.ANSWER, preferMediaOrder(offerSdp, srsResponseBean.sdp))
            // Unlike the video path, success here changes no state.
            connection.setRemoteDescription(
                SdpAdapter("setRemoteDescription"), sdp
            )

        } else {
            LogUtil.i("游戏房间：push audio网络请求失败，code：" + srsResponseBean.code, true)
            ToastUtil.showToast(this, "连接异常，正在重连，请稍后...")
            uiHandler.postDelayed({
                reconnectAudio = true
                pushAudio(audioUrl)
            }, 1500)
        }
    }
}
