/*
 * Completes the pull-video WebRTC handshake after the local offer exists. It sends the play
 * request to the signalling server on the IO dispatcher and applies a zero-code answer to the peer
 * connection. It then configures the video renderer. A thrown error or a non-zero code schedules
 * pullVideo again after 500 ms, while a null response ends without retry.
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
import org.webrtc.RendererCommon
import org.webrtc.SessionDescription

internal suspend fun CarControlActivity.pullVideoOnCreateSuccess(
    srsBean: SrsRequestBean,
    url: String,
    offerSdp: String,
    connection: PeerConnection
) {
    var sdpResponse: SrsResponseBean? = null
    try {
        withContext(Dispatchers.IO) {
            // A client for the current game's signal server is obtained on every call.
            val apiService = retrofitClient.getApiService(ApiService::class.java, parameter.startGameData.signalServer)
            sdpResponse = apiService.play(srsBean)
        }
    } catch (e: Exception) {
        LogUtil.i(String.format("游戏房间：pull video网络请求出错：%s", e.message), true)
        uiHandler.postDelayed({
            pullVideo(url)
        }, 500)
        // Returning here keeps the retry as the only follow-up to a failed request.
        return
    }


    sdpResponse?.let { srsResponseBean ->
        val code = srsResponseBean.code
        if (code == 0) {
            // The server SDP is passed through preferMediaOrder together with the offer before it
            // becomes the answer.
            val sdp = SessionDescription(SessionDescription.Type.ANSWER, preferMediaOrder(offerSdp, srsResponseBean.sdp))
            connection.setRemoteDescription(object : SdpAdapter("setRemoteDescription") {
                override fun onSetSuccess() {
                    super.onSetSuccess()
                    LogUtil.i(String.format("游戏房间：pull video网络成功：code:%s", srsResponseBean.code), true)
                    // playState becomes Connect only once setting the remote description succeeds,
                    // not when the request returns.
                    playState = CarControlActivity.PlayState.Connect
                }
            }, sdp)
            // While a first frame is still awaited, the loading indicator stays visible.
            if (!this.firstFrameWaiting) {
                dismissLoadingProgress()
            }
            viewBinding.svr.setEnableHardwareScaler(true)
            viewBinding.svr.setScalingType(RendererCommon.ScalingType.SCALE_ASPECT_FILL)
            viewBinding.svr.disableFpsReduction()

        } else {
            ToastUtil.showToast(this, String.format("pull video网络请求失败，code：%d", code))
            uiHandler.postDelayed({
                pullVideo(url)
            }, 500)
        }
    }
}
