/*
 * Manages one package folder in the cache directory, which holds at most one .resource zip plus a
 * resource.released marker; the zip's file name without the suffix is the version. The constructor
 * scans the folder only once, so a zip downloaded later through createDownloader is seen only by a
 * new instance. extract() unpacks the zip into the shared resource directory and creates the
 * marker only if it was not cancelled. clearStale() removes leftovers such as .downloading files
 * but keeps the zip and the marker.
 */
package tech.almerix.android.browser.localresource

import io.sentry.Sentry
import io.sentry.SpanStatus
import io.sentry.TracesSamplingDecision
import io.sentry.TransactionContext
import java.io.File
import java.util.zip.ZipEntry
import java.util.zip.ZipFile

class WebResourcePackage(
    private val context: LocalWebResourceContext,
    private val packageId: String,
) {

    companion object {
    }

    private val zipFile: File?

    private val typeDir: File = File(context.cacheDir, packageId)
    private val releasedFile: File = File(typeDir, "resource.released")

    val version: String?

    init {
        // A missing or unreadable folder yields no files, which leaves zipFile and version null.
        val zipList = (typeDir.listFiles() ?: emptyArray()).filter { it.name.endsWith(".resource") }
        if (zipList.size > 1) {
            throw IllegalStateException("WebResourcePackage init error: only one zip file is allowed in typeDir")
        }

        zipFile = zipList.firstOrNull()
        // For example, 1.4.2.resource gives version 1.4.2.
        version = zipFile?.name?.removeSuffix(".resource")
    }

    /**
     * Volatile so that cancel() from another thread stops a running extract().
     */
    @Volatile
    private var cancelled = false

    fun cancel() {
        cancelled = true
    }

    fun clearStale() {
        (typeDir.listFiles() ?: return)
            .forEach {
                if (it.name.endsWith(".resource") || it.name == "resource.released") {
                    return@forEach
                }
                // Leftover subfolders are removed together with their contents.
                it.deleteRecursively()
            }
    }

    /**
     * Create a [WebResourceDownloader] to download the zip file of selected url
     */
    fun createDownloader(url: String): WebResourceDownloader {
        return WebResourceDownloader(context, url, packageId)
    }

    /**
     * Delete typeDir together with all files under it
     */
    fun delete() {
        if (typeDir.exists()) {
            typeDir.deleteRecursively()
        }
    }

    fun hasZipFile(): Boolean {
        return zipFile?.exists() == true
    }

    fun isReleased(): Boolean {
        return releasedFile.exists()
    }

    /**
     * Synchronized so that two extractions on this instance never interleave. The marker is
     * deleted first, so an extraction that stops early leaves isReleased() false.
     */
    @Synchronized
    fun extract() {
        if (cancelled) return
        releasedFile.delete()

        // If there is no zip, or it was deleted after construction, extraction ends without the
        // marker.
        val zip = zipFile ?: return
        if (!zip.exists()) return

        var hasMyReportEntry = false
        ZipFile(zip).use { zipFile ->
        zipFile.entries().asSequence()
            .forEach forEachEntry@{ entry ->
                if (cancelled) return@forEachEntry
                // Entries whose last path segment starts with a dot are skipped, for example
                // dir/.keep.
                if (entry.isHidden()) return@forEachEntry
                // Entries that resolve outside the resource directory are dropped.
                val targetFile = resolveEntryFile(entry.name) ?: return@forEachEntry
                if (entry.isDirectory) {
                    targetFile.mkdirs()
                    hasMyReportEntry = true
                    return@forEachEntry
                }
                val input = zipFile.getInputStream(entry) ?: return@forEachEntry
                // Each file is written to a .temp sibling and only then renamed onto the target,
                // so the target name appears only after the copy completes.
                val tempFile = File(targetFile.parentFile, "${targetFile.name}.temp").also {
                    it.parentFile?.mkdirs()
                }
                input.use {
                    tempFile.outputStream().use { output ->
                        it.copyTo(output)
                    }
                }
                tempFile.renameTo(targetFile)
            }
        }

        // Reported only when at least one directory entry was created.
        if (hasMyReportEntry) {
            val transaction = Sentry.startTransaction(TransactionContext(packageId, "sync.error", TracesSamplingDecision(true)))
            transaction.a("webResourceOrigins", "server")
            transaction.o(SpanStatus.OK)
        }

        // A cancel during extraction leaves no marker, so a later extract() starts over.
        if (cancelled) return
        releasedFile.parentFile?.mkdirs()
        releasedFile.createNewFile()
    }

    private fun ZipEntry.isHidden() = name.substringAfterLast("/").startsWith(".")

    private fun resolveEntryFile(name: String): File? {
        // Canonical paths resolve .. segments and symbolic links before the prefix check. For
        // example, ../x lands above resourceDir and yields null, while a name resolving to
        // resourceDir itself is accepted.
        val basePath = File(context.resourceDir, ".").canonicalPath
        val target = File(context.resourceDir, name).canonicalFile
        val targetPath = target.path
        // Appending the separator stops a sibling such as resourceDir2 from matching by plain
        // prefix.
        if (targetPath != basePath && !targetPath.startsWith(basePath + File.separator)) {
            return null
        }
        return target
    }
}
