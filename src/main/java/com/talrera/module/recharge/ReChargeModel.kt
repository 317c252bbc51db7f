/*
 * Sends recharge-related network requests and exposes each response through a LiveData that the
 * screen observes. Every request method follows one path: inside viewModelScope it builds the
 * IReChargeModel Retrofit service from App.retrofit, enqueues the call, and stores the NetCallback
 * result in the matching LiveData field. The calls do not depend on each other, and the only state
 * they share is these fields.
 */
package com.talrera.module.recharge

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.talrera.bean.BaseEntity
import com.talrera.bean.BillListEntity
import com.talrera.bean.BillingModeEntity
import com.talrera.bean.ChargeListEntity
import com.talrera.bean.CouponListEntity
import com.talrera.bean.PayDataEntity
import com.talrera.module.app.App
import com.talrera.module.base.BaseViewModel
import com.talrera.net.NetCallback
import kotlinx.coroutines.launch

class ReChargeModel : BaseViewModel() {

    /**
     * Holds the latest charge list. Both requestChargeList and requestFastRecharge write here, so
     * observers see whichever response arrived last.
     */
    val chargeListLivaData = MutableLiveData<BaseEntity<ChargeListEntity>>()
    val billListLivaData = MutableLiveData<BaseEntity<BillListEntity>>()
    val payDataLivaData = MutableLiveData<BaseEntity<PayDataEntity>>()
    val billingModeLivaData = MutableLiveData<BaseEntity<BillingModeEntity>>()
    val cancelOverlordLivaData = MutableLiveData<BaseEntity<Any>>()
    val cancelPayLivaData = MutableLiveData<BaseEntity<Any>>()
    val couponLivaData = MutableLiveData<BaseEntity<CouponListEntity>>()

    fun cancelPay(orderId: String) {
        viewModelScope.launch {
            val sendSmsCall = App.retrofit.create(IReChargeModel::class.java).cancelPay(orderId)
            // This assigns value rather than calling postValue, so the callback must run on the
            // main thread. The result is stored whatever isOk says, so observers have to judge
            // success from the entity itself.
            sendSmsCall.enqueue(NetCallback { result, isOk ->
                cancelPayLivaData.value = result
            })
        }
    }

    /**
     * pageNo and pageSize go to the service unchanged. Each page replaces the previous value, so a
     * caller that wants a growing list must merge the pages itself.
     */
    fun requestBillList(pageNo: Int, pageSize: Int) {
        viewModelScope.launch {
            val sendSmsCall = App.retrofit.create(IReChargeModel::class.java).getBillList(pageNo, pageSize)
            sendSmsCall.enqueue(NetCallback { result, isOk ->
                billListLivaData.value = result
            })
        }
    }

    fun requestBillingModeData(siteId: String) {
        viewModelScope.launch {
            val sendSmsCall = App.retrofit.create(IReChargeModel::class.java).getBillingModeData(siteId)
            sendSmsCall.enqueue(NetCallback { result, isOk ->
                billingModeLivaData.value = result
            })
        }
    }

    fun requestCancelOverlord(gameId: String) {
        viewModelScope.launch {
            val sendSmsCall = App.retrofit.create(IReChargeModel::class.java).cancelOverlord(gameId)
            sendSmsCall.enqueue(NetCallback { result, isOk ->
                cancelOverlordLivaData.value = result
            })
        }
    }

    fun requestChargeList() {
        viewModelScope.launch {
            val sendSmsCall = App.retrofit.create(IReChargeModel::class.java).getChargeList()
            sendSmsCall.enqueue(NetCallback { result, isOk ->
                chargeListLivaData.value = result
            })
        }
    }

    /**
     * Each call replaces the earlier coupon list, so only the response for the latest chargeId is
     * kept if responses arrive in order.
     */
    fun requestCoupon(chargeId: String) {
        viewModelScope.launch {
            val sendSmsCall = App.retrofit.create(IReChargeModel::class.java).getCouponNouseList(chargeId)
            sendSmsCall.enqueue(NetCallback { result, isOk ->
                couponLivaData.value = result
            })
        }
    }

    /**
     * The default sends an empty gameId, and the response lands in the same field as
     * requestChargeList.
     */
    fun requestFastRecharge(gameId: String = "") {
        viewModelScope.launch {
            val sendSmsCall = App.retrofit.create(IReChargeModel::class.java).getFastList(gameId)
            sendSmsCall.enqueue(NetCallback { result, isOk ->
                chargeListLivaData.value = result
            })
        }
    }

    /**
     * couponId may be null and gameId defaults to an empty string. All five arguments are passed
     * unchanged to getPayData, and the reply goes to payDataLivaData.
     */
    fun requestPayData(
        productId: String,
        payFrom: Int,
        couponId: String?,
        renewal: String,
        gameId: String = ""
    ) {
        viewModelScope.launch {
            val sendSmsCall =
                App.retrofit.create(IReChargeModel::class.java).getPayData(productId, payFrom, couponId, renewal, gameId)
            sendSmsCall.enqueue(NetCallback { result, isOk ->
                payDataLivaData.value = result
            })
        }
    }
}
