/*
 * Predicate object that accepts a file only when it is a directory.
 */
package com.caldevio.android.browser.localresource

import java.io.File

object DirectoryFilter : (File) -> Boolean {
    override fun invoke(file: File): Boolean {
        return file.isDirectory
    }
}
