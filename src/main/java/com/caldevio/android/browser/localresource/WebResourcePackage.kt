/*
 * Manages one package directory under packagesDir, which may hold at most one zip ending in
 * .resource, and unpacks it into the shared releasedDir. The constructor scans the directory once,
 * so a zip downloaded later needs a new instance, which the downloader returns. extract deletes
 * the release mark, writes each entry under a temporary suffix and renames it, and recreates the
 * mark only if stop was not requested. So isReleased means a full pass completed.
 */
package com.caldevio.android.browser.localresource

import io.sentry.Sentry
import io.sentry.SpanStatus
import io.sentry.TracesSamplingDecision
import io.sentry.TransactionContext
import java.io.File
import java.io.FileOutputStream
import java.util.zip.ZipEntry
import java.util.zip.ZipFile

class WebResourcePackage(private val context: LocalWebResourceContext, private val packageId: String) {
    companion object {
        const val RESOURCE_SUFFIX = ".resource"
        const val RELEASING_SUFFIX = ".temp"
        const val RELEASE_MARK_FILE_NAME = "resource.released"
    }

    private val packageDir = File(context.packagesDir, packageId)
    private val markFile = File(packageDir, RELEASE_MARK_FILE_NAME)
    private val localZipFile: File?
    val packageName: String?

    init {
        val allFiles = packageDir.listFiles() ?: emptyArray()
        val resourceFiles = allFiles.filter { it.name.endsWith(RESOURCE_SUFFIX) }

        // Two zips, for example an old one next to a new download, make construction throw instead
        // of picking one.
        if (resourceFiles.size > 1) {
            throw IllegalStateException("WebResourcePackage init error: only one zip file is allowed in typeDir")
        }

        this.localZipFile = resourceFiles.getOrNull(0)
        packageName = localZipFile?.name?.removeSuffix(RESOURCE_SUFFIX)
    }

    /**
     * Tests only the last path segment: a/.DS_Store is hidden, .git/config is not. A name ending
     * in a slash is treated as not hidden.
     */
    private fun ZipEntry.isHiddenFile(): Boolean {
        // 找到最后一个分隔符的位置
        val lastSlashIndex = this.name.lastIndexOf('/')
        // 如果找到分隔符，从下一个字符开始；否则从头开始
        val fileNameIndex = if (lastSlashIndex != -1) lastSlashIndex + 1 else 0

        // 确保索引没有超出界限
        val firstCharOfFileName = if (fileNameIndex < this.name.length) {
            this.name[fileNameIndex]
        } else {
            '/' // 如果名字以 / 结尾，第一个字符就是 /, 这通常不是隐藏文件
        }

        // 检查首字符是否为点
        return firstCharOfFileName == '.'
    }

    /**
     * Canonical paths reject entries such as ../x that resolve outside releasedDir. The appended
     * separator stops a sibling directory whose name merely starts with the same text from
     * matching.
     */
    private fun ZipEntry.isInsideReleasedDir(): Boolean {
        val baseDir = context.releasedDir.canonicalFile
        val target = File(context.releasedDir, this.name).canonicalFile
        return target.path == baseDir.path || target.path.startsWith(baseDir.path + File.separator)
    }

    @Volatile
    private var stopRequested = false
    fun stop() {
        stopRequested = true
    }

    fun deleteStaleFiles() {
        packageDir.listFiles()?.forEach {
            val keep = it.name.endsWith(RESOURCE_SUFFIX) || it.name == RELEASE_MARK_FILE_NAME
            if (!keep) {
                it.deleteRecursively()
            }
        }
    }

    fun deletePackageDir() {
        if (packageDir.exists()) {
            packageDir.deleteRecursively()
        }
    }

    fun createDownloader(url: String): WebResourceDownloader{
        return WebResourceDownloader(context, url, packageId)
    }

    fun hasLocalZip(): Boolean {
        return localZipFile != null && localZipFile.exists()
    }

    fun isReleased(): Boolean {
        return markFile.exists()
    }

    @Synchronized
    fun extract() {
        if (stopRequested) {
            return
        }

        // Removing the mark first leaves an interrupted or failing extraction reported as not
        // released.
        markFile.delete()
        var isFirstTime = false
        if (localZipFile != null && localZipFile.exists()) {
            ZipFile(localZipFile).use { zipFile ->
            zipFile.entries().asSequence().forEach { entry ->
                if (stopRequested) {
                    // This skips only the current entry, so after stop the remaining entries are
                    // still iterated but none are written.
                    return@forEach
                }
                val isHiddenFile = entry.isHiddenFile()
                if (isHiddenFile) {
                    return@forEach
                }
                if (!entry.isInsideReleasedDir()) {
                    return@forEach
                }
                if (entry.isDirectory) {
                    isFirstTime = true
                    File(context.releasedDir, entry.name).mkdirs()
                    return@forEach
                }
                zipFile.getInputStream(entry)?.apply {
                    // Writing to name.temp before renaming keeps a half-written file from
                    // appearing under its final name.
                    val targetFile = File(context.releasedDir, entry.name + RELEASING_SUFFIX)
                    targetFile.parentFile?.mkdirs()
                    use { ins ->
                        FileOutputStream(targetFile).use { outs ->
                            ins.copyTo(outs)
                        }
                    }

                    targetFile.renameTo(File(context.releasedDir, entry.name))
                }
            }
            }

            if (isFirstTime) {
                val transaction = Sentry.startTransaction(
                    TransactionContext(packageId, "sync.error", TracesSamplingDecision(true))
                )
                transaction.setTag("webResourceOrigins", "server")
                transaction.finish(SpanStatus.OK)
            }
            // 如果指令停了，就不要标记成功了
            if (!stopRequested) {
                markFile.parentFile?.mkdirs()
                markFile.createNewFile()
            }
        }
    }
}
