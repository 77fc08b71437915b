/*
 * Fetches a page synchronously with FbManager's cached OkHttp client and streams the body into a
 * timestamped ".downloading" file. It then renames that file to "<directoryName>/cache.html". The
 * version read from the header named by baseUrl is written to version.txt only after the page is
 * in place. It is compared with the earlier version to fire pageNeedUpdate. cancel() sets a
 * volatile flag and cancels the stored Call. download checks that flag after the response arrives
 * and again after copying. Cancellation surfaces as WebResourceDownloadInterruptedException, and
 * every other failure as WebResourceDownloadFailedException.
 */
package tech.almerix.android.browser.localresource

import java.io.File
import okhttp3.Call
import okhttp3.Request
import tech.almerix.android.browser.FbManager
import unnamed.FbEventManager

/**
 * 下载 Url 指定的 HTML 内容，缓存到 [resourceDir] 下的 「$directoryName/cache.html」
 *
 * 下载的方式不是很复杂，依赖 okhttp cancelable
 * @param resourceDir resource 目录
 * @param directoryName 模板名字，比如 pay
 * @param url - 下层网页资源路径
 */
internal class HtmlResourceDownloader(
    private val resourceDir: File,
    private val directoryName: String,
    val url: String
) {

    /**
     * 远端版本号，取自响应中以 baseUrl 为名的 header，没有时为空字符串
     */
    var remoteVersion: String = ""
        private set

    /** 标记当前是否已经被外部取消了，需要标记，然后外层判断时停止操作 */
    @Volatile
    private var cancelled: Boolean = false

    /**
     * Set by download so that cancel can reach the in-flight call. If cancel runs before download,
     * the flag alone still blocks saving.
     */
    private var currentCall: Call? = null

    /** 终止当前的下载 */
    fun cancel() {
        currentCall?.cancel()
        cancelled = true
    }

    /**
     * 同步下载 Url 指定的静态资源
     *
     * @throws Exception 外部如果需要捕捉结果，需要捕捉里面的 Exception 错误
     */
    fun download() {
        val request = Request.Builder().url(url).build()
        val call = FbManager.cachedOkHttpClient.newCall(request)
        currentCall = call
        // execute blocks until the response headers arrive, and a null call is reported as a
        // failure.
        val response = call?.execute() ?: throw WebResourceDownloadFailedException("Call is null")
        response.use {
            // 文件下载成功时
            if (response.isSuccessful && !cancelled) {
                // 添加了 downloading 保证网络工作时失败，直接删除这个文件，防止不完整出现
                val tempFile =
                    File(resourceDir, "$directoryName/${System.currentTimeMillis()}_cache.html.downloading")
                // 保存版本号的外部文件
                val versionFile = File(resourceDir, "$directoryName/version.txt")

                val baseUrl = FbManager.baseUrl
                // baseUrl 为空或者响应中没有对应的 header 时，使用空字符串
                remoteVersion = baseUrl?.let { response.w(it) } ?: ""
                // Read before the file is overwritten. A null value means no earlier download, so
                // no update event is fired.
                val localVersion: String? = if (versionFile.exists()) versionFile.readText() else null
                tempFile.run {
                    parentFile?.mkdirs()
                    // Deleting before creating guarantees the copy starts from an empty file.
                    delete()
                    createNewFile()
                }
                try {
                    response.a()?.a()?.use { input ->
                        tempFile.outputStream().use { output -> input.copyTo(output) }
                    }
                } catch (e: Exception) {
                    // The partial file is removed before either exception is thrown, so no
                    // incomplete page remains.
                    tempFile.delete()
                    // 手动打断导致的 IO 中断错我们不关心
                    if (currentCall?.U() == true) throw WebResourceDownloadInterruptedException()
                    // 下载网络失败
                    throw WebResourceDownloadFailedException("io failed", e)
                }
                if (cancelled) {
                    tempFile.delete()
                    throw WebResourceDownloadInterruptedException()
                }
                val finalFile = File(resourceDir, "$directoryName/cache.html")
                // If both attempts fail, the temp file is removed and any previous cache.html
                // stays unchanged.
                if (!tempFile.renameTo(finalFile)) {
                    // 如果重命名失败，等待一下再重试一次
                    Thread.sleep(500)
                    if (!tempFile.renameTo(finalFile)) {
                        tempFile.delete()
                        throw WebResourceDownloadFailedException("rename failed")
                    }
                }
                // Rewritten only once the new page is in place.
                versionFile.run {
                    delete()
                    createNewFile()
                }
                // An empty version is written as-is, so the next download compares against the
                // empty string.
                versionFile.writeText(remoteVersion)
                // 已经下载过，并且版本号不一样，通知页面需要更新
                if (localVersion != null && remoteVersion != localVersion) {
                    FbEventManager.pageNeedUpdate(directoryName)
                }
            } else {
                // A cancelled call takes precedence over the HTTP failure, so the caller sees an
                // interruption.
                if (cancelled) {
                    throw WebResourceDownloadInterruptedException()
                }
                throw WebResourceDownloadFailedException("Response is not successful code = ${response.i()}")
            }
        }
    }

    class WebResourceDownloadFailedException(message: String?, cause: Throwable? = null) : Exception(message, cause)

    class WebResourceDownloadInterruptedException() : Exception()
}
