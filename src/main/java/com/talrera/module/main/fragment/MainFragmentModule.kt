/*
 * Sends the main screen's requests through IMainModule and publishes each response in a
 * MutableLiveData field that the UI observes. Each request method launches in viewModelScope,
 * creates a service from App.retrofit and enqueues the Call with a NetCallback wrapping a
 * BaseCallBack that stores the result. Most handlers pass the whole BaseEntity on, so observers
 * check its code themselves. The methods share no state and can be called in any order.
 */
package com.talrera.module.main.fragment

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope

import com.talrera.bean.BaseEntity
import com.talrera.bean.MainInfoEntity
import com.talrera.bean.OfflineEntity
import com.talrera.bean.SignInDataEntity
import com.talrera.bean.SiteListEntity
import com.talrera.bean.SysEntity
import com.talrera.bean.WindowsListEntity
import com.talrera.module.app.App
import com.talrera.module.base.BaseCallBack
import com.talrera.module.base.BaseViewModel
import com.talrera.net.NetCallback
import com.talrera.util.ToastUtil

import kotlinx.coroutines.launch

class MainFragmentModule : BaseViewModel() {

    /**
     * Holds only the unwrapped payload, written only when the response code is 0, while the other
     * fields carry the full wrapper.
     */
    val mainInfoLiveData = MutableLiveData<MainInfoEntity>()
    val siteInfoLiveData = MutableLiveData<BaseEntity<SiteListEntity>>()
    val signInLiveData = MutableLiveData<BaseEntity<SignInDataEntity>>()
    /**
     * Kept apart from signInLiveData so observers can tell a reward claim from a status read,
     * although both carry the same type.
     */
    val goSignInLiveData = MutableLiveData<BaseEntity<SignInDataEntity>>()

    val sysLiveData = MutableLiveData<BaseEntity<SysEntity>>()
    val offlineLiveData = MutableLiveData<BaseEntity<OfflineEntity>>()
    val windowsLiveData = MutableLiveData<BaseEntity<WindowsListEntity>>()

    fun getOfflineList() {
        // enqueue does not suspend, so the coroutine ends as soon as the Call is handed to
        // Retrofit, and the reply can still arrive after the ViewModel is cleared.
        viewModelScope.launch {
            App.retrofit
                .create(IMainModule::class.java)
                .getOfflineList()
                .enqueue(NetCallback(BaseCallBack<BaseEntity<OfflineEntity>> { result, _ ->
                    offlineLiveData.value = result
                }))
        }
    }

    /**
     * The handler ignores its second argument, and result can be null, since onResult declares it
     * nullable; it is stored as is, so observers may receive null.
     */
    fun getWindows() {
        viewModelScope.launch {
            // Assigning value works only on the main thread, so this relies on the result being
            // delivered there.
            App.retrofit
                .create(IMainModule::class.java)
                .getWindows()
                .enqueue(NetCallback(BaseCallBack<BaseEntity<WindowsListEntity>> { result, _ ->
                    windowsLiveData.value = result
                }))
        }
    }

    fun isOffline(maxMsgId:Long) {
        viewModelScope.launch {
            App.retrofit
                .create(IMainModule::class.java)
                .isOffline(maxMsgId)
                .enqueue(NetCallback(BaseCallBack<BaseEntity<SysEntity>> { result, _ ->
                    sysLiveData.value = result
                }))
        }
    }

    fun requestGoSignIn(){
        viewModelScope.launch {
            App.retrofit.create(IMainModule::class.java)
                .requestGoSignIn()
                .enqueue(NetCallback(BaseCallBack<BaseEntity<SignInDataEntity>> { result, _ ->
                    goSignInLiveData.value = result
                }))
        }
    }

    fun requestMainInfo() {
        viewModelScope.launch {
            App.retrofit
                .create(IMainModule::class.java)
                .requestMainInfo()
                .enqueue(NetCallback(object : BaseCallBack<BaseEntity<MainInfoEntity>> {
                    // The code parameter is unused; inside run the explicit this.code is needed,
                    // because a bare code would resolve to this parameter.
                    override fun onResult(result: BaseEntity<MainInfoEntity>?, code: Int) {
                        // A null result stops here, with no LiveData change and no toast.
                        result?.run {
                            when (this.code) {
                                0 -> {
                                    mainInfoLiveData.value = this.data
                                }
                                else -> {
                                    // Any nonzero code shows the server's msg using the
                                    // application context.
                                    ToastUtil.showToast(App.app, this.msg)
                                }
                            }
                        }
                    }
                }))
        }
    }

    fun requestSignInData() {
        viewModelScope.launch {
            App.retrofit
                .create(IMainModule::class.java)
                .requestSignIn()
                .enqueue(NetCallback(BaseCallBack<BaseEntity<SignInDataEntity>> { result, _ ->
                    signInLiveData.value = result
                }))
        }
    }

    /**
     * Each page replaces the previous value rather than appending to it, so after pageNo 1 and
     * then pageNo 2 an observer holds only page 2 unless it keeps earlier items itself.
     */
    fun requestSiteListInfo(pageNo: Int, pageSize: Int) {
        viewModelScope.launch {
            App.retrofit
                .create(IMainModule::class.java)
                .requestSiteList(pageNo, pageSize)
                .enqueue(NetCallback(BaseCallBack<BaseEntity<SiteListEntity>> { result, _ ->
                    siteInfoLiveData.value = result
                }))
        }
    }
}
