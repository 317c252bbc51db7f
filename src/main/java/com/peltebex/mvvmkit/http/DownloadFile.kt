/*
 * Downloads a URL into a local file and reports progress, success or failure through callbacks.
 * Callers set the callbacks, usually in the downloadFile block, then call startDownload.
 * startDownload collects a cold flow whose body runs on the IO dispatcher and sends each emitted
 * status to the matching callback. The flow streams the response body to the file in chunks and
 * emits a progress status after each chunk.
 */
package com.peltebex.mvvmkit.http

import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import okio.BufferedSink
import okio.BufferedSource
import okio.buffer
import okio.sink
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/**
 * 下载文件
 */
class DownloadFile(private val url: String, private val filePath: String) : KoinComponent {

    private val downloadClient: DownloadRetrofitClient by inject()
    /**
     * No-op defaults let startDownload run even when a callback was never set.
     */
    private var progressCallback: (Long, Long, Float) -> Unit = { _: Long, _: Long, _: Float -> }
    private var successCallback: (File) -> Unit = {}
    private var errorCallback: (Throwable) -> Unit = {}

    /**
     * 下载进度
     */
    fun progress(progress: (Long, Long, Float) -> Unit) {
        progressCallback = progress
    }

    /**
     * 下载成功
     */
    fun success(success: (File) -> Unit) {
        successCallback = success
    }

    /**
     * 下载失败
     */
    fun error(error: (Throwable) -> Unit) {
        errorCallback = error
    }

    /**
     * 开始下载文件
     */
    suspend fun startDownload() {
        // The flow is cold, so each call sends a new request and rewrites the file; callbacks run
        // in the collector's context, not on IO.
        downloadFlow.collect { status ->
            when (status) {
                is DownloadStatus.DownloadProcess -> {
                    progressCallback.invoke(status.totalSize, status.downloadSize, status.progress)
                }
                is DownloadStatus.DownloadError -> {
                    errorCallback.invoke(status.error)
                }
                is DownloadStatus.DownloadSuccess -> successCallback.invoke(status.file)
            }
        }
    }

    private val downloadFlow = flow {
        var file: File
        var sink: BufferedSink? = null
        var source: BufferedSource? = null
        try {
            //创建网络下载请求
            val responseBody = downloadClient.downloadService.downloadFile(url)
            // OkHttp returns -1 when the length is unknown, and the computed progress is then
            // negative.
            val contentLength = responseBody.contentLength()
            // 创建本地文件
            file = File(filePath)
            val parentFile = file.parentFile
            if (parentFile?.exists() == false) {
                parentFile.mkdirs()
            }
            //如果文件存在先删除再创建，这里不做断点下载
            if (file.exists()) {
                file.delete()
            }
            sink = file.sink().buffer()
            val sinkBuffer = sink.buffer
            source = responseBody.source()
            var totalBytesRead: Long = 0
            var bytesRead: Long
            //单次读取大小
            val bufferSize: Long = 200 * 1024
            // Moves up to 200 KiB from the response into the sink's buffer; read returns -1 at end
            // of stream.
            while (source.read(sinkBuffer, bufferSize).also { bytesRead = it } != -1L) {
                totalBytesRead += bytesRead
                // Writes the buffered bytes to the file so the buffer does not grow across chunks.
                sink.emit()
                //下载进度
                val progress =
                    totalBytesRead.toFloat() / contentLength.toFloat()
                emit(
                    DownloadStatus.DownloadProcess(
                        totalSize = contentLength,
                        downloadSize = totalBytesRead,
                        progress = progress
                    )
                )
            }
            emit(DownloadStatus.DownloadSuccess(file))
        } catch (e: Throwable) {
            // Failures from the request, the file setup or the copy all end here, so no success
            // status follows.
            emit(DownloadStatus.DownloadError(e))
        } finally {
            //释放资源
            sink?.close()
            source?.close()
        }
    }.flowOn(Dispatchers.IO)

}

/**
 * This only configures the download and returns it; the caller must still call startDownload from
 * a coroutine.
 */
fun downloadFile(url: String, filePath: String, block: DownloadFile.() -> Unit): DownloadFile {
    val download = DownloadFile(url, filePath)
    block.invoke(download)
    return download
}
