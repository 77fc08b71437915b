/*
 * Receives a single redirect link string as the response.
 */
package com.cyteto.mobile.sdk.im.listener

interface RedirectDataCallback {
    fun onResponse(link: String)
}
