/*
 * Base ViewModel that collects Rx subscriptions and disposes them all when the ViewModel is
 * cleared, plus a shared LiveData for generic API responses.
 */
package com.talrera.module.base

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.talrera.bean.BaseEntity
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

/**
 * 描述: ViewModel 基类
 *
 */
abstract class BaseViewModel : ViewModel() {

    private val compositeDisposable = CompositeDisposable()

    /**
     * 通用Api请求响应
     */
    val baseLiveData = MutableLiveData<BaseEntity<Any>>()

    protected fun addDisposable(disposable: Disposable) {
        compositeDisposable.add(disposable)
    }

    public override fun onCleared() {
        // Disposables added after this point are disposed immediately by the CompositeDisposable.
        compositeDisposable.dispose()
        super.onCleared()
    }

}
