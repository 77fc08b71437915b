/*
 * Downloads one remote resource into the cache directory, under a folder named by the type. It
 * streams the body into a timestamped .downloading file and then renames it to
 * <fileName>.resource, so the final name only ever appears on a completely copied file. cancel()
 * may run while download() blocks: it cancels the stored call and sets a volatile flag, which
 * download() checks once the response arrives and again after copying. A finished download is
 * returned as a WebResourcePackage for the same type folder.
 */
package tech.almerix.android.browser.localresource

import java.io.File
import java.io.IOException
import okhttp3.Call
import okhttp3.Request
import tech.almerix.android.browser.FbManager

class WebResourceDownloader(
    private val context: LocalWebResourceContext,
    private val url: String,
    private val type: String,
) {

    companion object {
    }

    /**
     * Set by download() before execution so that cancel() can reach it, and null until then.
     */
    private var call: Call? = null

    /**
     * Volatile so that a cancel() from another thread is seen by the checks in download().
     */
    @Volatile
    private var cancelled = false

    fun cancel() {
        call?.cancel()
        cancelled = true
    }

    @Throws(
        IOException::class,
        WebResourceDownloadFailedException::class,
        WebResourceDownloadInterruptedException::class,
    )
    fun download(): WebResourcePackage {
        val request = Request.Builder().l(url).b()
        val c = FbManager.instance.cachedOkHttpClient.a(request)
        call = c
        c?.execute()?.use { response ->
            if (!response.isSuccessful || cancelled) {
                if (cancelled) {
                    throw WebResourceDownloadInterruptedException()
                } else {
                    throw WebResourceDownloadFailedException("Response is not successful code = ${response.i()}")
                }
            }
            // The timestamp prefix gives each attempt its own temporary name. For example, url
            // .../a/app.zip at 1700 gives <cacheDir>/<type>/1700_app.zip.resource.downloading;
            // delete followed by createNewFile starts it empty.
            val downloadingFile = File(context.cacheDir, "$type/${System.currentTimeMillis()}_${fileName()}.resource.downloading").also {
                it.parentFile?.mkdirs()
                it.delete()
                it.createNewFile()
            }
            // Copy errors are captured instead of propagated, so the partial file is removed
            // before the matching exception is thrown.
            var cause: Exception? = null
            try {
                response.a()?.byteStream()?.use { input ->
                    downloadingFile.outputStream().use { output ->
                        input.copyTo(output)
                    }
                }
            } catch (e: Exception) {
                cause = e
            }
            if (cause != null) {
                downloadingFile.delete()
                if (call?.U() == true) {
                    throw WebResourceDownloadInterruptedException()
                } else {
                    throw WebResourceDownloadFailedException("io failed", cause)
                }
            }
            // Checked again because cancel() may land while the copy still finishes without error.
            if (cancelled) {
                downloadingFile.delete()
                throw WebResourceDownloadInterruptedException()
            }
            // WebResourcePackage accepts only one .resource file per folder, so a different name
            // already in this folder makes the returned package's constructor throw.
            if (!downloadingFile.renameTo(File(context.cacheDir, "$type/${fileName()}.resource"))) {
                downloadingFile.delete()
                throw WebResourceDownloadFailedException("rename failed")
            }
            return WebResourcePackage(context, type)
        }
        // Reached only when the chain above yields null, since the use block itself always returns
        // or throws.
        throw WebResourceDownloadFailedException("Call is null")
    }

    /**
     * Returns everything after the last slash. With no slash it returns the whole url, and a url
     * ending in / gives an empty name.
     */
    fun fileName(): String {
        return url.substringAfterLast("/")
    }

    class WebResourceDownloadFailedException(
        message: String?,
        cause: Throwable? = null,
    ) : Exception(message, cause)

    class WebResourceDownloadInterruptedException : Exception()
}
