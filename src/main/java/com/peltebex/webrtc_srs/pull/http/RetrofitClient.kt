/*
 * Retrofit client for the SRS signalling server, with 10-second connect and read timeouts; Gson
 * converts the request and reply beans.
 */
package com.peltebex.webrtc_srs.pull.http

import com.peltebex.mvvmkit.http.BaseRetrofitClient
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * Retrofit client of the SRS signalling server (JSON bodies).
 */
class RetrofitClient : BaseRetrofitClient() {

    override fun generateOkHttpBuilder(builder: OkHttpClient.Builder): OkHttpClient.Builder =
        builder.connectTimeout(10, TimeUnit.SECONDS).readTimeout(10, TimeUnit.SECONDS)

    /**
     * Without a converter, Retrofit could not turn the request bean into a JSON body.
     */
    override fun generateRetrofitBuilder(builder: Retrofit.Builder): Retrofit.Builder =
        builder.addConverterFactory(GsonConverterFactory.create())
}
