/*
 * Compares the first host label of two URLs. Hosts with fewer than three labels are treated as
 * having an empty first label.
 */
package com.caldevio.android.browser.utils

import okhttp3.HttpUrl.Companion.toHttpUrl

internal object UrlUtils {
    private fun getFirstLabel(host: String): String {
        val parts = host.split(".")
        // For a.b.com this gives a, and for b.com it gives an empty string, so two two-label hosts
        // compare equal.
        return if (parts.size < 3) "" else parts[0]
    }

    fun hasSameSubdomain(url1: String?, url2: String?): Boolean {
        return try {
            // Null input gives false, and so does any URL that toHttpUrl rejects, because its
            // exception is caught below.
            if (url1 == null || url2 == null)  return false;
            getFirstLabel(url1.toHttpUrl().host) == getFirstLabel(url2.toHttpUrl()
                .host)
        } catch (e: Exception) {
            // Catch any exceptions during processing like invalid URIs
            e.printStackTrace()
            false
        }
    }
}
