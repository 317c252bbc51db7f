package com.peltebex.webrtc_srs.pull.http.bean

/**
 * SRS signalling reply: code 0 is success, sdp the answer.
 */
data class SrsResponseBean(
    val code: Int = -1,
    val sdp: String = "",
    val server: String? = null,
    val sessionid: String? = null
)
