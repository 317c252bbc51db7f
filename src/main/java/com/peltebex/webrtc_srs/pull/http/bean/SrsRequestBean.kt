package com.peltebex.webrtc_srs.pull.http.bean

/**
 * SRS signalling request: the offer SDP and the stream URL; api, clientip and tid are optional.
 */
data class SrsRequestBean(
    val sdp: String?,
    val streamurl: String,
    val api: String? = null,
    val clientip: String? = null,
    val tid: String = java.lang.Long.toHexString(System.nanoTime())
)
