/*
 * Fetches the current user's profile-related data from the server and publishes each result
 * through its own MutableLiveData for screens to observe. Every request method builds an
 * IMineModel service from App.retrofit, enqueues the call asynchronously through NetCallback and
 * writes the outcome to its field via value. Results therefore arrive later and in no guaranteed
 * order across methods. Because LiveData.setValue must run on the main thread, the callbacks are
 * expected to be delivered there. Some methods filter by response code, while others hand the raw,
 * possibly null, entity to observers.
 */
package com.talrera.module.myinfo

import androidx.lifecycle.MutableLiveData

import com.talrera.bean.BaseEntity
import com.talrera.bean.CurBookEntity
import com.talrera.bean.DefaultDictionary
import com.talrera.bean.DriverLeveInfoEntity
import com.talrera.bean.MyDriverLevelEntity
import com.talrera.bean.MyInfoEntity
import com.talrera.bean.NewHandRewardEntity
import com.talrera.module.app.App
import com.talrera.module.base.BaseViewModel
import com.talrera.net.NetCallback
import com.talrera.util.ToastUtil

import retrofit2.Call

class MineModel : BaseViewModel() {

    /**
     * Holds only the unwrapped data of a successful response, so failures never reach it.
     */
    val myInfoLivaData = MutableLiveData<MyInfoEntity>()

    val myDriverLevelInfoLivaData = MutableLiveData<BaseEntity<MyDriverLevelEntity>>()

    val dictionaryLivaData = MutableLiveData<DefaultDictionary>()

    val modifyAvatarLivaData = MutableLiveData<BaseEntity<*>>()

    val curBookLivaData = MutableLiveData<BaseEntity<CurBookEntity>>()

    val finiteLogoutLivaData = MutableLiveData<BaseEntity<*>>()

    val driverLeveInfoLivaData = MutableLiveData<BaseEntity<DriverLeveInfoEntity>>()

    val newHandRewardLivaData = MutableLiveData<BaseEntity<NewHandRewardEntity>>()

    fun getMineInfo() {
        val call = App.retrofit.create(IMineModel::class.java).getMineInfo()
        call.enqueue(NetCallback { baseEntity, code ->
            if(baseEntity != null) {
                // Code 0 is success here. Any other code shows the server's msg as a toast instead
                // of updating the LiveData, and a null entity is ignored without any message.
                if(baseEntity.code == 0) {
                    myInfoLivaData.value = baseEntity.data
                } else {
                    ToastUtil.showToast(App.app, baseEntity?.msg)
                }

            }
        })
    }

    /**
     * 司机等级信息
     */
    fun getMineDriverLeveInfo() {
        val call: Call<BaseEntity<MyDriverLevelEntity>> =
            App.retrofit.create(IMineModel::class.java).getMineDriverLeveInfo()
        // Unlike getMineInfo, the whole entity is published unfiltered, so observers receive null
        // and non-zero codes and must check them themselves.
        call.enqueue(NetCallback { baseEntity, code -> myDriverLevelInfoLivaData.value = baseEntity })
    }

    fun getDefaultDictionary() {
        val call: Call<BaseEntity<DefaultDictionary>> = App.retrofit.create(IMineModel::class.java).reqDefaultDictionary()
        call.enqueue(NetCallback { baseEntity, code ->
            if (baseEntity != null && baseEntity.code == 0) {
                // Failure and null responses leave dictionaryLivaData unchanged and show no toast.
                dictionaryLivaData.value = baseEntity.data
            }
        })
    }

    /**
     * updateType and updateValue are passed straight to the request. ModifyAvatarActivity calls
     * this with type 0 and the chosen avatar URL, then reads the result from modifyAvatarLivaData.
     */
    fun modifyAvatars(updateType: Int, updateValue: String) {
        val call: Call<BaseEntity<Any>> = App.retrofit.create(IMineModel::class.java).modifyAvatars(updateType, updateValue)
        call.enqueue(NetCallback { baseEntity, code ->
            modifyAvatarLivaData.value = baseEntity
        })
    }
    /**
     * 获取当前书籍
     */
    fun getCurBookData() {
        val call = App.retrofit.create(IMineModel::class.java).requestCurBookData()
        call.enqueue(NetCallback { baseEntity, code ->
            curBookLivaData.value = baseEntity
        })
    }

    /**
     * 注销账户
     */
    fun finiteLogout() {
        val call = App.retrofit.create(IMineModel::class.java).indefiniteLogout()
        call.enqueue(NetCallback { baseEntity, code ->
            finiteLogoutLivaData.value = baseEntity
        })
    }

    /**
     * 司机等级信息
     */
    fun requestCarLevelInfo() {
        val call = App.retrofit.create(IMineModel::class.java).requestCarLevelInfo()
        call.enqueue(NetCallback { baseEntity, code ->
            driverLeveInfoLivaData.value = baseEntity
        })
    }
    /**
     * 获取新手奖励信息
     */
    fun requestNewHandReward() {
        val call = App.retrofit.create(IMineModel::class.java).requestNewHandReward()
        call.enqueue(NetCallback { baseEntity, code ->
            newHandRewardLivaData.value = baseEntity
        })
    }
}
