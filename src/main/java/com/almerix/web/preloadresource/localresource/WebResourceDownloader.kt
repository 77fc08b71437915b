/*
 * Downloads one resource archive into webResourceDir/<type>, copying into a timestamped
 * ".downloading" file and renaming it to "<fileName>.resource" only once fully written. cancel()
 * may run on another thread; download() checks for it before and after the copy, reporting it as
 * WebResourceDownloadInterruptedException and other failures as
 * WebResourceDownloadFailedException. Success returns a WebResourcePackage for the same type
 * directory.
 */
package com.almerix.web.preloadresource.localresource

import okhttp3.Call
import okhttp3.Request
import java.io.File
import java.io.FileOutputStream
import java.io.IOException

/**
 * 负责下载单个web资源包
 */
class WebResourceDownloader(
  private val context: LocalWebResourceContext,
  private val url: String,
  private val type: String
) {
  class WebResourceDownloadFailedException(message: String?, cause: Throwable? = null) : Exception(message, cause)
  class WebResourceDownloadInterruptedException : Exception()

  private var call: Call? = null

  /**
   * 用来确保cancelled的可见性
   */
  @Volatile
  private var cancelled = false

  /**
   * 下载资源
   */
  @Throws(WebResourceDownloadFailedException::class, WebResourceDownloadInterruptedException::class, IOException::class)
  fun download(): WebResourcePackage {
    call = context.httpClient.newCall(Request.Builder().url(url).build())
    call?.execute()?.use { response ->
      if (!response.isSuccessful || cancelled) {
        if (cancelled) throw WebResourceDownloadInterruptedException()
        throw WebResourceDownloadFailedException("Response is not successful code = ${response.code}")
      }

      // 保证根资源文件目录存在
      val destFile = File(context.webResourceDir, "$type/${System.currentTimeMillis()}_${fileName}.resource.downloading")
      destFile.parentFile?.mkdirs()
      destFile.delete()
      destFile.createNewFile()
      // 写入文件
      try {
        val body = response.body
        body?.byteStream()?.use { input -> FileOutputStream(destFile).use { output -> input.copyTo(output) } }
      } catch (e: Exception) {
        destFile.delete()
        // An I/O error caused by cancel() is reported as an interruption, not a failure.
        if (call?.isCanceled() == true) {
          throw WebResourceDownloadInterruptedException()
        } else {
          throw WebResourceDownloadFailedException("io failed", e)
        }
      }
      if (cancelled) {
        destFile.delete()
        throw WebResourceDownloadInterruptedException()
      }
      // renameTo returns false instead of throwing, so the partial file is removed here.
      if (!destFile.renameTo(File(context.webResourceDir, "$type/${fileName}.resource"))) {
        destFile.delete()
        throw WebResourceDownloadFailedException("rename failed")
      }
      return WebResourcePackage(context, type)
    } ?: run {
      // Reached when call is null.
      throw WebResourceDownloadFailedException("Call is null")
    }
  }
  fun cancel() {
    call?.cancel()
    cancelled = true
  }
  val fileName: String get() = url.substringAfterLast("/")

  companion object
}
