/*
 * Builds the fragment's ViewBinding by reflection on the type argument T of the subclass's direct
 * superclass. When setContentView() returns a layout id, T.bind wraps the inflated view; otherwise
 * T.inflate builds the whole view. initData() runs after the view is created, and the binding is
 * dropped in onDestroyView. The loading-dialog helpers forward to the hosting activity when it is
 * a BaseActivity.
 */
package com.talrera.module.base

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewbinding.ViewBinding
import java.lang.reflect.ParameterizedType

/**
 * Fragment whose ViewBinding T is made from setContentView() when that names a layout, else through T.inflate.
 */
open class BaseKotlinFragment<T : ViewBinding> : Fragment() {

    var viewBinding: T? = null

    lateinit var fragmentActivity: FragmentActivity

    open fun setContentView(): Int = 0

    open fun initData() {}

    override fun onAttach(context: Context) {
        super.onAttach(context)
        fragmentActivity = requireActivity()
    }

    @Suppress("UNCHECKED_CAST")
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The subclass must extend BaseKotlinFragment<SomeBinding> directly, because index 0 of
        // the direct superclass's type arguments is taken as the binding class.
        val clazz = (javaClass.genericSuperclass as ParameterizedType).actualTypeArguments[0] as Class<*>
        viewBinding = if (setContentView() != 0) {
            // setContentView() is called twice here, so it has to return the same id on both
            // calls. The view is inflated with attachToRoot false so the fragment manager attaches
            // it.
            clazz.getMethod("bind", View::class.java).invoke(null, inflater.inflate(setContentView(), container, false)) as T
        } else {
            clazz.getMethod("inflate", LayoutInflater::class.java, ViewGroup::class.java, Boolean::class.java)
                    .invoke(null, inflater, container, false) as T
        }
        return viewBinding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initData()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // viewBinding is null from here until the next onCreateView, so code running after the
        // view is gone must not assume a binding.
        viewBinding = null
    }

    /**
     * Does nothing when the host activity is not a BaseActivity.
     */
    fun showLoadingProgress() {
        (activity as? BaseActivity<*, *>)?.showLoadingProgress()
    }

    fun dismissLoadingProgress() {
        (activity as? BaseActivity<*, *>)?.dismissLoadingProgress()
    }
}
