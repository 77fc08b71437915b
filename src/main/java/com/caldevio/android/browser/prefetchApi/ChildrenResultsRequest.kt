/*
 * Passes a child item config and its current node to the manager's recursive request for the page
 * URI, returning the result nodes it produces.
 */
package com.caldevio.android.browser.prefetchApi

import com.caldevio.android.browser.interfaces.IPrefetchApiConfig
import com.caldevio.android.browser.models.PrefetchResultNode

internal suspend inline fun childrenResultsRequest(
    manager: PrefetchApiManager,
    webPageUriStr: String,
    child: IPrefetchApiConfig.IPrefetchApiItemConfig,
    currentNode: PrefetchResultNode,
): List<PrefetchResultNode> =
    manager.requestRecursivelyStatic(webPageUriStr, child, currentNode)
