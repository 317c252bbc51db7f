/*
 * Resolves a RetrofitClient from the given component's default Koin scope, passing the optional
 * qualifier and parameter factory; each invoke asks that scope again.
 */
package com.talrera.module.control

import android.content.ComponentCallbacks
import com.peltebex.webrtc_srs.pull.http.RetrofitClient
import org.koin.android.ext.android.getDefaultScope
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

class RetrofitClientProvider(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?
) : Function0<RetrofitClient> {

    override fun invoke(): RetrofitClient = callbacks.getDefaultScope().get(RetrofitClient::class, qualifier, parameters)
}
