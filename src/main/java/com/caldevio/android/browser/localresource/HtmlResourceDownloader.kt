/*
 * Downloads one HTML page synchronously and stores it as cache.html under a named subdirectory,
 * with the response's version header saved beside it in version.txt. The body goes to a
 * timestamped temporary file that is renamed over cache.html only after a full copy, so a failed
 * or cancelled run leaves the previous page in place. cancel may be called from another thread: it
 * aborts the OkHttp call and sets a volatile flag. That flag is checked after the response
 * arrives, after the copy, and to tell an interrupt from an I/O error. Cancels surface as the
 * interrupted exception; other failures surface as the failed exception.
 */
package com.caldevio.android.browser.localresource

import com.caldevio.android.browser.FbEventManager
import com.caldevio.android.browser.FbManager
import java.io.File
import okhttp3.Call
import okhttp3.Request

class HtmlResourceDownloader(
    private val resourceDir: File,
    private val directoryName: String,
    val url: String
) {

    private var call: Call? = null

    /**
     * ignore to download or rename, if cancelled == true.
     */
    @Volatile private var cancelled = false

    /**
     * Holds the version header of the last response, or empty when the header key is unset or the
     * header is missing.
     */
    var newVersion = ""

    fun cancel() {
        call?.cancel()
        cancelled = true
    }

    fun download() {
        val request = Request.Builder()
            .url(url)
            .build()
        call = FbManager.okhttpClientForPreLoadRes.newCall(request)

        // Errors thrown by execute itself propagate unchanged rather than as either download
        // exception.
        call?.execute()?.use { response ->
            if (!response.isSuccessful || cancelled) {
                if (cancelled) {
                    throw WebResourceDownloadInterruptedException()
                } else {
                    throw WebResourceDownloadFailedException("Response is not successful code = ${response.code}", null)
                }
            }

            val htmlFile = File(resourceDir, "${directoryName}/${System.currentTimeMillis()}_$HTML_FILE_NAME$DOWNLOADING_SUFFIX")
            val htmlVersionFile = File(resourceDir, "${directoryName}/$HTML_VERSION_FILE_NAME")

            // 获取版本信息
            newVersion = FbManager.htmlVersionHeaderKey?.let { response.header(it) } ?: ""
            val oldVersion = if (htmlVersionFile.exists()) {
                htmlVersionFile.readText()
            } else {
                null
            }

            // 先清理 HTML 文件
            htmlFile.parentFile?.let {
                if (!it.exists()) {
                    htmlFile.parentFile?.mkdirs()
                }
            }
            htmlFile.delete()
            htmlFile.createNewFile()

            // 开始下载 HTML 文件，下载到本地
            try {
                response.body?.byteStream()?.use { input ->
                    htmlFile.outputStream().use { output ->
                        input.copyTo(output)
                    }
                }
            } catch (e: Exception) {
                htmlFile.delete()
                // A copy error after a cancel is reported as an interruption, not an I/O failure.
                if (call?.isCanceled() == true) {
                    throw WebResourceDownloadInterruptedException()
                } else {
                    throw WebResourceDownloadFailedException("io failed", e)
                }
            }

            if (cancelled) {
                htmlFile.delete()
                throw WebResourceDownloadInterruptedException()
            }

            val oringinFile = File(resourceDir, "${directoryName}/$HTML_FILE_NAME")
            if (!htmlFile.renameTo(oringinFile)) {
                // Retries once after half a second before giving up and deleting the temporary
                // file.
                Thread.sleep(500)
                if (!htmlFile.renameTo(oringinFile)) {
                    htmlFile.delete()
                    throw WebResourceDownloadFailedException("rename failed", null)
                }
            }
            // The version file is rewritten only once the new page is in place.
            htmlVersionFile.delete()
            htmlVersionFile.createNewFile()
            htmlVersionFile.writeText(newVersion)

            // No event is sent on a first download (no version file) or when the versions match; a
            // change from "1" to "2" notifies.
            if (oldVersion != null && newVersion != oldVersion) {
                FbEventManager.notifyHtmlUpdate(directoryName)
            }
            return
        }
        throw WebResourceDownloadFailedException("Call is null", null)

    }

    companion object {
        const val HTML_VERSION_FILE_NAME = "version.txt" // hold version info
        const val HTML_FILE_NAME = "cache.html" // url file name
        private const val DOWNLOADING_SUFFIX = ".downloading"
    }

    class WebResourceDownloadInterruptedException: Exception()

    class WebResourceDownloadFailedException(message: String?, cause: Throwable? = null): Exception(message, cause)

}
