/*
 * Declares the Retrofit GET endpoints for faults: a report sends all five fields as query
 * parameters, and a fault-info request sends none. Each returns a Call that the caller must
 * enqueue or execute.
 */
package com.talrera.module.control.report

import com.talrera.bean.BaseEntity
import com.talrera.bean.QuestionEntity
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Query

interface IFaultReportModel {

    /**
     * 故障上报
     */
    @GET("business/fault/report")
    fun reportQuestion(@Query("faultId") faultId: String, @Query("siteId") siteId: String, @Query("carNumber") carNumber: String, @Query("desc") desc: String, @Query("replaceCar") replaceCar: String): Call<BaseEntity<Any>>


    /**
     * 获取故障信息
     */
    @GET("business/fault/info")
    fun requestQuestionList(): Call<BaseEntity<QuestionEntity>>


}
