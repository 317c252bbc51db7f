package com.peltebex.mvvmkit.ext

import android.content.Context
import com.elvishew.xlog.LogConfiguration
import com.elvishew.xlog.LogLevel
import com.elvishew.xlog.XLog
import com.peltebex.mvvmkit.http.DownloadRetrofitClient
import org.koin.core.KoinApplication
import org.koin.core.context.GlobalContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module

private var xlogReady = false

/**
 * Library bootstrap: XLog with the given tag (all levels when debug, else warnings and up) and Koin
 * with the given application plus the mvvmkit module (DownloadRetrofitClient). A Koin that already
 * runs (an earlier Application, e.g. the previous test) is stopped and replaced.
 */
fun globalInit(context: Context, debug: Boolean, logTag: String, koinApplication: KoinApplication) {
    if (!xlogReady) {
        XLog.init(LogConfiguration.Builder().logLevel(if (debug) LogLevel.ALL else LogLevel.WARN).tag(logTag).build())
        xlogReady = true
    }
    koinApplication.modules(module { single { DownloadRetrofitClient() } })
    if (GlobalContext.getOrNull() != null) stopKoin()
    startKoin(koinApplication)
}
