/*
 * Helper singleton for an Android app that runs a lifecycle-bound countdown, fetches a series'
 * box-opening animation images into a hidden per-series folder, triggers a log upload and sends a
 * WeChat pay request. The animation download first inspects the local folder and either reports
 * completion at once or starts one download per image. Each download gets its own
 * OpenBoxAnimationDownloadListener built with the total count and the caller's listener.
 * currentDownloadCount is reset on every download call, which is synchronized on the object.
 */
package com.talrera.util

import android.app.Activity
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import com.talrera.bean.WeiXinPayInfoBean
import com.talrera.common.share.core.ShareCofig
import com.talrera.common.share.core.ShareManager
import com.talrera.lib.http.TalreraHttp
import com.talrera.module.app.App
import com.talrera.module.app.AppConfig
import com.talrera.service.LogService
import com.tencent.mm.opensdk.modelpay.PayReq
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch

object APPKotlinUtils {

    @ExperimentalCoroutinesApi
    fun FragmentActivity.countDown(time: Int = 5, delay: Long = 1000, start: (CoroutineScope) -> Unit, end: () -> Unit, next: (Int) -> Unit) {
        // Runs in lifecycleScope, so the countdown is cancelled when the activity is destroyed.
        // Each value is emitted after a delay, so time = 5 gives 5,4,3,2,1,0 over about six
        // delays, the first arriving one delay after start.
        lifecycleScope.launch {
            flow {
                for (c in time downTo 0) {
                    delay(delay)
                    emit(c)
                }
            }.onStart {
                // start receives the launching coroutine's scope, so the caller can cancel the
                // whole countdown through it.
                start.invoke(this@launch)
            }.onCompletion {
                // onCompletion also runs on cancellation or error, so end fires even if the
                // countdown stops early.
                end.invoke()
            }.catch {
                // catch only sees failures upstream of it, including start and end, not exceptions
                // thrown inside next.
                LogUtil.i("倒计时：出现错误：${it.message}")
            }.collect { next.invoke(it) }
        }
    }

    /**
    * 当前下载的数量
    */
    var currentDownloadCount = 0

    /**
     * 下载开盒动画
     */
    @Synchronized
    fun downloadOpenBoxAnimation(openBoxAnimationPath: String, seriesId: String?, listener: DownloadAnimationListener) {
        currentDownloadCount = 0
        // The folder name gets a leading dot, e.g. base "/a" and series "7" give "/a/.7"; a null
        // seriesId formats as "null".
        val filePath = String.format("%s/.%s", openBoxAnimationPath, seriesId)
        val file = File(filePath)
        LogUtil.i("下载开盒动画：下载开盒动画前，检查是否存:exists = %s,path=%s", file.exists().toString(), file.absoluteFile)
        val kaiheDownloadPath = file.absolutePath + "/kaihedonghua"
        var flag = false
        val kaiheFile = File(kaiheDownloadPath)
        if (kaiheFile.exists()) {
            val currentCount = kaiheFile.list().size
            /**
             * 开盒动画的总数 + 1个封面总数
             */
            val totalCount = 14
            // Treated as complete only with at least 14 entries and no ".png.nohttp" in any
            // listed name. Otherwise every file is requested again.
            flag = if (currentCount >= totalCount) {
                kaiheFile.list().none { it.contains(".png.nohttp") }
            } else {
                LogUtil.i("下载开盒动画：开盒动画不完整，进行下载补充完整。")
                false
            }
        } else {
            val path = file.absolutePath + "/kaihedonghua"
            val file1 = File(path)
            if (!file1.exists()) {
                file1.mkdirs()
            }
            flag = false
        }
        // A complete cache skips all network work and reports onFinish synchronously to the
        // caller.
        if (flag) {
            listener.onFinish()
            return
        }
        val totalCount = 14
        for (j in 0 until totalCount) {
            val hostStr = if (AppConfig.environment == AppConfig.Environment.OPERATION) "production" else "development"
            // Index j = 0 is the cover, so frames use num = j - 1: j = 1 requests
            // "<host>-<series>-00000.png" and saves it as "kaihedonghua_00000.png", up to j = 13
            // for frame 00012.
            var num = j - 1
            var filePicName = String.format("%s-%s-%05d.png", hostStr, seriesId, num)
            var url = String.format("%s%s", App.LOADIMAGE_URL, filePicName)
            var localFileName = String.format("kaihedonghua_%05d.png", num)
            if (j == 0) {
                url = String.format("%s%s-%s-fenmian.png", App.LOADIMAGE_URL, hostStr, seriesId)
                localFileName = "fenmian.png"
            }
            LogUtil.i("下载开盒动画：" + " url=%s fileName = %s", url, localFileName)
            val http = TalreraHttp.createHttp()
            val savePathStr = String.format("%s/.%s/kaihedonghua", openBoxAnimationPath, seriesId)
            // All 14 downloads are started in this loop without waiting, so their callbacks may
            // arrive in any order.
            http.download(url, savePathStr, localFileName, true, true, OpenBoxAnimationDownloadListener(totalCount, listener))
        }
    }

    /**
     * 主动执行日志发送
     */
    fun exeUploadLog() {
        try {
            // Stamps the account's current time before uploading; any exception is printed and
            // swallowed.
            App.myAccount.data.now_time = System.currentTimeMillis()
            LogService.uploadLog(App.mContext)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 下载开盒动画回调
     */
    interface DownloadAnimationListener {
        fun onFinish()
        fun onFail(message: String?)
    }

    fun uploadFile(filePath: String) {
    }


    /**
     * Returns the order number once the pay request is handed to WeChat, or an empty string when
     * no API object is created.
     */
    fun weiXinPay(activity: Activity, data: WeiXinPayInfoBean.Data): String {
        val orderNo: String
        val wxConfig: ShareCofig = ShareManager.getInstance().getConfig("wechat")
        val msgApi = WXAPIFactory.createWXAPI(activity, wxConfig.appid)
        if (msgApi != null) {
            val req = PayReq()
            req.appId = wxConfig.appid // 微信开放平台审核通过的应用APPID
            req.partnerId = data.partnerid // 微信支付分配的商户号
            orderNo = data.orderNum
            req.prepayId = data.prepayid // 预支付交易会话ID
            req.packageValue = data.packageValue
            req.nonceStr = data.noncestr // 随机字符串
            req.timeStamp = data.timestamp // 时间戳
            req.sign = data.sign
            msgApi.sendReq(req)
        } else
            return ""
        return orderNo
    }
}
