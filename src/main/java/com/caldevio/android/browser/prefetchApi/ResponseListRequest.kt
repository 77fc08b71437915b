/*
 * Passes one API config and its parent node to the manager's suspending URL request for the page
 * URI, returning the response wrapper that request yields.
 */
package com.caldevio.android.browser.prefetchApi

import com.caldevio.android.browser.interfaces.IPrefetchApiConfig
import com.caldevio.android.browser.models.PrefetchApiResWrapper
import com.caldevio.android.browser.models.PrefetchResultNode

internal suspend inline fun responseListRequest(
    manager: PrefetchApiManager,
    webPageUriStr: String,
    api: IPrefetchApiConfig.IPrefetchApi,
    parentNode: PrefetchResultNode,
): PrefetchApiResWrapper =
    manager.requestUrlSuspendStatic(webPageUriStr, api, parentNode)
