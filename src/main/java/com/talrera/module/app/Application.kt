/*
 * Performs the same two startup steps as AppTools.init when the process starts: WebRTC
 * initialization with the application context, then Koin startup with appModule via globalInit.
 */
package com.talrera.module.app

import com.peltebex.mvvmkit.ext.globalInit
import org.koin.android.java.KoinAndroidApplication
import org.koin.core.logger.Level
import org.webrtc.PeerConnectionFactory

class Application : android.app.Application() {
    /**
     * Runs before any activity is created, so WebRTC and Koin are ready for them.
     */
    override fun onCreate() {
        super.onCreate()

        //初始化WebRtc
        PeerConnectionFactory.initialize(
                PeerConnectionFactory
                        .InitializationOptions
                        .builder(applicationContext)
                        .createInitializationOptions()
        )

        //注入koinAndroid
        globalInit(
                this, false, "WebRTC-SRS-PUSH", KoinAndroidApplication
                .create(applicationContext, Level.ERROR)
                .modules(appModule)
        )
    }

}
