/*
 * Base dialog fragment that sets a no-title style, inflates its ViewBinding by reflection from the
 * generic argument, and can route dismissal to doDissmiss.
 */
package com.talrera.module.base

import com.galdalor.rcl.R

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.ExposedDialogFragment
import androidx.viewbinding.ViewBinding
import java.lang.reflect.ParameterizedType

open class CompatDialogK<T : ViewBinding> : ExposedDialogFragment() {

    lateinit var viewBinding: T

    protected var isSelfDissmiss = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_TITLE, R.style.dialog_fragment_default_style)
        // Read during onCreate, so a subclass must set isSelfDissmiss before then for the dismiss
        // hook to be registered.
        if (isSelfDissmiss) {
            setOnDismissListening { doDissmiss() }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        try {
            val type = javaClass.genericSuperclass as ParameterizedType
            val clazz = type.actualTypeArguments[0]
            // Boolean::class.java is the primitive boolean, matching the generated
            // inflate(LayoutInflater, ViewGroup, boolean) signature.
            val method = (clazz as Class<*>).getDeclaredMethod(
                    "inflate",
                    LayoutInflater::class.java,
                    ViewGroup::class.java,
                    Boolean::class.java
            )
            viewBinding = method.invoke(null, inflater, container, false) as T
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // If reflection failed, viewBinding is unset and this read throws
        // UninitializedPropertyAccessException.
        return viewBinding.root
    }

    protected open fun doDissmiss() {

    }

}
