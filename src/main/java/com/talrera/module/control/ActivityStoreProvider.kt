/*
 * Hands out the activity's ViewModelStore as a function, read from the activity on each call.
 */
package com.talrera.module.control

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

class ActivityStoreProvider(
    private val activity: ComponentActivity
) : Function0<ViewModelStore> {

    override fun invoke() = activity.viewModelStore
}
