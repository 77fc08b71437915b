/*
 * Extracts a zip archive bundled in the app's assets into releasedDir. Each file is written under
 * a ".temp" name and then renamed into place, and a "<fileName>.released" marker is created at the
 * end, which hasReleasedFile checks. stop() sets a flag that extractAssets checks before starting,
 * before each entry and before writing the marker, so a stopped run never leaves a marker. If the
 * archive contains any directory entry, a Sentry transaction tagged with the local origin is
 * recorded once the entries are done.
 */
package tech.almerix.android.browser.localresource

import android.content.Context
import io.sentry.Sentry
import io.sentry.SpanStatus
import io.sentry.TracesSamplingDecision
import io.sentry.TransactionContext
import java.io.File
import java.io.FileOutputStream
import java.util.zip.ZipEntry
import java.util.zip.ZipInputStream

internal class AssetsWebResourcePackage(
    /** template 资源解压后的路径 */
    private val releasedDir: File,
    /** 压缩包所在目录，通用 */
    private val rootDir: String,
    /** 压缩包名字 */
    val fileName: String
) {
    /** 为 true 时提前结束解压 */
    private var stopped = false

    /** 压缩包是否已经解压的标记 File */
    private val releasedFile: File = File(releasedDir, "$fileName.released")

    /** 检测一个入口 entry 是否是隐藏文件或隐藏文件夹 */
    private val ZipEntry.isHiddenEntry: Boolean
        get() {
            // True when the last path segment starts with '.'. For example, "a/.b" has its slash
            // at index 1 and a '.' at index 2, so it is hidden. For "dir/", slashIndex + 1 is 4,
            // which exceeds lastIndex 3, so it is not hidden.
            val rawFileName = name
            val slashIndex = rawFileName.lastIndexOf('/')
            return (slashIndex + 1 <= rawFileName.lastIndex) && rawFileName[slashIndex + 1] == '.'
        }

    /**
     * 用于标志该 [AssetsWebResourcePackage] 不需要解压了，
     * 每次准备释放文件前，插入这个 [stopped] == true 检测
     */
    fun stop() {
        stopped = true
    }

    /**
     * 检测是否已完成解压
     */
    fun hasReleasedFile(): Boolean = releasedFile.exists()

    /**
     * 从 [context] 的 assets 中的 [rootDir]/[fileName] 压缩包释放资源
     */
    fun extractAssets(context: Context) {
        if (stopped) return
        // The marker is removed first, so a run that fails or is stopped part way reads as not
        // released.
        releasedFile.delete()
        // A missing or unreadable asset turns into null, and the method returns without creating a
        // marker.
        val inputStream = try {
            context.assets.open("$rootDir/$fileName")
        } catch (e: Exception) {
            null
        }
        // 没有内置资源，直接返回
        inputStream ?: return

        // Sentry - 查询是否在使用离线文件
        var hasDirectory = false

        ZipInputStream(inputStream).use {
            while (true) {
                val entry = it.nextEntry ?: break
                // Returning inside use closes the zip stream and skips the marker creation below.
                if (stopped) return
                if (entry.isHiddenEntry) continue // 忽略隐藏的文件或文件夹

                val temp = File(releasedDir, entry.name + ".temp")
                if (entry.isDirectory) {
                    temp.mkdirs()
                    hasDirectory = true
                } else {
                    // 如果有父级目录（文件夹），就去创建就好了
                    temp.parentFile?.run {
                        if (!exists()) mkdirs()
                    }
                    // copyTo reads only the current entry, because ZipInputStream reports end of
                    // stream at the entry boundary.
                    FileOutputStream(temp).use { output -> it.copyTo(output) }
                    temp.renameTo(File(releasedDir, entry.name))
                }
                it.closeEntry()
            }

            // Sentry - 查询是否在使用离线文件
            if (hasDirectory) {
                val transactionContext = TransactionContext(fileName, "sync.error", TracesSamplingDecision(true))
                Sentry.startTransaction(transactionContext).apply {
                    setTag("webResourceOrigins", "local")
                    finish(SpanStatus.OK)
                }
            }
        }

        // The flag is checked again because stop() may have been called while the last entry was
        // being copied.
        if (!stopped) {
            releasedFile.run {
                parentFile?.mkdirs()
                createNewFile()
            }// 已解压的标记
        }
    }

}
