/*
 * Builds each activity's ViewBinding by reflection from the class's generic argument, so
 * subclasses name a binding type instead of a layout id; the binding then serves viewBinding,
 * getViewBinding, getViewBing and requireBinding.
 */
package com.talrera.module.base

import android.os.Bundle
import android.view.LayoutInflater
import androidx.viewbinding.ViewBinding
import java.lang.reflect.ParameterizedType

open class BaseKotlinActivity<T : ViewBinding> : BaseActivity<Any, BasePresenter<*, *>>() {
    lateinit var viewBinding: T
        @JvmName("viewBindingProperty") get
        protected set

    fun getViewBinding(): T = viewBinding

    fun requireBinding(block: T.() -> Unit) = viewBinding.block()

    override fun getContentView(): Int {
        return 0
    }

    override fun getViewBing(): T {
        return viewBinding
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        try {
            // 通过反射获取当前类绑定的ViewBinding
            val superclass = javaClass.genericSuperclass
            // Only a direct subclass that names a concrete binding type passes here; otherwise, or
            // on a reflection error, viewBinding stays unset and any later read throws
            // UninitializedPropertyAccessException.
            if (superclass is ParameterizedType) {
                val argument = superclass.actualTypeArguments[0]
                val clazz = argument as Class<*>
                val method = clazz.getMethod("inflate", LayoutInflater::class.java)
                viewBinding = method.invoke(null, layoutInflater) as T
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        super.onCreate(savedInstanceState)
    }

    override fun initData() {}
}
