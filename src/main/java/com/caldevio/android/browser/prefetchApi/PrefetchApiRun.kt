/*
 * Runs one page's prefetch by keeping only the top-level API items whose logic matches the page
 * URI and requesting each one concurrently as a recursive tree. It then flattens the results of
 * every returned node and stores a status and its JSON form on the manager. Finally it publishes
 * on the main thread.
 */
package com.caldevio.android.browser.prefetchApi

import com.caldevio.android.browser.interfaces.IPrefetchApiConfig
import com.caldevio.android.browser.models.PrefetchApiResult
import com.caldevio.android.browser.models.PrefetchApiResultStatus
import com.caldevio.android.browser.models.PrefetchResultNode
import io.sentry.ISpan
import io.sentry.SpanStatus
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.withContext

internal suspend inline fun CoroutineScope.runPrefetchApi(
    manager: PrefetchApiManager,
    config: IPrefetchApiConfig.IPageConfig,
    requestApiSpan: ISpan?,
    webPageUriStr: String,
) {
    // The !! throws if the page config has no deserialized API list.
    val deserializePreApis = config.deserializePreApis!!
    val childrenRequestJobs: List<Deferred<List<PrefetchResultNode>>> = deserializePreApis
        .filter { item -> manager.matchesLogicStatic(webPageUriStr, item.logic, null) }
        .map { child ->
            async {
                manager.requestRecursivelyStatic(webPageUriStr, child, null)
            }
        }

    // If any child job fails, awaitAll throws, so nothing below runs and no result is stored here.
    val childrenNodesList: List<List<PrefetchResultNode>> = childrenRequestJobs.awaitAll()

    // Flattens two levels, first each item's node list and then each node's results. For example,
    // nodes with 2 and 3 results give 5 results.
    val results = childrenNodesList.map { childrenNodes ->
        childrenNodes.flatMap { childNode ->
            childNode.results
        }
    }.flatten()

    // Any result without an HTTP 200 marks the whole prefetch as failed.
    val hasError = results
        .map { it.httpCode }
        .any { it == null || it != 200 }
    // An empty result list finds no error, so it yields Success.
    val resultStatus = when (hasError) {
        true -> PrefetchApiResultStatus.ApiFailed
        false -> PrefetchApiResultStatus.Success
    }
    manager.setPrefetchApiResult(PrefetchApiResult(resultStatus, results))

    requestApiSpan?.finish(SpanStatus.OK)
    val transcodeSpan = manager.span?.startChild(manager.op + ".toJson")
    // Serializes manager.prefetchApiResult, which is read only after the set above.
    manager.setPrefetchApiResultJsonStr(manager.gson.toJson(manager.prefetchApiResult))
    transcodeSpan?.finish(SpanStatus.OK)
    // Publishing runs on the main dispatcher and only after the JSON is stored.
    withContext(Dispatchers.Main) {
        manager.publishResultStatic()
    }
}
