/*
 * Wraps the remote-control HTTP requests for one screen. Each public method launches in
 * viewModelScope, builds an IControlModel service from App.retrofit and enqueues a single call.
 * Its NetCallback writes the response entity to a LiveData for the UI to observe. The methods
 * share no state beyond these LiveData holders, and they need no particular call order.
 */
package com.talrera.module.control

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.talrera.bean.BaseEntity
import com.talrera.bean.GuestLookEntity
import com.talrera.bean.ReserveDataEntity
import com.talrera.bean.StartGameEntity
import com.talrera.module.app.App
import com.talrera.module.base.BaseViewModel
import com.talrera.net.NetCallback
import com.talrera.util.LogUtil
import kotlinx.coroutines.launch

class ControlModel : BaseViewModel() {

    /**
     * Each holder carries the result of exactly one request kind. guestLook and randomGuestLook
     * both yield GuestLookEntity but publish to separate holders, so observers can tell the two
     * apart.
     */
    val startGameLivaData = MutableLiveData<BaseEntity<StartGameEntity>>()
    val guestLookLivaData = MutableLiveData<BaseEntity<GuestLookEntity>>()
    val randomLookLivaData = MutableLiveData<BaseEntity<GuestLookEntity>>()
    val reserveSiteLiveData = MutableLiveData<BaseEntity<ReserveDataEntity>>()
    val endAudioLiveData = MutableLiveData<BaseEntity<Any>>()
    val startAudioLiveData = MutableLiveData<BaseEntity<Any>>()
    val cancelLookLiveData = MutableLiveData<BaseEntity<Any>>()


    fun guestLook(timeline: Long, gameId: String) {
        viewModelScope.launch {
            val call =
                App.retrofit.create(IControlModel::class.java).guestLook(timeline, gameId)
            // The err argument is ignored, so whatever obj NetCallback supplies is posted
            // unchanged.
            call.enqueue(NetCallback { obj, err ->
                guestLookLivaData.value = obj
            })
        }
    }


    /**
     * The service's second argument is always 0 here. replaceCar defaults to 0 when omitted.
     */
    fun requestExit(gameId: String, replaceCar: Int = 0) {
        viewModelScope.launch {
            val call =
                App.retrofit.create(IControlModel::class.java).requestExit(gameId, 0, replaceCar)
            // The result goes to baseLiveData, which refusePlay also writes to, so an observer of
            // baseLiveData cannot tell which request produced a given value.
            call.enqueue(NetCallback { obj, err ->
                baseLiveData.value = obj
            })
        }
    }


    fun refusePlay(appointId: String){
        viewModelScope.launch {
            val call = App.retrofit.create(IControlModel::class.java).refusePlay(appointId)
            call.enqueue(NetCallback { obj, err ->
                baseLiveData.value = obj
            })
        }
    }

    fun randomGuestLook(siteId:String){
        viewModelScope.launch {
            val call =
                App.retrofit.create(IControlModel::class.java).randomGuestLook(siteId)
            call.enqueue(NetCallback { obj, err ->
                randomLookLivaData.value = obj
            })
        }
    }

    fun requestReserveSite(siteId: String, siteFeeId: Int, cancelOldLineUp: Int, playCardId: Int){
        viewModelScope.launch {
            // cancelOldLineUp is passed before siteFeeId, which reverses this function's own
            // parameter order, so callers must still name them by position here.
            val call =
                App.retrofit.create(IControlModel::class.java).requestReserveSite(siteId, cancelOldLineUp,siteFeeId,playCardId)
            call.enqueue(NetCallback { obj, err ->
                reserveSiteLiveData.value = obj
            })
        }

    }

    fun endAudioTlak(gameId: String) {
        viewModelScope.launch {
            val call =
                App.retrofit.create(IControlModel::class.java).endAudioTalk(gameId)
            call.enqueue(NetCallback { obj, err ->
                endAudioLiveData.value = obj
            })
        }
    }

    fun startAudioTalk(gameId: String) {
        viewModelScope.launch {
            LogUtil.i("语音对讲开始：")
            val call =
                App.retrofit.create(IControlModel::class.java).startAudioTalk(gameId)
            call.enqueue(NetCallback { obj, err ->
                startAudioLiveData.value = obj
            })
        }
    }

    /**
     * The outcome is published only to cancelLookLiveData, with the error dropped as in the other
     * requests.
     */
    fun cancelLook(gameId: String){
        viewModelScope.launch {
            val call= App.retrofit.create(IControlModel::class.java).cancelLook(gameId)
            call.enqueue(NetCallback { obj, err ->
                cancelLookLiveData.value=obj
            })
        }
    }


}
