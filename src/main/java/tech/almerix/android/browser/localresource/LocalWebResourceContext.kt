/*
 * Declares the two directories that a local web resource context must expose.
 */
package tech.almerix.android.browser.localresource

import java.io.File

interface LocalWebResourceContext {
    val resourceDir: File

    val cacheDir: File
}
