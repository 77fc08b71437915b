/*
 * Runs one level of a tree of prefetch API configs. All APIs of the level are requested
 * concurrently and their results are grouped into a node linked to the parent node. Only when
 * every response is HTTP 200 are the children whose logic matches run, also concurrently, through
 * fetchChildrenResults. The returned list holds the current node first, then each child's nodes in
 * config order. awaitAll throws when any request throws, so one failing fetch ends the whole
 * level.
 */
package com.caldevio.android.browser.prefetchApi

import com.caldevio.android.browser.interfaces.IPrefetchApiConfig
import com.caldevio.android.browser.models.PrefetchResultNode

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll

/**
 * 请求某一个级别的所有配置
 * webPageUriStr 页面URL
 * parentNode 父节点的结果
 */
internal suspend fun CoroutineScope.requestRecursively(
    self: PrefetchApiManager,
    config: IPrefetchApiConfig.IPrefetchApiItemConfig,
    webPageUriStr: String,
    parentNode: PrefetchResultNode
): ArrayList<PrefetchResultNode> {
    // Precondition: every level must define at least one API.
    if(config.apis.isNullOrEmpty()) {
        throw IllegalArgumentException("apis must not be null or empty, page url is $webPageUriStr");
    }
    val list = ArrayList<PrefetchResultNode>()

    // 同级请求并发执行
    val apiResults = config.apis!!.map { apiConfig ->
        async { fetchResponse(self, webPageUriStr, apiConfig, parentNode) }
    }.awaitAll()

    // map and awaitAll keep config order, so apiResults line up with config.apis.
    val currentNode = PrefetchResultNode(apiResults, parentNode)
    list.add(currentNode)

    // For example, codes [200, 304] or a null code count as an error and stop the descent.
    val hasError = apiResults.any { it.httpCode == null || it.httpCode != 200 }

    // 只要有一个接口不是200，就不再请求子节点
    if (!hasError) {
        // 处理子节点预加载
        if (!config.children.isNullOrEmpty()) {
            // Child conditions are checked against currentNode, so they can depend on this level's
            // responses.
            val children = config.children!!
                .filter { it ->
                    self.matchesLogic(
                        webPageUriStr,
                        it.logic,
                        currentNode
                    )
                }

            val childrenResults = children
                .map { childConfig ->
                    async {
                        fetchChildrenResults(
                            self,
                            webPageUriStr,
                            childConfig,
                            currentNode
                        )
                    }
                }
                .awaitAll() // 等待所有子级处理完成
            // When there is an error or no child matches, only currentNode is returned.
            childrenResults.forEach { list.addAll(it) }
        }
    }
    return list
}
