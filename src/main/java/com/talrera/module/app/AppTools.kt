/*
 * Offers a static init that a caller with a Context runs once to initialize WebRTC's
 * PeerConnectionFactory, then start Koin with appModule through globalInit, then log completion.
 */
package com.talrera.module.app

import android.content.Context
import com.talrera.util.LogUtil
import com.peltebex.mvvmkit.ext.globalInit
import kotlin.jvm.JvmStatic
import org.koin.android.java.KoinAndroidApplication
import org.koin.core.logger.Level
import org.webrtc.PeerConnectionFactory

object AppTools {

    @JvmStatic
    fun init(context: Context) {
        //初始化WebRtc
        PeerConnectionFactory.initialize(
                PeerConnectionFactory
                        .InitializationOptions
                        .builder(context)
                        .createInitializationOptions()
        )

        //注入koinAndroid
        globalInit(
                context, false, "WebRTC-SRS-PUSH", KoinAndroidApplication
                .create(context, Level.ERROR)
                .modules(appModule)
        )

        // Logged only after both initialization calls return, so it marks that setup reached the
        // end.
        LogUtil.i("初始化完成 PeerConnectionFactory")
    }

}
