package com.peltebex.mvvmkit.ext

import android.content.Context
import com.elvishew.xlog.LogConfiguration
import com.elvishew.xlog.LogLevel
import com.elvishew.xlog.XLog
import com.peltebex.mvvmkit.http.DownloadRetrofitClient
import org.koin.core.KoinApplication
import org.koin.core.context.startKoin
import org.koin.dsl.module

/**
 * Library bootstrap, once per process: XLog with the given tag (all levels when debug, else warnings and up) and
 * Koin with the given application plus the mvvmkit module (DownloadRetrofitClient).
 */
fun globalInit(context: Context, debug: Boolean, logTag: String, koinApplication: KoinApplication) {
    XLog.init(LogConfiguration.Builder().logLevel(if (debug) LogLevel.ALL else LogLevel.WARN).tag(logTag).build())
    koinApplication.modules(module { single { DownloadRetrofitClient() } })
    startKoin(koinApplication)
}
