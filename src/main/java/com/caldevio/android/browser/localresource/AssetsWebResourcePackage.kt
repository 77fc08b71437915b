/*
 * Unpacks a zip stored under the app's assets into a released directory, writing each file to a
 * temporary name and renaming it into place. A marker file beside the output records a finished
 * release. release deletes the marker first and recreates it only when the run ends without a
 * cancel, so isReleased stays false after a missing asset, a thrown error or a cancel. cancel only
 * sets a flag, which is checked before starting and between entries.
 */
package com.caldevio.android.browser.localresource

import android.content.Context
import io.sentry.Sentry
import io.sentry.SpanStatus
import io.sentry.TracesSamplingDecision
import io.sentry.TransactionContext
import java.io.File
import java.util.zip.ZipEntry
import java.util.zip.ZipInputStream

internal class AssetsWebResourcePackage(
    private val releasedDir: File,
    private val rootDir: String,
    val fileName: String
) {

    private val markFile: File = File(releasedDir, "$fileName$MARK_SUFFIX")

    private var cancelled = false

    // An entry is hidden when its last path segment starts with '.'
    private fun ZipEntry.isHiddenFile(): Boolean = name.let {
        // Example: for "a/.keep" the slash is at 1, so index 2 holds '.' and the entry is skipped;
        // "a/" has nothing after the slash, so the '/' default makes it not hidden.
        it.getOrElse(it.lastIndexOf('/') + 1) { '/' } == '.'
    }

    fun cancel() {
        cancelled = true
    }

    fun isReleased() = markFile.exists()

    fun release(context: Context) {
        if (cancelled) {
            return
        }
        markFile.delete()
        val offlinePackageStream = try {
            context.assets.open("$rootDir/$fileName")
        } catch (_: Exception) {
            null
        }
        if (offlinePackageStream == null) {
            return
        }
        var packageHasForge = false
        ZipInputStream(offlinePackageStream).use { input ->
            while (true) {
                val entry = input.nextEntry ?: break
                // Returning here exits through use, which closes the stream and leaves no marker.
                if (cancelled) {
                    return
                }
                if (entry.isHiddenFile()) {
                    continue
                }
                val entryReleasedDir = File(releasedDir, "${entry.name}$RELEASING_SUFFIX")
                if (entry.isDirectory) {
                    entryReleasedDir.mkdirs()
                    packageHasForge = true
                } else {
                    entryReleasedDir.parentFile.let {
                        if (it != null && !it.exists()) {
                            it.mkdirs()
                        }
                    }
                    entryReleasedDir.outputStream().use {
                        input.copyTo(it)
                    }
                    entryReleasedDir.renameTo(File(releasedDir, entry.name))
                }
                input.closeEntry()
            }
            // When any directory entry was seen, a Sentry transaction tagged with local origins is
            // recorded.
            if (packageHasForge) {
                val transaction = Sentry.startTransaction(
                    TransactionContext(fileName, "sync.error", TracesSamplingDecision(true))
                )
                transaction.setTag("webResourceOrigins", "local")
                transaction.finish(SpanStatus.OK)
            }
        }
        if (!cancelled) {
            markFile.parentFile?.mkdirs()
            markFile.createNewFile()
        }
    }

    companion object {
        const val MARK_SUFFIX = ".released"
        const val RELEASING_SUFFIX = ".temp"
    }

}
