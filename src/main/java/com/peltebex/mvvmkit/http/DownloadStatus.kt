/*
 * Sealed download states: progress with total and downloaded sizes, an error, or success with the
 * finished file.
 */
package com.peltebex.mvvmkit.http

import java.io.File

/**
 * States emitted by the DownloadFile flow.
 */
sealed class DownloadStatus {
    class DownloadProcess(val totalSize: Long, val downloadSize: Long, val progress: Float) : DownloadStatus()
    class DownloadError(val error: Throwable) : DownloadStatus()
    class DownloadSuccess(val file: File) : DownloadStatus()
}
