/*
 * Retrofit client for streaming file downloads from absolute URLs. downloadService is built once,
 * on first use, through the base class, with 15 s connect and 60 s read timeouts.
 */
package com.peltebex.mvvmkit.http

import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import okhttp3.ResponseBody
import retrofit2.Retrofit
import retrofit2.http.GET
import retrofit2.http.Streaming
import retrofit2.http.Url

/**
 * Retrofit client for plain file downloads (absolute URLs; the base URL is only a placeholder).
 */
class DownloadRetrofitClient : BaseRetrofitClient() {

    interface DownloadService {
        @Streaming
        @GET
        suspend fun downloadFile(@Url url: String): ResponseBody
    }

    val downloadService: DownloadService by lazy {
        // Every call passes a full URL through @Url, so this base URL only meets Retrofit's need
        // for one.
        getApiService(DownloadService::class.java, "http://localhost/")
    }

    override fun generateOkHttpBuilder(builder: OkHttpClient.Builder): OkHttpClient.Builder =
        builder.connectTimeout(15, TimeUnit.SECONDS).readTimeout(60, TimeUnit.SECONDS)

    override fun generateRetrofitBuilder(builder: Retrofit.Builder): Retrofit.Builder = builder
}
