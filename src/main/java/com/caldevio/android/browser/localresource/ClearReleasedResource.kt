/*
 * Removes the given directory along with everything inside it.
 */
package com.caldevio.android.browser.localresource

import java.io.File

suspend fun clearReleasedResource(dir: File) {
    dir.deleteRecursively()
}
