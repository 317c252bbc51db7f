/*
 * Hands out the activity's default ViewModelProvider.Factory as a function, read from the activity
 * on each call.
 */
package com.talrera.module.control

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

class ActivityFactoryProvider(
    private val activity: ComponentActivity
) : Function0<ViewModelProvider.Factory> {

    override fun invoke() = activity.defaultViewModelProviderFactory
}
