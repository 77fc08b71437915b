package com.brinomex.verify

import android.content.Context
import java.io.File

internal object FileUtils {
    /** Writes text to files/<dir>/<name>; returns false without a context or on an I/O error. */
    @JvmStatic
    fun writeString(context: Context?, dir: String, name: String, value: String): Boolean {
        if (context == null) return false
        return try {
            val folder = File(context.filesDir, dir)
            folder.mkdirs()
            File(folder, name).writeText(value)
            true
        } catch (e: Exception) {
            Logger.d("FileUtils2", "write failed: ${e.message}")
            false
        }
    }
}
