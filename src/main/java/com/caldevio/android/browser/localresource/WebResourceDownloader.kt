/*
 * Downloads one URL into a package's type directory. It writes to a timestamped temporary file and
 * then renames it to its final name, so a partly written file never ends in the bare resource
 * suffix. cancel may run on another thread: it cancels the stored call and sets a volatile flag,
 * which download checks after the response and again after copying. download either returns a
 * fresh WebResourcePackage for the type, or throws an interrupted exception on cancellation or a
 * failed exception otherwise.
 */
package com.caldevio.android.browser.localresource

import com.caldevio.android.browser.FbManager
import com.caldevio.android.browser.localresource.WebResourcePackage.Companion.RESOURCE_SUFFIX
import okhttp3.Call
import okhttp3.Request
import java.io.File
import java.io.FileOutputStream
import java.io.IOException

class WebResourceDownloader(
    private val context: LocalWebResourceContext,
    val url: String,
    private val type: String
) {

    /**
     * 取消下载
     */
    fun cancel() {
        // If download has not created its call yet, only the flag takes effect. download then
        // notices it once the response arrives.
        call?.cancel()
        cancelled = true
    }

    private var call: Call? = null

    @Volatile
    private var cancelled = false

    /**
     * 从下载链接获取文件名
     */
    val fileNameFromUrl: String
        get() = url.substringAfterLast("/")

    /**
     * 下载文件
     */
    @Throws(
        WebResourceDownloadFailedException::class,
        WebResourceDownloadInterruptedException::class,
        IOException::class
    )
    fun download(): WebResourcePackage {
        val request: Request = Request.Builder().url(url).build()
        val callNow = FbManager.okhttpClientForPreLoadRes.newCall(request).also {
            call = it
        }
        callNow?.execute()?.use { response ->
            if (response.isSuccessful && !cancelled) {
                // For type web and v2.zip the path is web/<millis>_v2.zip.resource.downloading.
                // The timestamp makes a clash with another download's temp file unlikely.
                val tempFile = File(
                    context.packagesDir,
                    "$type/${System.currentTimeMillis()}_${fileNameFromUrl}$RESOURCE_SUFFIX$DOWNLOADING_SUFFIX"
                )
                tempFile.parentFile?.mkdirs()
                tempFile.delete()
                tempFile.createNewFile()
                try {
                    response.body?.byteStream()?.use { ins ->
                        FileOutputStream(tempFile).use { outs ->
                            ins.copyTo(outs)
                        }
                    }
                } catch (e: Exception) {
                    tempFile.delete()
                    // A cancel during copying usually surfaces as an exception here. The call's
                    // cancelled state decides which exception is rethrown.
                    if (call?.isCanceled() == true) {
                        throw WebResourceDownloadInterruptedException()
                    } else {
                        throw WebResourceDownloadFailedException("io failed", e)
                    }
                }

                if (cancelled) {
                    tempFile.delete()
                    throw WebResourceDownloadInterruptedException()
                }
                val downloadedFile = File(context.packagesDir, "$type/${fileNameFromUrl}$RESOURCE_SUFFIX")
                // The final name has no timestamp or extra suffix, so a new WebResourcePackage
                // built after this finds it as its single zip. renameTo reports failure by
                // returning false rather than by throwing.
                if (tempFile.renameTo(downloadedFile)) {
                    return WebResourcePackage(context, type)
                }
                tempFile.delete()
                throw WebResourceDownloadFailedException("rename failed")
            } else if (cancelled) {
                throw WebResourceDownloadInterruptedException()
            } else {
                throw WebResourceDownloadFailedException("Response is not successful code = ${response.code}")
            }
        }
        // Reached only when the call or its response is null, because the use block above always
        // returns or throws.
        throw WebResourceDownloadFailedException("Call is null")
    }

    class WebResourceDownloadFailedException(message: String?, cause: Throwable? = null) : Exception(message, cause)
    class WebResourceDownloadInterruptedException() : Exception()

    companion object {
        private const val DOWNLOADING_SUFFIX = ".downloading"
    }
}
