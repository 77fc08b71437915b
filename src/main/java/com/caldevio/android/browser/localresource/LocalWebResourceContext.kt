/*
 * Exposes the three directories that local web resource code works against.
 */
package com.caldevio.android.browser.localresource

import java.io.File

interface LocalWebResourceContext {

    val packagesDir: File

    val releasedDir: File

    val rootDir: File

}
