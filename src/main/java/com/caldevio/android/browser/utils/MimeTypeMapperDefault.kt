/*
 * Implements IMimeTypeMapper by passing lookups to Android's shared MimeTypeMap, holding no state.
 */
package com.caldevio.android.browser.utils

import android.webkit.MimeTypeMap
import com.caldevio.android.browser.interfaces.IMimeTypeMapper

internal class MimeTypeMapperDefault : IMimeTypeMapper() {
    /**
     * Answers from the platform's MimeTypeMap singleton.
     */
    override fun getMimeTypeFromExtension(extension: String): String? {
        // The platform returns null for an unknown extension.
        return MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension)
    }
}
