package com.peltebex.webrtc_srs.pull.http

import com.peltebex.webrtc_srs.pull.http.bean.SrsRequestBean
import com.peltebex.webrtc_srs.pull.http.bean.SrsResponseBean
import retrofit2.http.Body
import retrofit2.http.POST

/**
 * SRS WebRTC signalling: the offer SDP goes in, the answer SDP comes back.
 */
interface ApiService {
    /** Publish (push) a stream: the driver's microphone. */
    @POST("rtc/v1/publish/")
    suspend fun publish(@Body body: SrsRequestBean): SrsResponseBean

    /** Play (pull) a stream: the car's video. */
    @POST("rtc/v1/play/")
    suspend fun play(@Body body: SrsRequestBean): SrsResponseBean
}
