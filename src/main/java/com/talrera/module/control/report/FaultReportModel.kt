/*
 * Sends fault reports and fetches fault info through the Retrofit service in IFaultReportModel,
 * then publishes each response to LiveData for observers. Each call starts in viewModelScope and
 * is enqueued, so its result comes back through NetCallback. A report's result goes to the
 * inherited baseLiveData, and a fault-info result goes to questListLivaData.
 */
package com.talrera.module.control.report

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.talrera.bean.BaseEntity
import com.talrera.bean.QuestionEntity
import com.talrera.module.app.App
import com.talrera.module.base.BaseViewModel
import com.talrera.net.NetCallback
import kotlinx.coroutines.launch

class FaultReportModel : BaseViewModel() {

    /**
     * Holds the latest fault-info response, replaced on each requestQuestionList callback.
     */
    val questListLivaData = MutableLiveData<BaseEntity<QuestionEntity>>()

    fun reportQuestion(faultId: String, siteId: String, carNumber: String, desc: String, replaceCar: String) {
        viewModelScope.launch {
            App.retrofit.create(IFaultReportModel::class.java).reportQuestion(faultId, siteId, carNumber, desc, replaceCar)
                    .enqueue(NetCallback { entity, _ ->
                        baseLiveData.value = entity
                    })
        }
    }

    fun requestQuestionList() {
        viewModelScope.launch {
            App.retrofit.create(IFaultReportModel::class.java).requestQuestionList().enqueue(NetCallback { entity, _ ->
                questListLivaData.value = entity
            })
        }
    }
}
