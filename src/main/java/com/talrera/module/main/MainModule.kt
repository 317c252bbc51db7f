/*
 * A view model that fetches a game notice, play records, record details, a site's cars and a site
 * description, and cancels a site reservation. Each request method launches in viewModelScope,
 * builds an IMainModule proxy from App.retrofit, queues the call and returns at once. When the
 * NetCallback fires, it stores the response in that request's own MutableLiveData for screens to
 * observe. The errorIntroEntity argument is ignored, so observers only ever see the stored
 * baseEntity.
 */
package com.talrera.module.main

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.talrera.bean.BaseEntity
import com.talrera.bean.DriveRecordDetailsEntity
import com.talrera.bean.DriveRecordEntity
import com.talrera.bean.DrivingCarEntity
import com.talrera.bean.SiteListEntity
import com.talrera.bean.SysEntity
import com.talrera.module.app.App
import com.talrera.module.base.BaseViewModel
import com.talrera.module.main.fragment.IMainModule
import com.talrera.net.NetCallback
import kotlinx.coroutines.launch

class MainModule : BaseViewModel() {

    /**
     * Holds the latest notice response; each new call to gameNotice replaces it.
     */
    val sysLiveData = MutableLiveData<BaseEntity<SysEntity>>()

    fun gameNotice() {
        viewModelScope.launch {
            // A fresh Retrofit proxy is created on every call rather than kept in a field.
            val api = App.retrofit.create(IMainModule::class.java)
            api.gameNotice()
                .enqueue(NetCallback { baseEntity, errorIntroEntity ->
                    sysLiveData.value = baseEntity
                })
        }
    }

    /**
     * Star-projected because only the response envelope is read, never its payload type.
     */
    val cancelReserveLiveData = MutableLiveData<BaseEntity<*>>()

    fun requestCancelReserve(siteId: String) {
        viewModelScope.launch {
            val api = App.retrofit.create(IMainModule::class.java)
            api.requestCancelReserve(siteId)
                .enqueue(NetCallback { baseEntity, errorIntroEntity ->
                    cancelReserveLiveData.value = baseEntity
                })
        }
    }

    // 战绩
    val driveRecordLiveData = MutableLiveData<BaseEntity<DriveRecordEntity>>()

    /**
     * pageNo and pageSize go to the server unchanged; each page replaces the previous value, so an
     * observer that needs a full list must append pages itself.
     */
    fun requestDriveRecord(pageNo: Int, pageSize: Int) {
        viewModelScope.launch {
            val api = App.retrofit.create(IMainModule::class.java)
            api.requestDriveRecord(pageNo, pageSize)
                .enqueue(NetCallback { baseEntity, errorIntroEntity ->
                    driveRecordLiveData.value = baseEntity
                })
        }
    }

    //查看战绩
    val driveRecordDetailsLiveData = MutableLiveData<BaseEntity<DriveRecordDetailsEntity>>()

    fun requestDriveRecordDetails(gameId: String) {
        viewModelScope.launch {
            val api = App.retrofit.create(IMainModule::class.java)
            api.requestDriveRecordDetails(gameId)
                .enqueue(NetCallback { baseEntity, errorIntroEntity ->
                    driveRecordDetailsLiveData.value = baseEntity
                })
        }
    }

    //请求单个站点车辆
    val drivingCarsLiveData = MutableLiveData<BaseEntity<DrivingCarEntity>>()

    /**
     * Pages the cars of one site; results for different sites share this one LiveData, so the last
     * response to arrive wins.
     */
    fun requestDrivingCars(siteId: String, pageNo: Int, pageSize: Int) {
        viewModelScope.launch {
            val api = App.retrofit.create(IMainModule::class.java)
            api.requestDrivingCars(siteId, pageNo, pageSize)
                .enqueue(NetCallback { baseEntity, errorIntroEntity ->
                    drivingCarsLiveData.value = baseEntity
                })
        }
    }

    //站点介绍
    val siteDescLiveData = MutableLiveData<BaseEntity<SiteListEntity.SiteListBean>>()

    /**
     * Returns a single SiteListBean for the given siteId, not a list.
     */
    fun requestSiteDesc(siteId: String) {
        viewModelScope.launch {
            val api = App.retrofit.create(IMainModule::class.java)
            api.requestSiteDesc(siteId)
                .enqueue(NetCallback { baseEntity, errorIntroEntity ->
                    siteDescLiveData.value = baseEntity
                })
        }
    }


}
