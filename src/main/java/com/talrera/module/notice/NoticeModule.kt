/*
 * Fetches offline messages from the server and publishes a successful result through
 * messageLiveData for whoever observes it.
 */
package com.talrera.module.notice

import androidx.lifecycle.MutableLiveData
import com.talrera.bean.BaseEntity
import com.talrera.bean.OfflineMessageEntity
import com.talrera.module.app.App
import com.talrera.module.base.BaseCallBack
import com.talrera.module.base.BaseViewModel
import com.talrera.net.NetCallback
import com.talrera.util.ToastUtil

class NoticeModule : BaseViewModel() {
    /**
     * Holds the latest successful result; it is set only when the response code is 0.
     */
    val messageLiveData = MutableLiveData<OfflineMessageEntity>()

    fun requestMessage() {
        // The Retrofit call is enqueued, so requestMessage returns at once and the result arrives
        // later in onResult.
        App.retrofit.create(INoticeModule::class.java).offlineMessage()
            .enqueue(
                NetCallback<BaseEntity<OfflineMessageEntity>>(object : BaseCallBack<BaseEntity<OfflineMessageEntity>> {
                    override fun onResult(result: BaseEntity<OfflineMessageEntity>?, code: Int) {
                        // A null result is dropped silently; a non-zero code shows the server's
                        // message as a toast and leaves messageLiveData unchanged.
                        if (result != null) {
                            if (result.code == 0) {
                                messageLiveData.value = result.data
                            } else {
                                ToastUtil.showToast(App.app, result.msg)
                            }
                        }
                    }
                }))
    }
}
