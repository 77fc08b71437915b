package com.caldevio.android.browser.interfaces

import com.caldevio.android.browser.utils.MimeMap

/**
 * @suppress
 * Mime类型映射
 */
abstract class IMimeTypeMapper {

    /**
     * @param extension Url后缀
     * @return 返回Mime
     */
    fun getMimeTypeFromExtensionWithFallBack(extension: String): String? {

        // The subclass result wins. MimeMap is used only when it returns null, and null comes back
        // if neither knows the extension.
        return getMimeTypeFromExtension(extension) ?: MimeMap.mimeTypeMap[extension]
    }

    /**
     * 子类覆盖
     *
     * @param extension Url后缀
     * @return 返回Mime
     */
    abstract fun getMimeTypeFromExtension(extension: String): String?

}
