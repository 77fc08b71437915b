/*
 * Groups four resource categories, each with a hit flag and optional info or resource lists; nsr,
 * jscss and api are var, so each can be swapped after construction.
 */
package com.caldevio.android.browser.models

data class VConsoleData (
    var nsr: Nsr? = null,
    val html: Html? = null,
    var jscss: JsCss? = null,
    var api: Api? = null
) {
    data class Nsr(
        val hit: Boolean,
        val info: Info?,
        val resources: Any? = null
    )

    data class Html(
        val hit: Boolean,
        val info: Info? = null,
        val resources: List<ResourceItem>?
    )

    data class JsCss(
        var hit: Boolean,
        val info: Any? = null,
        val resources: List<ResourceItem>?
    )

    data class Api(
        val hit: Boolean,
        val resources: List<PrefetchApiResWrapper>?
    )

    data class Info(
        val url: String
    )

    /**
     * Only url lacks a default, so an item can start from a URL alone.
     */
    data class ResourceItem(
        val url: String?,
        var size: Long? = null,
        var status: Status? = null,
        val fileName: String? = null,
        var duration: String? = null,
        val origin: String? = null
    )

    enum class Status {
        /**
         * Constants are lowercase, so name() yields strings such as "success".
         */
        success,
        internal_error,
        not_found
    }
}
