/*
 * Replaces the user's avatar by round trip: downloadAvatar fetches the current avatar URL to a
 * local file, onFinish uploads that file through createQiniuUpload, and DeletFileCallback deletes
 * the local copy and reports the returned key with updateUserInfo. updateUserInfo also serves
 * nickname changes and sends changeHead through App.retrofit. On success it updates
 * App.myAccount.data in memory. Each step starts only from the previous step's callback, so a
 * failed download or upload ends the chain after a log line.
 */
package com.talrera.util

import com.talrera.bean.BaseEntity
import com.talrera.lib.http.TalreraDownloadListener
import com.talrera.lib.http.TalreraHeaders
import com.talrera.lib.http.TalreraHttp
import com.talrera.lib.upload.IUpload
import com.talrera.lib.upload.IUploadCallback
import com.talrera.lib.upload.TalreraUploadManager
import com.talrera.lib.upload.Type
import com.talrera.module.app.App
import com.talrera.module.base.BaseCallBack
import com.talrera.module.myinfo.personalinfo.IPersonalInfoMVP
import com.talrera.net.NetCallback
import java.io.File

object HandlerAvatar {

    /**
     * type 0 updates the avatar with key. Any other type treats key as the new nickname. The
     * server call is asynchronous, and App.myAccount changes only when the response code is 0.
     */
    @JvmStatic
    fun updateUserInfo(type: Int, key: String) {
        App.retrofit.create(IPersonalInfoMVP::class.java).changeHead(type, key).enqueue(NetCallback(object : BaseCallBack<BaseEntity<*>> {
            override fun onResult(result: BaseEntity<*>?, code: Int) {
                // A null result is ignored with no log and no toast.
                result?.run {
                    if (result.code == 0) {
                        // Exceptions while writing the new value into App.myAccount are caught and
                        // logged, so a failed local update does not escape the callback.
                        try {
                            if (type == 0) {
                                App.myAccount.data.userAvatar = key
                                LogUtil.i("头像处理 -> 更新头像成功！", true)
                            } else {
                                App.myAccount.data.userNick = key
                                LogUtil.i("昵称处理 -> 更新昵称成功！", true)
                            }
                        } catch (e: java.lang.Exception) {
                            e.printStackTrace()
                            if (type == 0) {
                                LogUtil.i("头像处理 -> 更新头像出错！", true)
                            } else {
                                LogUtil.i("昵称处理 -> 更新昵称出错！", true)
                            }
                        }
                    }else{
                        // Inside run, msg is resolved against the BaseEntity receiver, so the
                        // server's message is shown.
                        ToastUtil.showToast(App.app, msg)
                    }
                }
            }
        }))
    }

    @JvmStatic
    fun downloadAvatar() {
        // The download goes into the directory from FileUtil.getOutputPackagePath.
        val path: String = FileUtil.getOutputPackagePath(App.mContext, null).absolutePath
        val callback = object : TalreraDownloadListener {
            // Progress and start events are not used.
            override fun onProgress(progress: Int, fileCount: Long) {

            }

            override fun onStart(isResume: Boolean, rangeSize: Long, responseHeaders: TalreraHeaders, allCount: Long) {

            }

            override fun onCancel() {
                LogUtil.i("头像处理 -> 下载头像取消", true)
            }

            override fun onFinish(filePath: String) {
                val format = String.format("头像处理 -> 下载头像完成，开始上传头像到七牛。头像路径：%s", filePath)
                LogUtil.i(format, true)
                val type = Type("PhotoServlet", "jpg", "imeach")
                val qiniuUploadUrl: String = App.qiNiuUploadUrl
                val file = File(filePath)
                // The upload starts only when the path is a regular file. Otherwise the chain
                // stops without a log line.
                if (file.isFile) {
                    val upload: IUpload = TalreraUploadManager.createQiniuUpload(qiniuUploadUrl, type)
                    upload.upload(null, file.absolutePath, DeletFileCallback(file, file.name))
                }
            }

            override fun onDownloadError(exception: Exception) {
                LogUtil.i("头像处理 -> 下载头像出错：" + exception.message, true)
            }
        }
        // The source is the avatar URL currently stored in the account. The local name is userId
        // plus "_avatar.png", e.g. userId "42" gives "42_avatar.png".
        TalreraHttp.createHttp().download(App.myAccount.data.userAvatar, path,
                App.myAccount.data.userId + "_avatar.png", true, true, callback)
    }

    /**
     * Holds the uploaded file so it can be deleted once the upload completes. The key argument is
     * stored as fileName and used only in log text.
     */
    private class DeletFileCallback : IUploadCallback {

        private val fileName: String
        private val file: File

        constructor(file: File, key: String) {
        this.file = file
        this.fileName = key
    }

        override fun onComplete(fileKey: String) {
            // The local file is deleted only on success, and the delete result is not checked. A
            // failed upload leaves the file in place.
            file.delete()
            val format = String.format("头像处理 -> 上传头像 %s 图片onComplete---- 得到的key是：%s", fileName, fileKey)
            LogUtil.i(format)
            // The upload key is sent with type 0, so the server records it as the new avatar.
            updateUserInfo(0, fileKey)
        }

        override fun onUploadFail(code: Int) {
            LogUtil.i("头像处理 -> 上传头像图片失败：$code", true)
        }
    }
}
