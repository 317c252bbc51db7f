/*
 * Defines a Koin module with one shared RetrofitClient, wrapped in the list passed to Koin.
 */
package com.talrera.module.app

import com.peltebex.webrtc_srs.pull.http.RetrofitClient
import kotlin.jvm.JvmField
import org.koin.dsl.module

val singleModule = module {

    //单例模式 RetrofitClient
    single { RetrofitClient() }

}

@JvmField
val appModule = mutableListOf(singleModule)
