/*
 * Prefetches the API responses a web page needs while the page loads, then hands them to the
 * page's JavaScript. prefetchApi matches the page URL against FbManager.prefetchApiConfig and
 * builds requests from the matched page's preApis tree. It runs them on an IO coroutine, where
 * each node's responses can feed the placeholders and branch conditions of its children.
 * onWebViewCreate and onPageStarted supply the BridgeWebView and inject the matched scheme into
 * window.API_PREFETCH, and publishResult injects the collected data once both the page start and
 * the results exist, whichever comes last. The page fields are touched by both the caller and the
 * job, so reset, publishResult and the job's result write all synchronize on this instance.
 */
package com.caldevio.android.browser.prefetchApi

import android.net.Uri
import android.os.SystemClock
import android.text.TextUtils
import android.view.View
import android.webkit.URLUtil
import com.github.lzyzsd.jsbridge.BridgeWebView
import com.google.gson.Gson
import com.google.gson.JsonElement
import com.google.gson.JsonPrimitive
import com.google.gson.reflect.TypeToken
import com.caldevio.android.browser.FbManager
import com.caldevio.android.browser.debugTools.VConsoleTools
import com.caldevio.android.browser.infrastructure.SdkType
import com.caldevio.android.browser.interfaces.IPrefetchApiConfig
import com.caldevio.android.browser.models.PrefetchApiConfig
import com.caldevio.android.browser.models.PrefetchApiException
import com.caldevio.android.browser.models.PrefetchApiResWrapper
import com.caldevio.android.browser.models.PrefetchApiResult
import com.caldevio.android.browser.models.PrefetchApiResultStatus
import com.caldevio.android.browser.models.PrefetchResultNode
import com.caldevio.android.browser.network.FbHttpWrapper
import com.caldevio.android.browser.utils.FbWebUtils
import com.caldevio.android.browser.utils.UrlUtils
import io.sentry.ISpan
import io.sentry.ITransaction
import io.sentry.MeasurementUnit
import io.sentry.Sentry
import io.sentry.SpanStatus
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import org.json.JSONObject
import java.lang.ref.WeakReference
import kotlin.coroutines.resume

class PrefetchApiManager {
    /**
     * Operation name of the Sentry transaction and the prefix of every child span name, for
     * example "prefetchApi.request".
     */
    private val OP = "prefetchApi"
    /**
     * The matched config entry and page config are set together by prefetchApi and cleared
     * together by reset; onPageStarted does nothing while either is null.
     */
    private var prefetchApiConfig: IPrefetchApiConfig? = null
    private var pageConfig: IPrefetchApiConfig.IPageConfig? = null
    /**
     * pageStarted and resultPublished gate publishResult: data is injected only after a page
     * start, and at most once per start.
     */
    private var pageStarted = false
    private var resultPublished = false
    /**
     * Held weakly so this manager does not keep the view alive; once the view is collected, the
     * JavaScript injections receive null instead of a view.
     */
    private var webView: WeakReference<BridgeWebView>? = null
    private val gson: Gson = Gson()

    var vConsoleTools: VConsoleTools? = null
    /**
     * The result object and its JSON string are written together under the instance lock by the
     * job and read together by publishResult.
     */
    private var prefetchApiResult: PrefetchApiResult? = null
    private var prefetchApiResultJsonStr: String? = null
    /**
     * Route pattern of the matched page, such as "/users/:id"; resolvePathParam reads it to fill
     * {{pathParams.*}} placeholders.
     */
    private var routePath: String? = null
    /**
     * Sentry transaction of the current page; it is finished as OK, DATA_LOSS, ABORTED or
     * INTERNAL_ERROR depending on how the prefetch ends.
     */
    private var span: ISpan? = null
    private var webPageUriStr: String? = null

    /**
     * Job of the running prefetch; reset and cancel cancel it so that a stale page stops writing
     * results.
     */
    private var currentJob: Job? = null

    /**
     * 获取当前 web 页面对应的接口预拉取配置信息。返回 null，表示当前 web 页面不存在接口预拉取
     */
    private fun findMatchingApiConfig(
        webPageUriStr: String,
        uri: Uri
    ): Pair<IPrefetchApiConfig, IPrefetchApiConfig.IPageConfig>? {
        // Scans the config list in order and returns the first entry whose web host fits the page
        // and that has a page config passing every check; any exception is reported to Sentry and
        // yields null.
        try {
            // 没有找到对应的配置项
            val prefetchApiConfigList = FbManager.prefetchApiConfig ?: return null
            for (prefetchApiConfigItem in prefetchApiConfigList) {
                // Uri 主机地址检测
                val webHost =
                    getWebHost(prefetchApiConfigItem) ?: continue // 配置项的 webHost 不存在时直接跳过
                if (!isSameHost(webHost, webPageUriStr)) continue
                // config 页面配置列表
                val prefetchApiPageConfigList = prefetchApiConfigItem.pageConfigs
                // Only the first qualifying page config of an entry is used; an entry whose pages
                // all fail is passed over in favour of the next entry.
                val prefetchApiPageConfig = prefetchApiPageConfigList?.firstOrNull {
                    // 路由、版本、开关、前置请求集合检测，其中任意一项不匹配都说明当前 Config 不是需要找到的
                    val condition = it.condition
                    // 路由检测
                    val isPathMatch = condition?.path != null && isPathMatch(condition.path, uri)
                    val isProtocolMatch = condition?.protocolVersion?.toIntOrNull() ?: 0 <= 10000
                    val isPrefetchSwitchOpen = condition?.prefetchSwitch == true
                    val isQueryListMatch = matchesQueryList(condition?.queryList, webPageUriStr)

                    isPathMatch
                            && isQueryListMatch
                            && isPrefetchSwitchOpen
                            && isProtocolMatch
                            && isProtocolMatch
                            && (it.preApis?.size() ?: 0) > 0
                } ?: continue // 下一轮检测

                // Parsed as the concrete item class; Gson cannot build the interface type.
                val type = PrefetchApiConfigListType().type
                // The parsed list is stored on the page config object itself, and the prefetch job
                // later reads deserializePreApis from there.
                prefetchApiPageConfig.deserializePreApis = gson.fromJson(
                    prefetchApiPageConfig.preApis,
                    type
                )
                // Returning here ends the scan, so when several entries qualify the earliest one
                // in the list wins.
                return prefetchApiConfigItem to prefetchApiPageConfig
            }
        } catch (e: Exception) {
            Sentry.captureException(PrefetchApiException(e))
        }
        return null
    }


    /**
     * Stops the running job and closes the transaction as ABORTED; the page fields stay set, so a
     * later onPageStarted can still inject the scheme.
     */
    fun cancel() {
        currentJob?.cancel()
        span?.finish(SpanStatus.ABORTED)
    }

    /**
     * 每个 request item 及对应子 request item 组成的树中，各 node 只需要做一次网络请求
     */
    @Throws(Exception::class)
    private suspend fun requestRecursively(
        webPageUriStr: String,
        config: IPrefetchApiConfig.IPrefetchApiItemConfig,
        parentNode: PrefetchResultNode? = null,
    ): List<PrefetchResultNode> = coroutineScope {
        // Nodes are collected depth first: this item's own node comes first, followed by each
        // matching child's subtree in the order of config.children.
        val prefetchResultNodes = mutableListOf<PrefetchResultNode>()
        try {

            val timeStart = SystemClock.elapsedRealtime()
            // The apis of one item are requested together and form one node.
            val prefetchApiResWrappers = config.apis.orEmpty().map { api ->
                async {
                    requestUrlSuspend(
                        webPageUriStr,
                        api,
                        parentNode
                    )
                }
            }.awaitAll()

            // parent links this node to the node whose results fed this item's placeholders, which
            // lets getAncestorNode walk upward.
            val prefetchApiResNode = PrefetchResultNode(
                results = prefetchApiResWrappers,
                parent = parentNode
            )
            prefetchResultNodes.add(prefetchApiResNode)
            // apiCostTime is overwritten with the elapsed time measured here. That time covers
            // scheduling as well as the HTTP round trip, and replaces the value the callback
            // reported.
            prefetchApiResWrappers.forEach {
                it.apiCostTime = SystemClock.elapsedRealtime() - timeStart
            }
            val childItems = config.children
            // A leaf item ends the recursion with a list of exactly one node.
            if (childItems.isNullOrEmpty()) {
                return@coroutineScope prefetchResultNodes
            }
            childItems.forEach { value ->
                val logic = value.logic
                // The child's logic is tested against this item's fresh node, so parent[...] in
                // its conditions refers to these results.
                if (matchesLogic(webPageUriStr, logic, prefetchApiResNode)) {
                    val asyncChildRes =
                        async {
                            requestRecursively(
                                webPageUriStr,
                                value,
                                prefetchApiResNode
                            )
                        }
                    // Awaiting right after async makes the children run one after another, each
                    // waiting for the previous child's subtree to finish.
                    val childRes = asyncChildRes.await()
                    prefetchResultNodes.addAll(childRes)
                }
            }
        } catch (e: Exception) {
            // The failure is reported and the nodes gathered so far are returned in place of the
            // exception.
            Sentry.captureException(PrefetchApiException(e))
            return@coroutineScope prefetchResultNodes
        }
        return@coroutineScope prefetchResultNodes
    }

    @Throws(Exception::class)
    private suspend fun requestUrlSuspend(
        webPageUriStr: String,
        api: IPrefetchApiConfig.IPrefetchApi,
        prefetchResultNode: PrefetchResultNode?
    ): PrefetchApiResWrapper {
        // Bridges the callback API into a suspend call. Both the success and the error path resume
        // with a wrapper, so a failed request yields a result with null httpCode and responseData
        // rather than an exception.
        return suspendCancellableCoroutine { cont ->
            val callback = object : FbHttpWrapper.CallBackFunction {
                override fun onSuccess(resStr: String, code: Int, info: String?, apiCostTime : Long) {
                    val prefetchApiResWrapper = PrefetchApiResWrapper(
                        url = api.url,
                        httpCode = code,
                        responseData = resStr,
                        responseInfo = info,
                        apiConfig = api,
                        apiCostTime= apiCostTime
                    )
                    cont.resume(prefetchApiResWrapper)
                }

                // The exception itself is dropped; only the null fields mark the failure for the
                // final status check in prefetchApi.
                override fun error(e: Exception?, apiCostTime : Long) {
                    val prefetchApiResWrapper = PrefetchApiResWrapper(
                        url = api.url,
                        httpCode = null,
                        responseData = null,
                        apiConfig = api,
                        apiCostTime = apiCostTime
                    )
                    cont.resume(prefetchApiResWrapper)
                }

            }
            // An unsupported method or a missing url makes dispatchRequest throw before any
            // request is queued.
            dispatchRequest(
                webPageUriStr,
                api,
                prefetchResultNode,
                callback
            )
        }
    }

    /**
     * Clears every per-page field and cancels the previous job; span, webView, webPageUriStr and
     * vConsoleTools are left as they are.
     */
    @Synchronized
    private fun reset() {
        pageStarted = false
        resultPublished = false
        prefetchApiConfig = null
        pageConfig = null
        prefetchApiResult = null
        prefetchApiResultJsonStr = null
        routePath = null
        currentJob?.cancel()
    }

    fun onPageStarted(url: String) {
        try {
            // Each page start, a reinjection included, lets the result be published once more.
            synchronized(this) {
                pageStarted = true
                resultPublished = false
            }
            // Acts only after prefetchApi has found a page config and a BridgeWebView has been
            // registered.
            if (null != pageConfig
                && null != webView
                && FbManager.prefetchApiConfig != null
                && null != prefetchApiConfig
            ) {
                // The started URL's path must also match the page's route: for example
                // "/users/:id" matches "/users/42" but not "/users/42/edit".
                if (isPathMatch(pageConfig!!.condition!!.path, Uri.parse(url))) {
                    span?.setTag("onPageStarted", "true")
                    val setSchemeSpan = startChildSpan("$OP.setScheme")

                    // The scheme copy keeps the matched entry's hosts and headers but carries only
                    // the single matched page.
                    val resultPageConfig = PrefetchApiConfig().apply {
                        this.webHostProd = prefetchApiConfig!!.webHostProd
                        this.webHostTest = prefetchApiConfig!!.webHostTest
                        this.apiHostProd = prefetchApiConfig!!.apiHostProd
                        this.apiHostTest = prefetchApiConfig!!.apiHostTest
                        this.requestHeaders = prefetchApiConfig!!.requestHeaders
                        this.pages =
                            arrayListOf(pageConfig as PrefetchApiConfig.PrefetchApiPageConfig)
                    }

                    // Runs in the page to create window.API_PREFETCH when it is absent and set its
                    // scheme; the data field is added later by publishResult.
                    FbWebUtils.invokeEvaluateJavascript(
                        webView?.get(),
                        """
            (function() {
                if (!window.API_PREFETCH) {
                    window.API_PREFETCH = {}; 
                }
                window.API_PREFETCH.scheme = ${gson.toJson(resultPageConfig)};
            })();
          """.trimIndent(),
                    )
                    setSchemeSpan?.finish(SpanStatus.OK)

                    // Covers the case where the requests finished before the page started;
                    // otherwise the job publishes when it completes.
                    publishResult()
                }
            }
        } catch (e: Exception) {
            Sentry.captureException(PrefetchApiException(e))
        }
    }


    @Synchronized
    private fun publishResult() {
        // Returns early unless a page start is pending, a view is registered and the result
        // exists, so whichever of onPageStarted and the job comes second does the injection; the
        // lock keeps the two from both publishing.
        if (resultPublished || !pageStarted || null == webView || null == prefetchApiResult || null == prefetchApiResultJsonStr) {
            return
        }
        resultPublished = true
        // The debug console receives the same result object that is injected into the page.
        vConsoleTools?.updateApi(this.prefetchApiResult!!)
        val injectSpan = startChildSpan("$OP.callback")

        FbWebUtils.invokeEvaluateJavascript(
            webView?.get(),
            """
          (function() {
              if (!window.API_PREFETCH) {
                  window.API_PREFETCH = {}; 
              }
              window.API_PREFETCH.data = $prefetchApiResultJsonStr;
          })();
        """.trimIndent(),
        )

        injectSpan?.finish(SpanStatus.OK)

        // The transaction ends here: OK for Success and DATA_LOSS for any other status, after
        // which startChildSpan returns null.
        if (prefetchApiResult?.status is PrefetchApiResultStatus.Success) {
            span?.finish(SpanStatus.OK)
        } else {
            span?.finish(SpanStatus.DATA_LOSS)
        }

        return
    }

    fun onWebViewCreate(webView: View?) {
        // Views of any other type are ignored, and an earlier reference is left in place.
        if (webView is BridgeWebView) {
            this.webView = WeakReference(webView)
        }
        span?.setTag("webViewInit", "true")
    }

    fun prefetchApi(webPageUriStr: String?) {
        // reset runs first, so nothing from the previous page remains to be published and its job
        // is cancelled.
        reset()
        if (webPageUriStr.isNullOrEmpty()) {
            // The early returns below each call removeCache with this URL.
            PrefetchApiManagerHolder.removeCache(webPageUriStr)
            return
        }
        this.webPageUriStr = webPageUriStr

        try {
            val uri = webPageUriStr.let { Uri.parse(it) }
            // 配置项集合为空时，直接取消接口预拉取的内容
            if (null == FbManager.prefetchApiConfig) {
                // Even with no config at all, a transaction is recorded and finished right away as
                // CANCELLED.
                val transaction: ITransaction = Sentry.startTransaction(uri.path ?: "", OP)
                transaction.finish(SpanStatus.CANCELLED)
                PrefetchApiManagerHolder.removeCache(webPageUriStr)
                return
            }

            if (FbManager.prefetchApiConfig!!.isEmpty()) {
                PrefetchApiManagerHolder.removeCache(webPageUriStr)
                return
            }

            // 遍历配置列表，寻找接口预拉取配置项
            val findPageBeginTime =
                SystemClock.elapsedRealtime()

            // The matching time is measured here and later attached to the transaction as
            // find_matching_page_time.
            val configResult = findMatchingApiConfig(webPageUriStr, uri)
            val findPageCostTime =
                SystemClock.elapsedRealtime() - findPageBeginTime

            // 不存在对应的配置项，取消接口预拉取能力
            prefetchApiConfig = configResult?.first
            pageConfig = configResult?.second

            if (null == pageConfig) {
                PrefetchApiManagerHolder.removeCache(webPageUriStr)
                return
            }
            // Captured as a local so the job keeps using this page's config even after reset
            // clears the field.
            val matchedPageConfig = pageConfig!!

            span = Sentry.startTransaction(uri.path ?: "", OP)
            span?.setMeasurement(
                "find_matching_page_time",
                findPageCostTime,
                MeasurementUnit.Duration.MILLISECOND
            )

            // 请求
            val requestResultReporterSpan =
                span?.startChild("$OP.request")
            routePath =
                matchedPageConfig.condition!!.path
            // Catches throwables that escape the job, reports them and ends the transaction as
            // INTERNAL_ERROR.
            val exceptionHandler = CoroutineExceptionHandler { _, throwable ->
                Sentry.captureException(throwable)
                span?.finish(SpanStatus.INTERNAL_ERROR)
            }
            // The job runs on the IO dispatcher in its own scope, tied to no lifecycle; only reset
            // and cancel stop it.
            currentJob = CoroutineScope(Dispatchers.IO + exceptionHandler).launch {
                try {
                    // 根接口没有父节点，前置结果为 null
                    val prefetchApisResultNode = matchedPageConfig.deserializePreApis?.mapNotNull {
                        async {
                            try {
                                requestRecursively(
                                    webPageUriStr,
                                    it,
                                    null
                                )
                            } catch (e: Exception) {
                                Sentry.captureException(PrefetchApiException(e))
                                null
                            }
                        }.await()
                    }?.flatten()

                    if (prefetchApisResultNode != null) {
                        val prefetchApiResWrapperList =
                            prefetchApisResultNode.flatMap { it.results }
                        // For example, results of [required ok, optional failed] give Success,
                        // while a required result with null responseData gives ApiFailed. An empty
                        // list counts as all optional and also gives Success.
                        val finalStatus: PrefetchApiResultStatus =
                            if (prefetchApiResWrapperList.all { it.apiConfig?.optional == true }) {
                                PrefetchApiResultStatus.Success
                            } else if (prefetchApiResWrapperList.any { it.apiConfig?.optional == false && it.responseData == null }) {
                                PrefetchApiResultStatus.ApiFailed
                            } else {
                                PrefetchApiResultStatus.Success
                            }
                        // A job cancelled by reset() leaves the result to the next page's job.
                        synchronized(this@PrefetchApiManager) {
                            // isActive is checked inside the lock, so a reset that takes the lock
                            // first stops the write, and a reset that comes after clears it.
                            if (!isActive) return@launch
                            prefetchApiResult = PrefetchApiResult(
                                status = finalStatus,
                                apiResponse = prefetchApiResWrapperList
                            )
                            // This JSON string is what publishResult injects as
                            // window.API_PREFETCH.data.
                            prefetchApiResultJsonStr = gson.toJson(prefetchApiResult)
                        }
                    }
                    // 埋点上报
                    val reportTagResult = webPageUriStr ?: "null"

                    val requestSpanTag =
                        hashMapOf("webPageUrl" to reportTagResult, "OP" to "prefetchApi")
                    requestResultReporterSpan?.setData(
                        "requestPrefetchApi", requestSpanTag
                    )
                    // The request span closes as OK even when the status is ApiFailed; the outcome
                    // is carried by the transaction status set in publishResult.
                    requestResultReporterSpan?.finish(SpanStatus.OK)

                    // 这里是请求成功的情况
                    publishResult()
                } catch (_: Exception) {
                    // A job cancelled by reset() or cancel() leaves the cache entry and the spans,
                    // by then possibly the next page's, alone.
                    if (!isActive) return@launch
                    PrefetchApiManagerHolder.removeCache(webPageUriStr)
                    requestResultReporterSpan?.finish(SpanStatus.INTERNAL_ERROR)
                    span?.finish(SpanStatus.INTERNAL_ERROR)
                }
            }
        } catch (e: Exception) {
            Sentry.captureException(PrefetchApiException(e))
        }
    }

    // 解析占位符值
    private fun resolvePlaceholder(
        value: String,
        webPageUrl: String,
        parentNode: PrefetchResultNode?
    ): Any? {
        return when {
            value.startsWith("{{urlQuery.") && value.endsWith("}}") -> {
                val key = value.removePrefix("{{urlQuery.").removeSuffix("}}")
                val queryParams = parseQueryParams(webPageUrl)
                // A key that is present but has a null value gives "", while an absent key gives
                // null, which the URL builders then skip entirely.
                if (queryParams.containsKey(key)) queryParams[key] ?: "" else null
            }

            value.startsWith("{{parent") && value.endsWith("}}") -> {
                // Any value beginning with "{{parent" goes to resolveParentValue, which throws
                // when there is no parent node.
                resolveParentValue(webPageUrl, value, parentNode)
            }

            value.startsWith("{{pathParams.") && value.endsWith("}}") -> {
                resolvePathParam(webPageUrl, value.removePrefix("{{pathParams.").removeSuffix("}}"))
            }

            else -> value
        }
    }

    // 解析查询参数
    private fun parseQueryParams(webPageUrl: String): Map<String, String?> {
        val uri = Uri.parse(webPageUrl)
        // For repeated keys, getQueryParameter keeps only the first value.
        return uri.queryParameterNames.associateWith { uri.getQueryParameter(it) }
    }

    // 解析路径参数
    private fun resolvePathParam(webPageUrl: String, key: String?): String {
        // 1. 从 routePath 中提取参数名称（例如 ":id" -> "id"）
        if (routePath == null) return ""

        // 没有参数名时不做匹配
        if (key == null) {
            return ""
        }

        // For example, routePath "/users/:id/posts/:pid" becomes "^/users/([^/]+)/posts/([^/]+)$"
        // with paramNames [id, pid], so the path "/users/7/posts/9" gives id=7 and pid=9.
        val paramNames = mutableListOf<String>()
        var regexText =
            routePath!!.replace(Regex(":(\\w+)")) {
                val paramName = it.groupValues[1]
                paramNames.add(paramName) // 记录参数名称
                "([^/]+)" // 替换为捕获组
            }

        regexText = "^$regexText$"
        val regex = Regex(regexText)

        // 2. 将 actualUri 按照替换后的正则表达式进行匹配
        val uri = Uri.parse(webPageUrl)
        val path = uri.path!!
        // 3. 提取匹配的变量值
        val matchResult = regex.matchEntire(path) ?: return ""
        // 4. 将参数名称与对应的值组装成结果
        val result = mutableMapOf<String, String>()
        paramNames.forEachIndexed { index, name ->
            result[name] = matchResult.groupValues[index + 1]
        }

        // 5. 根据传入的 key 查找值
        val value = result[key]
        return value ?: ""
    }

    // 解析父节点值
    private fun resolveParentValue(
        webPageUrl: String,
        valuePlaceHolder: String,   // {{parent.***}}
        parentNode: PrefetchResultNode?
    ): Any? {
        // 1. 校验和处理不同输入的情况
        if (parentNode == null) {
            throw IllegalArgumentException("parentPrefetchResultNode is null, page url is $webPageUrl")
        }

        // 2. parent 出现的次数决定向上查找的层级，最后一个 parent[index] 中的 index 指定使用该节点的第几个结果
        val parentRegex = Regex("parent(\\[(\\d+)\\])?")
        // For example, "{{parent.parent[1].data.id}}" matches "parent" and "parent[1]": the count
        // is 2 and the index is 1. formatParam becomes [data, id], and the ancestor is
        // parentNode's own parent.
        val parentMatches = parentRegex.findAll(valuePlaceHolder)
        // 统计 parent 出现的次数
        val parentCount = parentMatches.count()
        // 获取最后一个 parent 的索引值（如果存在）
        val lastParentIndex = parentMatches.lastOrNull()?.groups?.get(2)?.value?.toIntOrNull()?: -1

        val formatParam = valuePlaceHolder
            .substringAfterLast("]") // 去掉 parent[index] 部分
            .removePrefix(".") // 去掉前面的句点
            .removeSuffix("}}")
            .split('.')
        val ancestorNode = getAncestorNode(parentNode, parentCount - 1)

        // A last parent without an [index], or an index past the ancestor's results, throws; so
        // "{{parent.id}}" is never accepted and must be written as "{{parent[0].id}}".
        if (lastParentIndex == -1 || lastParentIndex > ancestorNode.results.size - 1) {
            throw IllegalArgumentException("Invalid parent index: $lastParentIndex, page url is $webPageUrl")
        }
        // 3. 提取并执行 field 路径
        var currObj: Any? = ancestorNode.results[lastParentIndex].responseData?.let {
            JSONObject(it)
        }

        for (field in formatParam) {
            // Each field steps one level into nested objects. A missing field yields null, and the
            // next step then returns null. Arrays cannot be indexed, because only JSONObject is
            // descended.
            currObj = when (currObj) {
                is JSONObject -> {
                    currObj.opt(field)
                }

                else -> {
                    return null
                }
            }
        }

        return currObj
    }

    // 获取祖先节点
    private fun getAncestorNode(
        resNode: PrefetchResultNode,
        parentCount: Int
    ): PrefetchResultNode {
        // parentCount is the number of extra steps above resNode: 0 returns resNode itself and 1
        // returns its parent; running out of ancestors throws.
        return when {
            parentCount == 0 -> resNode
            resNode.parent != null -> getAncestorNode(resNode.parent!!, parentCount - 1)
            else -> throw IllegalArgumentException("Invalid parent count: $parentCount")
        }
    }


    private fun dispatchRequest(
        webPageUrl: String,
        prefetchApi: IPrefetchApiConfig.IPrefetchApi,
        parentResultNode: PrefetchResultNode?,
        callback: FbHttpWrapper.CallBackFunction
    ) {
        val method = prefetchApi.method
        val url = prefetchApi.url

        if (method.isNullOrEmpty() || url.isNullOrEmpty()) {
            throw IllegalArgumentException("Method and URL must not be null, page url is $webPageUrl")
        }

        // Method names are matched case sensitively, so "get" is rejected.
        when (prefetchApi.method) {
            "GET" -> sendGetRequest(webPageUrl, prefetchApi, parentResultNode, callback)
            "POST" -> sendPostRequest(webPageUrl, prefetchApi, parentResultNode, callback)
            else -> throw IllegalArgumentException("Unsupported method: ${prefetchApi.method}, page url is $webPageUrl")
        }
    }

    private fun sendGetRequest(
        webPageUrl: String,
        prefetchApi: IPrefetchApiConfig.IPrefetchApi,
        parentResultNode: PrefetchResultNode?,
        callback: FbHttpWrapper.CallBackFunction
    ) {

        FbHttpWrapper.enqueueGet(
            this.buildHeaders(webPageUrl, prefetchApi),
            this.buildRequestUrl(webPageUrl, prefetchApi, parentResultNode),
            callback
        )
    }

    private fun sendPostRequest(
        webPageUrl: String,
        prefetchApi: IPrefetchApiConfig.IPrefetchApi,
        parentResultNode: PrefetchResultNode?,
        callback: FbHttpWrapper.CallBackFunction
    ) {
        val headers = this.buildHeaders(webPageUrl, prefetchApi)
        // Content-Type is matched regardless of case, so a configured "content-type" header is
        // kept and JSON is only the default.
        val containsContentType = headers.keys.any {
            it.lowercase() == "content-type"
        }
        if (!containsContentType) {
            headers["Content-Type"] = "application/json"
        }
        FbHttpWrapper.enqueuePost(
            headers,
            this.buildRequestUrl(webPageUrl, prefetchApi, parentResultNode),
            this.buildBody(webPageUrl, prefetchApi, parentResultNode),
            callback
        )
    }


    private fun buildHeaders(
        webPageUrl: String,
        prefetchApi: IPrefetchApiConfig.IPrefetchApi
    ): HashMap<String, String> {
        // Later puts overwrite earlier ones: the per-api headers come first, then the entry's
        // requestHeaders, then Referer and X-Request-From, which config can never override.
        val headers = HashMap<String, String>()
        if (prefetchApi.headers != null) {
            headers.putAll(prefetchApi.headers!!)
        }

        if (prefetchApiConfig != null) {
            if (prefetchApiConfig!!.requestHeaders != null) {
                headers.putAll(prefetchApiConfig!!.requestHeaders!!)
            }
        }

        headers["Referer"] = webPageUrl
        headers["X-Request-From"] = "Native"
        // Private-Data is added only when FbManager.sdkType parses to SdkType.ZEBRA.
        if (SdkType.fromString(FbManager.sdkType) == SdkType.ZEBRA) {
            headers["Private-Data"] = "ENV-ALL"
        }
        return headers
    }

    private fun buildBody(
        webPageUrl: String,
        prefetchApi: IPrefetchApiConfig.IPrefetchApi,
        parentResultNode: PrefetchResultNode?
    ): String? {
        // The linked map keeps the body keys in config order in the JSON, and each value is
        // resolved the same way as params and query values.
        val resultJson = linkedMapOf<String, Any?>()
        // 1. prefetchApi.body --> 对象
        val jsonObject = prefetchApi.body
        // With no body configured, no body string is produced at all, rather than an empty object.
        if (jsonObject == null) {
            return null
        }
        jsonObject.forEach { (key, value) ->
            val resultValue = resolveJsonValue(value, webPageUrl, parentResultNode)
            resultJson[key] = resultValue
        }

        return gson.toJson(resultJson)
    }

    private fun buildRequestUrl(
        webPageUrl: String,
        prefetchApi: IPrefetchApiConfig.IPrefetchApi,
        parentResultNode: PrefetchResultNode?
    ): String {
        // For example, the url "/orders/:id" with params {id: "{{pathParams.id}}"}, on page path
        // "/o/5" under route "/o/:id", becomes "/orders/5". It is then prefixed with the api host,
        // because it is not an http or https URL.
        var url = prefetchApi.url

        prefetchApi.params?.forEach { (key, value) ->
            val resolved = resolveJsonValue(value, webPageUrl, parentResultNode)
            // A value that resolves to null leaves the ":key" text in the url.
            if (resolved != null) {
                url = url?.replace(":$key", resolved.toString())
            }
        }

        // 构建包含协议、主机和路径的完整 URL
        val baseUrl: Uri =
            if (URLUtil.isNetworkUrl(url))
                Uri.parse(url)
            else
                Uri.parse(getApiHost(prefetchApiConfig) + url)

        val urlBuilder = baseUrl.buildUpon()

        prefetchApi.query?.forEach { (key, value) ->
            if (key == "{{all}}") {
                // 从 webPageUrl 中提取所有查询参数，并将它们添加到 key 中
                Uri.parse(webPageUrl).queryParameterNames.forEach { queryKey ->
                    val queryValue = Uri.parse(webPageUrl).getQueryParameter(queryKey)
                    if (queryValue != null) {
                        urlBuilder.appendQueryParameter(queryKey, queryValue)
                    }
                }
            } else {
                val resolved = resolveJsonValue(value, webPageUrl, parentResultNode)
                if (resolved != null) {
                    urlBuilder.appendQueryParameter(key, resolved.toString())
                }
            }
        }

        var builtUrl = urlBuilder.build().toString()
        // A URL that starts with "https//" or "http//" gets its colon restored here, and the case
        // is reported to Sentry as a malformed URI.
        if (builtUrl.startsWith("https//")) builtUrl = builtUrl.replace("https//", "https://")
            .apply {
                Sentry.captureException(PrefetchApiException(IllegalArgumentException("Uri格式异常，$builtUrl")))
            }
        else if (builtUrl.startsWith("http//")) builtUrl = builtUrl.replace("http//", "http://")
            .apply {
                Sentry.captureException(PrefetchApiException(IllegalArgumentException("Uri格式异常，$builtUrl")))
            }

        // 返回构建后的完整 URL
        return builtUrl
    }

    private fun resolveTernaryValue(value: JsonElement, webPageUrl: String,  parentNode: PrefetchResultNode?): Any? {
        try {
            // A JSON object value is read as a ternary: its logic is evaluated and either
            // trueValue or falseValue is resolved. Any failure, including a type other than
            // ternary, is rethrown as IllegalArgumentException naming the value.
            val logicValue = gson.fromJson(value, PrefetchApiConfig.QueryParamsBodyLogicValue::class.java)
            if (logicValue.type != IPrefetchApiConfig.OperatorType.ternary) {
                throw IllegalArgumentException("Unsupported operator type: ${logicValue.type}")
            }
            val trueValue = logicValue.trueValue
            val falseValue = logicValue.falseValue
            // The ternary condition is tested with the same node as the branch values.
            return if (matchesLogic(webPageUrl, logicValue.logic, parentNode)) {
                resolveRichFieldValue(trueValue, webPageUrl, parentNode)
            } else {
                resolveRichFieldValue(falseValue, webPageUrl, parentNode)
            }
        } catch (_: Exception) {
            throw IllegalArgumentException("Unsupported value type: $value")
        }
    }

    // 解析 JsonElement 值
    private fun resolveJsonValue(
        value: JsonElement?,
        webPageUrl: String,
        parentNode: PrefetchResultNode?
    ): Any? {
        return when {
            // JSON null resolves to null, which the URL builders skip and buildBody stores as a
            // null entry.
            value == null || value.isJsonNull -> null
            value.isJsonObject -> {
                return resolveTernaryValue(value, webPageUrl, parentNode)
            }

            value.isJsonPrimitive -> {
                val primitive = value.asJsonPrimitive
                when {
                    primitive.isBoolean -> primitive.asBoolean
                    primitive.isNumber -> {
                        // 判断是否是整数类型
                        if (primitive.asLong.toDouble() == primitive.asDouble) {
                            primitive.asLong // 整数
                        } else {
                            primitive.asDouble // 浮点数
                        }
                    }

                    // Only strings can be placeholders; booleans and numbers pass through
                    // unchanged, and JSON arrays throw.
                    primitive.isString -> resolvePlaceholder(primitive.asString, webPageUrl, parentNode)
                    else -> throw IllegalArgumentException("Unsupported value type: $value")
                }
            }

            else -> throw IllegalArgumentException("Unsupported value type: $value")
        }
    }

    // 解析三元表达式结果中的字段值
    private fun resolveRichFieldValue(
        richFieldValue: JsonElement?,
        webPageUrl: String,
        parentNode: PrefetchResultNode?
    ): Any? {
        // Unlike resolveJsonValue, this rejects nested objects, so a ternary branch cannot hold
        // another ternary, and any primitive that is neither boolean nor number is read as a
        // string.
        return when {
            richFieldValue == null || richFieldValue.isJsonNull -> null

            richFieldValue.isJsonPrimitive -> {
                val primitive: JsonPrimitive = richFieldValue.asJsonPrimitive
                when {
                    primitive.isBoolean -> primitive.asBoolean
                    primitive.isNumber -> {
                        // 判断是否是整数类型
                        if (primitive.asLong.toDouble() == primitive.asDouble) {
                            primitive.asLong // 整数
                        } else {
                            primitive.asDouble // 浮点数
                        }
                    }

                    else -> resolvePlaceholder(primitive.asString, webPageUrl, parentNode)
                }
            }

            else -> throw IllegalArgumentException("Unsupported value type: $richFieldValue")
        }
    }

    /**
     * 检查给定的 URL 是否匹配指定的路由路径。
     * 路由路径支持使用 `:` 占位符表示动态参数，例如 `:id` 会被匹配为任意非斜杠字符串（直到下一个斜杠）。
     *
     * @param routePath 预期的路由路径，可能包含动态占位符，例如 `/users/:id/profile`。
     * @param uri 完整的 URL，需要被校验是否匹配给定的路由路径。
     * @return 如果 URL 的路径与路由路径匹配，则返回 `true`，否则返回 `false`。
     */
    private fun isPathMatch(
        routePath: String?,
        uri: Uri
    ): Boolean {
        // A uri whose path is null is compared as "", which matches only an empty route.
        if (routePath == null) return false

        // 1. 将路由中的动态占位符替换为捕获组
        val regipsRegex = ":(\\w+)"
        val regipsRegexPrefixReg = Regex(regipsRegex)
        // For example, "/users/:id/profile" becomes "^/users/([^/]+)/profile$", which matches
        // "/users/42/profile" but not "/users/42/x/profile".
        val regex = routePath.replace(regipsRegexPrefixReg) { "([^/]+)" }
        val finalRegexText = "^${regex}$" // 确保全字匹配
        // 2. 使用正则表达式校验 URL
        val regex2 = Regex(finalRegexText)
        // 3. 返回是否匹配
        return regex2.matches((uri.path?:""))
    }

    private fun getApiHost(prefetchApiConfig: IPrefetchApiConfig?): String? {
        // 未配置 API 域名时回退到 web 域名
        if (FbManager.debugMode) {
            // An api host counts only when it is a non-empty JSON primitive; otherwise the web
            // host of the same environment is returned.
            val testHost =  prefetchApiConfig?.apiHostTest?.takeIf { it.isJsonPrimitive }?.asString
            if (!TextUtils.isEmpty(testHost)) {
                return testHost
            }
            return prefetchApiConfig?.webHostTest
        } else {
            val prodHost =  prefetchApiConfig?.apiHostProd?.takeIf { it.isJsonPrimitive }?.asString
            if (!TextUtils.isEmpty(prodHost)) {
                return prodHost
            }
            return prefetchApiConfig?.webHostProd
        }
    }

    private fun getWebHost(prefetchApiConfig: IPrefetchApiConfig?): String? {
        // FbManager.debugMode chooses between the test and the prod hosts here, just as it does in
        // getApiHost.
        if (FbManager.debugMode) {
            return prefetchApiConfig?.webHostTest
        } else {
            return prefetchApiConfig?.webHostProd
        }
    }

    /**
     * 检查给定的 URL 是否包含必需的查询参数列表中的所有字段。
     *
     * @param queryList 必需的查询参数列表，类型为 `List<String>`，每个字符串表示需要校验的查询参数字段。
     * @param url 当前访问的 URL。
     * @return 列表为 null、为空或所有字段都被包含时返回 `true`，否则返回 `false`。
     */
    private fun matchesQueryList(
        queryList: List<String>?,
        url: String
    ): Boolean {

        if (queryList == null) return true

        // 1. 没有需要校验的 queryList
        if (queryList.isEmpty()) return true

        // 2. 检查查询字符串是否包含 queryList 中的所有字段
        queryList.forEach {
            if (!url.contains(it)) {
                return false
            }
        }

        return true
    }


    private fun matchesLogic(
        webPageUrl: String,
        logic: IPrefetchApiConfig.ILogic?,
        currentNode: PrefetchResultNode? = null
    ): Boolean {
        if (logic == null) return true
        val conditions = logic.conditions?: return true

        // An empty AND list gives true and an empty OR list gives false; a null logic or a null
        // conditions list gives true, and any other logic type gives false.
        return when (logic.type) {
            IPrefetchApiConfig.LogicType.AND -> conditions.all { matchesCondition(webPageUrl, it, currentNode) }
            IPrefetchApiConfig.LogicType.OR -> conditions.any { matchesCondition(webPageUrl, it, currentNode) }
            else -> false
        }
    }


    private fun matchesCondition(
        webPageUrl: String,
        condition: IPrefetchApiConfig.ICondition,
        currentNode: PrefetchResultNode?
    ): Boolean {
        return when {
            // A nested child logic is evaluated with the same node, which lets AND and OR groups
            // sit inside each other.
            condition.child != null -> matchesLogic(webPageUrl, condition.child, currentNode)
            else -> {
                // The field is resolved like any placeholder and turned into text, with null
                // becoming "". So "{{urlQuery.tab}}" on a page without tab, compared with eq
                // against "", counts as a match.
                val left = (resolvePlaceholder(condition.field?:"", webPageUrl, currentNode) ?: "").toString()
                when (condition.operator) {
                    IPrefetchApiConfig.Operator.eq -> left == condition.value
                    IPrefetchApiConfig.Operator.ne -> left != condition.value
                    null -> throw IllegalArgumentException("Operator must be specified for non-nested conditions")
                }
            }
        }
    }

    /**
     * 检查两个 URL 的主机是否相同；主机不同时，另一个 URL 需通过域名检查且与基础 URL 子域相同。
     *
     * @param baseUrl 比较的基础 URL。
     * @param otherUrl 要比较的另一个 URL。
     * @return 满足上述条件时返回 `true`，否则返回 `false`。
     */
    private fun isSameHost(baseUrl: String?, otherUrl: String?): Boolean {
        if (baseUrl == null || otherUrl == null) {
            return false
        }

        try {
            val baseHost = Uri.parse(baseUrl).host
            val otherHost = Uri.parse(otherUrl).host

            // Different hosts pass only when FbManager.lyDomainChecker is set, accepts otherUrl,
            // and UrlUtils.hasSameSubdomain agrees; any parse failure gives false.
            if (baseHost != otherHost) {
                val lyDomainChecker = FbManager.lyDomainChecker
                if (lyDomainChecker != null) {
                    if (lyDomainChecker(otherUrl))  {
                        return UrlUtils.hasSameSubdomain(baseUrl, otherUrl)
                    } else {
                        return false
                    }
                } else {
                    return false
                }
            } else {
                return true
            }
        } catch (e: Exception) {
            return false
        }
    }

    private fun startChildSpan(op: String): ISpan? {
        // Returns null once the transaction has finished or was never started, so callers use ?.
        // on the result and no span is attached to a closed transaction.
        return if (null == span || span!!.isFinished) {
            null
        } else {
            span!!.startChild(op)
        }
    }

}
