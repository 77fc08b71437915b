package tech.almerix.android.browser.utils

import android.webkit.MimeTypeMap
import tech.almerix.android.browser.interfaces.IMimeTypeMapper

internal class MimeTypeMapperDefault : IMimeTypeMapper() {
    /**
     * Answers from the platform's MimeTypeMap singleton.
     */
    override fun getMimeTypeFromExtension2(extension: String): String? {
        return MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension)
    }
}
