/*
 * Obtains a device identifier for MyConstants.IMEI, first from MdidSdkHelper and otherwise from
 * APPUtils.getPhoneImei. Build it with newInstance, which loads the native library, then set the
 * listener with setCallbackP and the flag with setWelcomP, then call getDeviceIds. getDeviceIds
 * answers right away from a cached IMEI. Otherwise it initialises the certificate and SDK with
 * this object as listener, and every outcome ends in onSupport. onSupport picks an identifier,
 * calls APPUtils.activateUser, answers the callback and then clears it.
 */
package com.talrera.util

import android.content.Context
import android.os.Build
import android.text.TextUtils
import com.bun.miitmdid.core.MdidSdkHelper
import com.bun.miitmdid.interfaces.IIdentifierListener
import com.bun.miitmdid.interfaces.IdSupplier
import com.bun.miitmdid.pojo.IdSupplierImpl
import com.hjq.permissions.OnPermissionCallback
import com.hjq.permissions.Permission
import com.hjq.permissions.XXPermissions
import com.talrera.constant.MyConstants
import java.io.BufferedReader
import java.io.IOException
import java.io.InputStreamReader

class MiitHelper private constructor() : IIdentifierListener {

    /**
     * isCertInit ensures a successful certificate init runs only once per instance. isWelcom
     * decides whether onSupport on API ≤ P may prompt for storage permission.
     */
    private var isCertInit = false
    private var isWelcom = false

    /**
     * Must be assigned before onSupport reaches the permission branch, which uses it. getDeviceIds
     * sets it before starting the SDK.
     */
    lateinit var cxt: Context
    var callback: AppIdsUpdater? = null

    /**
     * Returns InitSdk's result code, or 0 if InitSdk throws, and 0 falls to the default branch in
     * getDeviceIds. Certificate and timeout failures are caught as Error, so a failed native call
     * only logs.
     */
    private fun CallFromReflect(cxt: Context): Int {
        if (!isCertInit) {
            try {
                // If init fails, the flag stays false and the next call tries again.
                isCertInit = MdidSdkHelper.InitCert(cxt, loadPemFromAssetFile(cxt, ASSET_FILE_NAME_CERT))
            } catch (e: Error) {
                e.printStackTrace()
            }
            if (!isCertInit) {
                LogUtil.d("移动设备sdk: 证书初始化失败")
            }
        }
        // Sets a global SDK timeout of 5000 ms.
        try {
            MdidSdkHelper.setGlobalTimeout(5000L)
        } catch (e: Error) {
            e.printStackTrace()
        }
        return try {
            MdidSdkHelper.InitSdk(cxt, true, this)
        } catch (e: Exception) {
            e.printStackTrace()
            0
        }
    }

    fun getDeviceIds(cxt: Context) {

        // A cached identifier is returned directly, and the SDK is not touched.
        if (!TextUtils.isEmpty(MyConstants.IMEI)) {
            callback?.OnIdsValid(MyConstants.IMEI)
            return
        }

        this.cxt = cxt
        val callFromReflect = CallFromReflect(cxt)
        var delay = false
        val support = IdSupplierImpl()
        var msg: String
        // Each known code only selects a log message. The two codes that set delay leave onSupport
        // to the SDK's listener call.
        when (callFromReflect) {
            1008611 -> {
                msg = "不支持的设备厂商"
            }
            1008612 -> {
                msg = "不支持的设备"
            }
            1008613 -> {
                msg = "加载配置文件出错"
            }
            1008614 -> {
                msg = "获取接口是异步的,可能会延迟"
                delay = true
            }
            1008615 -> {
                msg = "sdk条用错误"
            }
            1008616 -> {
                msg = "证书没初始化"
            }
            1008610 -> {
                msg = "获取接口是同步的"
                delay = true
            }
            else -> msg = "sdk版本高于DemoHelper代码版本可能出现的情况，无法确定是否调用onSupport " + callFromReflect
        }
        // For every other code, onSupport is called here with a new IdSupplierImpl, so the
        // fallback logic still runs and the callback is still answered.
        if (!delay) {
            //抛错了或者厂商不支持，走统一回调
            onSupport(support)
        }
        LogUtil.i("移动设备sdk: $msg", true)
    }

    /**
     * Reads the asset line by line and appends '\n' after each line. An IOException is logged and
     * yields an empty string.
     */
    fun loadPemFromAssetFile(context: Context, assetFileName: String?): String {
        return try {
            val `is` = context.assets.open(assetFileName!!)
            val reader = BufferedReader(InputStreamReader(`is`))
            val builder = StringBuilder()
            var line: String?
            reader.use {
                while (reader.readLine().also { line = it } != null) {
                    builder.append(line)
                    builder.append('\n')
                }
            }
            builder.toString()
        } catch (e: IOException) {
            LogUtil.e("移动设备sdk:加载证书失败")
            ""
        }
    }

    /**
     * A null supplier returns without clearing the callback.
     */
    override fun onSupport(_supplier: IdSupplier?) {
        if (_supplier == null) {
            return
        }
        var oaid = _supplier.oaid
        val vaid = _supplier.vaid
        val aaid = _supplier.aaid
        val idInfo = "support: ${_supplier.isSupported}" +
                "\n" + "OAID: $oaid" +
                "\n" + "VAID: $vaid" +
                "\n" + "AAID: $aaid" +
                "\n"
        // OAID is preferred, and VAID is used when OAID is empty. Example: oaid "" and vaid "abc"
        // gives "abc".
        oaid = if (oaid.isNotEmpty()) oaid else vaid
        LogUtil.i("移动设备sdk: $idInfo", true)

        if (!TextUtils.isEmpty(oaid)) {
            MyConstants.IMEI = oaid
            APPUtils.activateUser()
            callback?.OnIdsValid(MyConstants.IMEI)
        } else {
            // Up to API 28 the IMEI fallback first requests the storage group. When the welcome
            // flag is set, the caller is told the ids are invalid and no prompt is shown. Above
            // API 28 the IMEI is read directly.
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.P) {
                if (!isWelcom) {
                    val cb = callback
                    XXPermissions.with(cxt).permission(arrayOf(Permission.Group.STORAGE)).request(object : OnPermissionCallback {
                        override fun onGranted(permissions: MutableList<String>?, all: Boolean) {

                            MyConstants.IMEI = APPUtils.getPhoneImei()
                                    cb?.OnIdsValid(MyConstants.IMEI)

                            APPUtils.activateUser()
                        }

                        override fun onDenied(permissions: MutableList<String>?, never: Boolean) {
                            cb?.OnIdsInValid()
                        }
                    })
                } else {
                    callback?.OnIdsInValid()
                }
            } else {
                MyConstants.IMEI = APPUtils.getPhoneImei()
                callback?.OnIdsValid(MyConstants.IMEI)

                APPUtils.activateUser()
            }
        }

        // Clearing makes each registered callback fire at most once. A new one must be set before
        // the next lookup.
        callback = null
    }

    interface AppIdsUpdater {
        fun OnIdsValid(ids: String)
        fun OnIdsInValid()
    }

    fun setCallbackP(callback: AppIdsUpdater?) {
        this.callback = callback
    }

    fun setWelcomP(b: Boolean) {
        this.isWelcom = b
    }

    companion object {

        /**
         * Compared with MdidSdkHelper.SDK_VERSION_CODE in newInstance. A mismatch is only logged.
         */
        const val HELPER_VERSION_CODE = 20220520
        /**
         * Evaluates to "com.galdalor.rcl.cert.pem", the asset read as the SDK certificate.
         */
        val ASSET_FILE_NAME_CERT = String.format("%s.cert.pem", "com.galdalor.rcl")

        @JvmStatic
        fun newInstance(): MiitHelper {
            // The native library is loaded before any MdidSdkHelper call. Each call returns a
            // fresh instance, so certificate state is not shared between instances.
            System.loadLibrary("msaoaidsec")
            val sdkVersionCode = MdidSdkHelper.SDK_VERSION_CODE
            if (sdkVersionCode != HELPER_VERSION_CODE) {
                LogUtil.e("移动设备sdk: 版本版本不一致。SDK_VERSION_CODE=${sdkVersionCode} HELPER_VERSION_CODE=${HELPER_VERSION_CODE}")
            }
            return MiitHelper()
        }
    }


}
