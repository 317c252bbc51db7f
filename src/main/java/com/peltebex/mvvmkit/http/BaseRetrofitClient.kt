/*
 * Builds a Retrofit service proxy for a base URL and lets subclasses customize both builders. The
 * OkHttp builder is customized and built first, then attached to the Retrofit builder. That
 * Retrofit builder is customized next, so a subclass may still replace the client there.
 */
package com.peltebex.mvvmkit.http

import okhttp3.OkHttpClient
import retrofit2.Retrofit

/**
 * Retrofit基类对象
 *
 */
abstract class BaseRetrofitClient {

    /**
     * 获取retrofit应用实例对象
     *
     * @param service 返回的对象类型
     * @param baseUrl 基础路径
     */
    fun <T> getApiService(service: Class<T>, baseUrl: String): T {
        val retrofitBuilder = Retrofit.Builder().baseUrl(baseUrl)
        val okHttpClientBuilder = OkHttpClient.Builder()
        // A fresh OkHttpClient is built on every call, so clients are not shared between services.
        retrofitBuilder.client(generateOkHttpBuilder(okHttpClientBuilder).build())
        return generateRetrofitBuilder(retrofitBuilder).build().create(service)
    }


    /**
     * 生成OkHttp的构建器
     *
     * @param builder builder
     */
    abstract fun generateOkHttpBuilder(builder: OkHttpClient.Builder): OkHttpClient.Builder

    /**
     * 生成Retrofit的构建器
     */
    abstract fun generateRetrofitBuilder(builder: Retrofit.Builder): Retrofit.Builder
}
