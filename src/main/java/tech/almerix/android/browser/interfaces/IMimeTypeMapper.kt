/*
 * Maps a file extension to a MIME type by asking the subclass first, then falling back to the
 * shared MimeMap table.
 */
package tech.almerix.android.browser.interfaces

import tech.almerix.android.browser.utils.MimeMap

abstract class IMimeTypeMapper {
    /**
     * Returning null here makes getMimeType look the extension up in MimeMap.
     */
    abstract fun getMimeTypeFromExtension2(ext: String): String?

    // 子类无对应类型时回退到内置映射表
    fun getMimeType(ext: String): String? = getMimeTypeFromExtension2(ext) ?: MimeMap.instance.mimeTypes[ext]
}
