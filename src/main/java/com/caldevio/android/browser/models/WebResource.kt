/*
 * Bundles a body stream with its MIME type, encoding and extra headers.
 */
package com.caldevio.android.browser.models

import java.io.InputStream

@NoProguard
data class WebResource(val mimeType: String?, val inputStream: InputStream, val encoding: String, val extraHeader: Map<String, String>)
