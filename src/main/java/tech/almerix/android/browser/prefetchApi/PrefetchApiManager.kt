/*
 * Prefetches the API calls configured for a page as soon as the SDK learns its URL, then hands the
 * collected responses to the page's JavaScript. prefetch resets state and picks the first config
 * whose host, path, query and switches match the URL. It then launches a coroutine that runs the
 * page's API tree: top-level items run in parallel, each item's apis run in parallel, and child
 * items run after their parent level succeeds, with templates resolved from the URL query, path
 * params or ancestor responses. The result and its JSON are stored under the instance lock.
 * onPageStarted sets prefetchStarted, writes the scheme into window.API_PREFETCH and pushes the
 * data, and the coroutine also pushes when it finishes, so the data reaches the page whether the
 * responses arrive before or after page start.
 */
package tech.almerix.android.browser.prefetchApi

import android.net.Uri
import android.os.SystemClock
import android.text.TextUtils
import android.view.View
import android.webkit.URLUtil
import com.github.lzyzsd.jsbridge.BridgeWebView
import com.google.gson.Gson
import com.google.gson.JsonElement
import com.google.gson.reflect.TypeToken
import io.sentry.ISpan
import io.sentry.MeasurementUnit
import io.sentry.Sentry
import io.sentry.SpanStatus
import java.io.IOException
import java.lang.ref.WeakReference
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import okhttp3.Response
import org.json.JSONObject
import tech.almerix.android.browser.FbManager
import tech.almerix.android.browser.debugTools.VConsoleTools
import tech.almerix.android.browser.infrastructure.SdkType
import tech.almerix.android.browser.interfaces.IPrefetchApiConfig
import tech.almerix.android.browser.models.PrefetchApiConfig
import tech.almerix.android.browser.models.PrefetchApiException
import tech.almerix.android.browser.models.PrefetchApiNetworkException
import tech.almerix.android.browser.models.PrefetchApiResWrapper
import tech.almerix.android.browser.models.PrefetchApiResult
import tech.almerix.android.browser.models.PrefetchApiResultStatus
import tech.almerix.android.browser.models.PrefetchResultNode
import tech.almerix.android.browser.network.FbHttpWrapper
import tech.almerix.android.browser.utils.FbWebUtils
import tech.almerix.android.browser.utils.UrlUtils

internal class PrefetchApiManager {

    /**
     * Global prefetch config matched by prefetch; supplies hosts and shared request headers. It is
     * null until a match and is cleared by resetState.
     */
    private var config: IPrefetchApiConfig? = null
    /**
     * Matched page entry: its condition path becomes pathPattern and its deserializePreApis drives
     * the request tree.
     */
    private var pageConfig: IPrefetchApiConfig.IPageConfig? = null

    /**
     * Held weakly so this manager does not keep the WebView alive; it stays null until
     * attachWebView receives a BridgeWebView.
     */
    private var webViewRef: WeakReference<BridgeWebView>? = null

    /**
     * Written by the coroutine under this instance's lock, or set to InternalError by the
     * coroutine's exception handler.
     */
    private var result: PrefetchApiResult? = null
    /**
     * Serialized form of result that is injected into the page; pushResultToWebView needs both
     * this and result, so a result set only by the exception handler is not pushed.
     */
    private var resultJson: String? = null

    /**
     * Used as the Sentry transaction operation and as the prefix of every child span name.
     */
    private val opPrefix = "prefetchApi"
    /**
     * Root Sentry transaction for the current page's prefetch; finished by pushResultToWebView,
     * the exception handler or cancel.
     */
    private var span: ISpan? = null
    /**
     * Coroutine running the request tree; cancelled by resetState and cancel.
     */
    private var job: Job? = null

    /**
     * Path template of the matched page, e.g. "/topic/:id"; parseValueFromUrlPath reads
     * {{pathParams.*}} values through it.
     */
    private var pathPattern: String? = null

    private val gson = Gson()

    /**
     * Set by onPageStarted and cleared by resetState; pushResultToWebView does nothing while it is
     * false.
     */
    private var prefetchStarted = false

    private var pageUrl: String? = null

    /**
     * Merges headers in rising priority: the API's own headers first, then the global
     * requestHeaders overwrite equal keys, then Referer and X-Request-From are set last, so config
     * cannot change those two. Keys are compared case-sensitively by the HashMap.
     */
    private fun buildHeaders(
        url: String,
        config: IPrefetchApiConfig.IPrefetchApi
    ): HashMap<String, String> {
        val headers = hashMapOf<String, String>()
        // api默认配置
        config.headers?.let {
            headers.putAll(it)
        }
        // prefetch全局配置
        this.config?.requestHeaders?.let {
            headers.putAll(it)
        }
        headers["Referer"] = url
        headers["X-Request-From"] = "Native"
        // The extra Private-Data header is added only when the SdkType derived from
        // FbManager.userAgent is ZEBRA; every other type adds nothing.
        when (SdkType.fromValue(FbManager.userAgent)) {
            SdkType.ZEBRA -> {
                headers["Private-Data"] = "ENV-ALL"
            }

            else -> {}
        }
        return headers
    }

    /**
     * 构建url
     * 1. 替换path中的占位符，example: /topic/:id, params: {id: "{{urlQuery.id}}"}
     * 2. 添加query参数，{{all}} 表示透传当前页面全部query参数
     *
     * @param url 当前页面url
     * @param config api配置
     * @param parentPrefetchResultNode 上一个api请求结果
     */
    private fun buildUrl(
        url: String,
        config: IPrefetchApiConfig.IPrefetchApi,
        parentPrefetchResultNode: PrefetchResultNode?
    ): String {
        // Example: url "/topic/:id" with params {id: "{{urlQuery.id}}"} on a page with ?id=42
        // becomes "/topic/42". Every occurrence of ":key" is replaced as plain text, and a param
        // that resolves to null leaves its placeholder unchanged.
        var finalUrl = config.url
        val queryBuilder: Uri.Builder

        // 替换path中的占位符，例如 :id
        config.params?.forEach { (placeholderKey, value) ->
            resolveJsonValue(value, url, parentPrefetchResultNode)?.let {
                val placeholder = ":$placeholderKey"
                finalUrl = finalUrl?.replace(placeholder, it.toString())
            }
        }
        // Absolute http(s) URLs are used as they are; a relative path is prefixed with the API
        // host chosen by resolveHost.
        queryBuilder = if (URLUtil.isNetworkUrl(finalUrl)) {
            Uri.parse(finalUrl).buildUpon()
        } else {
            Uri.parse("${resolveHost(this.config)}${finalUrl}").buildUpon()
        }
        // 添加查询参数，例如 id=123
        config.query?.forEach { (key, templateValue) ->
            if (key == "{{all}}") {
                // The "{{all}}" key copies every page query parameter, using the first value per
                // name from parseQueryParams; null values are skipped.
                val originalQueries = parseQueryParams(url)
                for ((originKey, originValue) in originalQueries) {
                    if (originValue != null) {
                        queryBuilder.appendQueryParameter(originKey, originValue)
                    }
                }
            } else {
                // Any other key is resolved as a value; a null result omits the parameter, and
                // booleans and numbers are appended via toString, e.g. 3L gives "3" and 1.5 gives
                // "1.5".
                resolveJsonValue(templateValue, url, parentPrefetchResultNode)?.let {
                    queryBuilder.appendQueryParameter(key, it.toString())
                }
            }
        }
        var uriString = queryBuilder.build().toString()
        // If the built string starts with "https//" or "http//", every occurrence is rewritten to
        // include the colon and the malformed string is reported to Sentry; the request still goes
        // ahead with the rewritten URL.
        if (uriString.startsWith("https//")) {
            uriString = uriString.replace("https//", "https://")
            Sentry.captureException(PrefetchApiException(IllegalArgumentException("Uri格式异常，$uriString")))
        } else if (uriString.startsWith("http//")) {
            uriString = uriString.replace("http//", "http://")
            Sentry.captureException(
                PrefetchApiException(
                    IllegalArgumentException(
                        "Uri格式异常，$uriString"
                    )
                )
            )
        }
        return uriString
    }

    private fun buildBody(
        url: String,
        config: IPrefetchApiConfig.IPrefetchApi,
        parentPrefetchResultNode: PrefetchResultNode?
    ): String? {
        // Returns null when no body is configured; otherwise it produces a JSON object whose keys
        // keep the configured order through the LinkedHashMap, with each value resolved like a
        // query value.
        return config.body?.let { bodyParams ->
            val payloadMap = LinkedHashMap<String, Any?>()
            for ((key, templateValue) in bodyParams) {
                payloadMap[key] = resolveJsonValue(templateValue, url, parentPrefetchResultNode)
            }
            return@let gson.toJson(payloadMap)
        }
    }

    /**
     * 如果字段值定义是三元表达式，自动解析执行结果，否则按真实值返回结果
     *
     * @param element 字段定义
     * @param url 当前页面url
     * @param parentPrefetchResultNode 上一个api请求结果
     */
    private fun resolveJsonValue(
        element: JsonElement?,
        url: String,
        parentPrefetchResultNode: PrefetchResultNode?
    ): Any? {
        // JSON null gives null, objects are treated as ternary expressions, and primitives keep
        // their type; arrays fall through to the exception at the end.
        if (element == null || element.isJsonNull) {
            return null
        }
        if (element.isJsonObject) {
            // by convention a conditional expression object will be provided
            return resolveTernaryValue(element, url, parentPrefetchResultNode)
        }
        if (element.isJsonPrimitive) {
            val primitive = element.asJsonPrimitive
            if (primitive.isBoolean) {
                return primitive.asBoolean
            }
            // numbers: integer vs decimal
            if (primitive.isNumber) {
                // Integral numbers come back as Long and others as Double: 3.0 gives 3L, while 2.5
                // gives asLong 2, which as 2.0 differs from 2.5, so 2.5 is kept.
                val asDouble = primitive.asDouble
                return if (primitive.asLong.toDouble() == asDouble) primitive.asLong else asDouble
            }
            // string: could be a template
            if (primitive.isString) {
                return resolveTemplate(primitive.asString, url, parentPrefetchResultNode)
            }
        }
        throw IllegalArgumentException("Unsupported value type: $element")
    }

    /**
     * 解析三元逻辑表达式，返回结果
     * @param element 三元表达式
     * @param url 当前页面url
     * @param parentPrefetchResultNode 上一个api请求结果
     */
    private fun resolveTernaryValue(
        element: JsonElement,
        url: String,
        parentPrefetchResultNode: PrefetchResultNode?
    ): Any? {
        // Only the ternary type is supported. Any exception inside, including one from
        // evaluateLogic or from template resolution such as a missing parent, is replaced by a
        // generic IllegalArgumentException that names the element.
        try {
            val logicTernaryValue =
                gson.fromJson(element, PrefetchApiConfig.QueryParamsBodyLogicValue::class.java)
            when (logicTernaryValue.type) {
                IPrefetchApiConfig.OperatorType.ternary -> {
                    // Conditions inside a ternary are evaluated with the same parent as the branch
                    // values.
                    return if (evaluateLogic(
                            url,
                            logicTernaryValue.logic,
                            parentPrefetchResultNode
                        )
                    ) {
                        // Branch values go through resolvePrimitiveValue, so an object or array as
                        // a branch value is rejected and ternaries cannot nest.
                        resolvePrimitiveValue(
                            logicTernaryValue.trueValue,
                            url,
                            parentPrefetchResultNode
                        )
                    } else {
                        resolvePrimitiveValue(
                            logicTernaryValue.falseValue,
                            url,
                            parentPrefetchResultNode
                        )
                    }
                }

                else -> throw IllegalArgumentException("Unsupported operator type: ${logicTernaryValue.type}")
            }
        } catch (e: Exception) {
            throw IllegalArgumentException("Unsupported value type: $element")
        }
    }

    /**
     * 解析原始值
     *
     * @param element 原始值
     * @param url 当前页面url
     * @param parentPrefetchResultNode 上一个api请求结果
     */
    private fun resolvePrimitiveValue(
        element: JsonElement?,
        url: String,
        parentPrefetchResultNode: PrefetchResultNode?
    ): Any? {
        // Same conversion as resolveJsonValue, except that objects and arrays are rejected instead
        // of being evaluated.
        if (element == null || element.isJsonNull) {
            return null
        }
        if (!element.isJsonPrimitive) {
            throw IllegalArgumentException("Unsupported value type: $element")
        }
        val primitive = element.asJsonPrimitive
        if (primitive.isBoolean) {
            return primitive.asBoolean
        }
        // numbers: integer vs decimal
        if (primitive.isNumber) {
            val v = primitive.asDouble
            return if (primitive.asLong.toDouble() == v) primitive.asLong else v
        }
        // string: could be a template
        return resolveTemplate(
            primitive.asString, url,
            parentPrefetchResultNode
        )
    }

    /**
     * 根据模板表达式解析结果
     * 支持从 url path params, url query, 上一个api请求结果获取参数
     *
     * @param template 模板表达式
     * @param url 当前页面url
     * @param parentPrefetchResultNode 上一个api请求结果
     */
    private fun resolveTemplate(
        template: String,
        url: String,
        parentPrefetchResultNode: PrefetchResultNode?
    ): Any? {
        val result: Any?
        when {

            // Markers are matched against the whole string: it must start with the marker and end
            // with "}}". So "id={{urlQuery.id}}" is returned unchanged as plain text. For ?id=42
            // the result is the String "42". A key that is present without a value gives "", and
            // an absent key gives null, which makes callers omit the parameter or leave the
            // placeholder.
            template.startsWith("{{urlQuery.") && template.endsWith("}}") -> {
                // {{urlQuery.id}} -> 从URL的query参数获取参数
                val key =
                    template
                        .substringAfter("{{urlQuery.")
                        .substringBefore("}}")
                val queryParams = parseQueryParams(url)
                result = if (queryParams.containsKey(key)) {
                    queryParams[key] ?: ""
                } else {
                    null
                }
            }

            // Parent references read fields of an earlier response in the request tree; see
            // resolveParentValue.
            template.startsWith("{{parent") && template.endsWith("}}") -> {
                // {{parent[0].key1.key2}} -> 从上一次的API请求结果获取参数
                result = resolveParentValue(
                    url,
                    template,
                    parentPrefetchResultNode
                )
            }

            template.startsWith("{{pathParams.") && template.endsWith("}}") -> {
                // {{pathParams.id}} -> 从URL的path参数获取参数
                val key = template
                    .substringAfter("{{pathParams.")
                    .substringBefore("}}")
                // Returns "" rather than null when the page path does not fit pathPattern.
                result = parseValueFromUrlPath(url, key)
            }

            else -> {
                // plain string
                result = template
            }
        }
        return result
    }

    /**
     * 根据表达式从上一次的API请求结果获取参数，支持多层嵌套
     *
     * @param url 当前页面url
     * @param template 模板表达式
     * @param parentPrefetchResultNode 上一个api请求结果
     */
    private fun resolveParentValue(
        url: String,
        template: String,
        parentPrefetchResultNode: PrefetchResultNode?
    ): Any? {
        // Top-level items are resolved with no parent node, so a {{parent...}} template there
        // always throws.
        if (parentPrefetchResultNode == null) {
            throw IllegalArgumentException("parentPrefetchResultNode is null, page url is ${url}")
        }
        // Depth comes from the number of "parent" occurrences, and the response index comes from
        // the first occurrence only. "{{parent[1].data.id}}" reads response 1 of this node with
        // keys [data, id]. "{{parent[0].parent[2].x}}" counts 2, so it reads response 0 of the
        // grandparent with key x.
        val regex = Regex("parent(\\[(\\d+)\\])?")
        val matchResults = regex.findAll(template)
        val parentCount = matchResults.count()
        val indexed = matchResults.firstOrNull()
        // If the first occurrence has no brackets, the index is -1 and the check below throws.
        val index: Int = indexed?.groups?.get(2)?.value?.toIntOrNull() ?: -1
        // 获取json key1.key2.key3
        val keys = template.substringAfterLast("]").substringAfter(".").substringBefore("}}").split(".")
        val ancestor = getAncestor(parentPrefetchResultNode, parentCount - 1)
        // The index must address one of the ancestor's responses, which are stored in the order
        // its apis were configured because awaitAll keeps that order.
        if (index == -1 || index > (ancestor.results.size - 1)) {
            throw IllegalArgumentException("Invalid parent index: $index, page url is $url")
        }
        // A null body gives null, and a body that is not a JSON object makes the JSONObject
        // constructor throw.
        var currentJsonObject: Any? =
            ancestor.results[index].responseData?.let { JSONObject(it) }
        // Each key descends one level with opt. A missing key yields null, and the next step then
        // returns null. The final value may be any JSON type, such as String, Integer, JSONArray
        // or JSONObject.NULL.
        for (key in keys) {
            if (currentJsonObject is JSONObject) {
                currentJsonObject = currentJsonObject.opt(key)
            } else {
                return null
            }
        }
        return currentJsonObject
    }

    private fun getAncestor(node: PrefetchResultNode, level: Int): PrefetchResultNode {
        // Level 0 returns the node itself; each further level steps to parent and throws if the
        // chain ends first.
        return if (level == 0) node else {
            getAncestor(node.parent ?: throw IllegalArgumentException("Invalid parent count: $level"), level - 1)
        }
    }

    /**
     * 根据 path pattern解析 url path params
     *
     * @param url 当前页面url
     * @param key 要获取的占位符参数
     */
    private fun parseValueFromUrlPath(url: String, key: String?): String? {
        // Returns "" when the key is null, no pattern is set, the path does not match or the key
        // is not in the pattern. Example: pattern "/topic/:id" with path "/topic/42" and key "id"
        // gives "42".
        return key?.let {
            val pathPattern = pathPattern ?: return ""
            val regex = Regex(":(\\w+)")
            val placeholders = mutableListOf<String>()
            // Each ":name" becomes a capture group, and the names are recorded in the same order,
            // so group index+1 belongs to placeholders[index].
            val regexPattern = regex.replace(pathPattern) { matchResult ->
                val placeholderName = matchResult.groupValues[1]
                placeholders.add(placeholderName)
                "([^/]+)"
            }
            val pathRegex = Regex("^$regexPattern$")
            val uri = Uri.parse(url)
            val matchResult = pathRegex.find(uri.path!!)
            if (matchResult != null) {
                val result = mutableMapOf<String, String>()
                placeholders.forEachIndexed { index, ph ->
                    result[ph] = matchResult.groupValues[index + 1]
                }
                return result[key] ?: ""
            }
            return ""
        } ?: ""
    }

    /**
     * 解析url query
     *
     * @param url 当前页面url
     */
    private fun parseQueryParams(url: String): Map<String, String?> {
        // One entry per distinct name, holding the first decoded value that Uri reports for it.
        return Uri.parse(url).let { uri ->
            mutableMapOf<String, String?>().also {
                uri.queryParameterNames.forEach { key ->
                    it[key] = uri.getQueryParameter(key)
                }
            }
        }
    }

    /**
     * 判断单个条件是否成立
     */
    private fun matchesCondition(
        url: String,
        condition: IPrefetchApiConfig.ICondition,
        parentPrefetchResultNode: PrefetchResultNode?
    ): Boolean {
        // 如果存在child逻辑, 则优先判断child逻辑
        condition.child?.let {
            // A nested child logic replaces the field/operator check of this condition entirely.
            return evaluateLogic(url, it, parentPrefetchResultNode)
        }
        val field = condition.field
        // The field is resolved as a template. A plain string is compared literally, and a null
        // result becomes "", so "{{urlQuery.tab}}" on a URL without tab makes eq "" true.
        val resolveTemplate: Any? = resolveTemplate(
            field ?: "",
            url,
            parentPrefetchResultNode
        )
        val actual: String = (resolveTemplate ?: "").toString()
        // Only eq and ne compare, both against the string form of the resolved value. Any other
        // operator throws, and the exception propagates to the caller.
        return when (condition.operator) {
            IPrefetchApiConfig.Operator.eq -> actual == condition.value
            IPrefetchApiConfig.Operator.ne -> actual != condition.value
            else -> {
                throw IllegalArgumentException("Operator must be specified for non-nested conditions")
            }
        }
    }

    /**
     * 按类型解析单个/多个条件表达式
     */
    private fun evaluateLogic(
        url: String,
        logic: IPrefetchApiConfig.ILogic?,
        parentPrefetchResultNode: PrefetchResultNode?
    ): Boolean {
        // A missing logic or conditions list means unconditional. For an empty list, AND gives
        // true and OR gives false. An unknown type gives false.
        if (logic == null) {
            return true
        }
        val conditions = logic.conditions ?: return true
        return when (logic.type) {
            IPrefetchApiConfig.LogicType.AND -> conditions.all {
                matchesCondition(url, it, parentPrefetchResultNode)

            }

            IPrefetchApiConfig.LogicType.OR -> conditions.any {
                matchesCondition(url, it, parentPrefetchResultNode)

            }

            else -> false
        }
    }

    /**
     * SDK主动触发prefetch请求
     *
     * @param url 当前页面url
     */
    fun prefetch(url: String?) {
        // Resets first, so the previous job is cancelled and its results cleared before a new page
        // is matched.
        resetState()
        if (url.isNullOrEmpty()) {
            // Each early exit passes the URL to PrefetchApiManagerHolder.removeManager.
            PrefetchApiManagerHolder.removeManager(url)
            return
        }
        pageUrl = url
        try {
            val uri = Uri.parse(url)
            // A null config list still records a cancelled Sentry transaction; an empty list
            // returns without one.
            if (FbManager.prefetchApiConfigs == null) {
                val cancelledSpan = Sentry.startTransaction(uri.path ?: "", opPrefix)
                cancelledSpan.finish(SpanStatus.CANCELLED)
                PrefetchApiManagerHolder.removeManager(url)
                return
            }
            if (FbManager.prefetchApiConfigs.isNullOrEmpty()) {
                PrefetchApiManagerHolder.removeManager(url)
                return
            }

            // Matching time is measured in milliseconds and recorded once the transaction exists,
            // since no transaction is created for an unmatched page.
            val startTime = SystemClock.elapsedRealtime()
            val matchedConfig = findMatchingApiConfig(url, uri)
            val costTime = SystemClock.elapsedRealtime() - startTime
            config = matchedConfig?.first
            val matchedPageConfig = matchedConfig?.second
            pageConfig = matchedPageConfig
            if (matchedPageConfig == null) {
                PrefetchApiManagerHolder.removeManager(url)
                return
            }
            span = Sentry.startTransaction(uri.path ?: "", opPrefix)
            span?.setMeasurement(
                "find_matching_page_time",
                costTime,
                MeasurementUnit.Duration.MILLISECOND
            )
            // Covers the network phase until the results have been assembled.
            var requestSpan = span?.startChild("$opPrefix.request")

            // findMatchingApiConfig only accepts page configs that have a condition, so the
            // condition is present here.
            pathPattern = matchedPageConfig.condition!!.path
            // Receives any uncaught failure of the coroutine, including failures from async
            // children. Cancellation is not delivered here. Network failures
            // (PrefetchApiNetworkException from onFailure) finish the transaction as OUT_OF_RANGE
            // without a report; all other errors finish it as INTERNAL_ERROR and are reported.
            val exceptionHandler = CoroutineExceptionHandler { _, error ->
                this.result = PrefetchApiResult(PrefetchApiResultStatus.InternalError, null)
                if (error is PrefetchApiNetworkException) {
                    span?.finish(SpanStatus.OUT_OF_RANGE)
                } else {
                    span?.finish(SpanStatus.INTERNAL_ERROR)
                    Sentry.captureException(PrefetchApiException(error))
                }
            }
            // Runs on the Default dispatcher in a standalone scope, so only job.cancel stops it.
            job = CoroutineScope(Dispatchers.Default + exceptionHandler).launch {
                val apiItemConfigs = matchedPageConfig.deserializePreApis
                val list = apiItemConfigs!!.asSequence()
                    .filter {
                        // Top-level conditions are evaluated without a parent node; the filtered
                        // items are then requested in parallel.
                        evaluateLogic(url, it.logic, null)
                    }
                    .map {
                        async {
                            requestRecursively(url, it, null)
                        }
                    }.toList().awaitAll()
                // Each item yields its nodes in pre-order, the node first and then its children's
                // nodes in child order, and every node's responses are appended in that order.
                val flatList = mutableListOf<PrefetchApiResWrapper>()
                list.forEach {
                    it.forEach { result -> flatList.addAll(result.results) }
                }
                // True only if every response returned 200; an empty list counts as Success.
                // Example: 200, 200 and 404 give ApiFailed, and all three bodies are still
                // included.
                val sscc = flatList.all {
                    it.httpCode == 200
                }
                // resetState cancels the job under the same lock, so ensureActive here prevents a
                // cancelled run from writing stale results after a reset.
                synchronized(this@PrefetchApiManager) {
                    ensureActive()
                    this@PrefetchApiManager.result =
                        PrefetchApiResult(
                            if (sscc) PrefetchApiResultStatus.Success else PrefetchApiResultStatus.ApiFailed,
                            flatList
                        )
                }
                requestSpan?.finish(SpanStatus.OK)
                // Serialization is timed in its own child span.
                val toJsonSpan = span?.startChild("$opPrefix.toJson")
                synchronized(this@PrefetchApiManager) {
                    ensureActive()
                    resultJson = gson.toJson(this@PrefetchApiManager.result)
                }
                toJsonSpan?.finish(SpanStatus.OK)
                // The push evaluates script in the WebView, so it runs on the main thread.
                withContext(Dispatchers.Main) {
                    pushResultToWebView()
                }
            }
        } catch (e: Exception) {
            Sentry.captureException(PrefetchApiException(e))
        }
    }

    /**
     * The job cancel and the clearing of results happen under the lock the coroutine uses, so once
     * this returns the old job can no longer store result or resultJson.
     */
    private fun resetState() {
        prefetchStarted = false
        this.config = null
        this.pageConfig = null
        synchronized(this) {
            this.job?.cancel()
            this.result = null
            this.resultJson = null
        }
        this.pathPattern = null
    }

    /**
     * 向H5推送prefetch结果
     */
    private fun pushResultToWebView() {
        // Does nothing until onPageStarted has run; onPageStarted calls this again itself.
        if (!prefetchStarted) {
            return
        }
        val webView = webViewRef ?: return
        if (result == null || resultJson == null) {
            return
        }
        VConsoleTools.sendPrefetchApi(webView.get()!!, result!!)
        val callbackSpan = startChildSpan("$opPrefix.callback")
        // Injects resultJson as a JavaScript literal into window.API_PREFETCH.data, creating the
        // object if absent; onPageStarted writes the scheme into the same object.
        FbWebUtils.evaluateScript(
            webViewRef?.get(),
            """
          (function() {
              if (!window.API_PREFETCH) {
                  window.API_PREFETCH = {}; 
              }
              window.API_PREFETCH.data = $resultJson;
          })();
        """.trimIndent()
        )
        callbackSpan?.finish(SpanStatus.OK)
        // The root transaction ends OK only for Success; ApiFailed and any other status end it as
        // DATA_LOSS.
        if (result?.status is PrefetchApiResultStatus.Success) {
            span?.finish(SpanStatus.OK)
        } else {
            span?.finish(SpanStatus.DATA_LOSS)
        }
    }

    /**
     * Returns null when there is no transaction or it has already finished, e.g. after a push, so
     * later phases are not attached to a closed transaction.
     */
    private fun startChildSpan(name: String): ISpan? {
        val span = span
        if (span == null || span.isFinished) {
            return null
        }
        return span.startChild(name)
    }

    private fun requestUrl(
        url: String,
        config: IPrefetchApiConfig.IPrefetchApi,
        parentPrefetchResultNode: PrefetchResultNode?,
        callBackFunction: FbHttpWrapper.CallBackFunction
    ) {
        // The method is matched case-sensitively: only exactly "GET" or "POST" is accepted, and
        // anything else throws.
        if (config.method.isNullOrEmpty() || config.url.isNullOrEmpty()) {
            throw IllegalArgumentException("Method and URL must not be null, page url is $url")
        }
        when (config.method) {
            "GET" -> {
                requestGet(url, config, parentPrefetchResultNode, callBackFunction)
            }

            "POST" -> {
                requestPost(url, config, parentPrefetchResultNode, callBackFunction)
            }

            else -> throw IllegalArgumentException("Unsupported method: ${config.method}, page url is $url")
        }
    }

    private fun requestGet(
        url: String,
        config: IPrefetchApiConfig.IPrefetchApi,
        parentPrefetchResultNode: PrefetchResultNode?,
        callBackFunction: FbHttpWrapper.CallBackFunction
    ) {
        FbHttpWrapper.get(
            buildHeaders(url, config),
            buildUrl(url, config, parentPrefetchResultNode),
            callBackFunction
        )
    }

    private fun requestPost(
        url: String,
        config: IPrefetchApiConfig.IPrefetchApi,
        parentPrefetchResultNode: PrefetchResultNode?,
        callBackFunction: FbHttpWrapper.CallBackFunction
    ) {
        val headers = buildHeaders(url, config)
        // The check ignores case, so a configured "content-type" is kept and no second JSON
        // default is added.
        if (!headers.keys.any { it.lowercase() == "content-type" }) {
            headers["Content-Type"] = "application/json"
        }
        FbHttpWrapper.post(
            headers,
            buildUrl(url, config, parentPrefetchResultNode),
            buildBody(url, config, parentPrefetchResultNode),
            callBackFunction
        )
    }

    /**
     * 递归请求api树
     *
     * @param url 当前页面url
     * @param config 页面api配置
     * @param parentPrefetchResultNode 上一个api请求结果
     */
    private suspend fun requestRecursively(
        url: String,
        config: IPrefetchApiConfig.IPrefetchApiItemConfig,
        parentPrefetchResultNode: PrefetchResultNode?
    ): ArrayList<PrefetchResultNode> {
        // coroutineScope makes a failure in any sibling request cancel the others and propagate to
        // prefetch's exception handler.
        return coroutineScope {
            val resultNodes = arrayListOf<PrefetchResultNode>()
            if (config.apis.isNullOrEmpty()) {
                throw IllegalArgumentException("apis must not be null or empty, page url is $url")
            }
            // All apis of this item are requested in parallel, and the results come back in
            // configured order.
            val resWrappers = config.apis!!.asSequence().map {
                async {
                    requestUrlSuspend(url, it, parentPrefetchResultNode)
                }
            }.toList().awaitAll()
            val currentPrefetchResultNode =
                PrefetchResultNode(resWrappers, parentPrefetchResultNode)
            resultNodes.add(currentPrefetchResultNode)
            // Any non-200 response stops the descent: children are not requested, but this node is
            // still returned so its responses appear in the result.
            if (resWrappers.any { it.httpCode != 200 }) {
                return@coroutineScope resultNodes
            }
            // Children are filtered with the current node as parent, so their conditions can read
            // this level's responses. Surviving children recurse in parallel, and their nodes are
            // appended in child order.
            config.children?.filter {
                evaluateLogic(url, it.logic, currentPrefetchResultNode)
            }?.map {
                async {
                    requestRecursively(url, it, currentPrefetchResultNode)
                }
            }?.toList()?.awaitAll()?.forEach {
                resultNodes.addAll(it)
            }
            resultNodes
        }
    }

    /**
     * Turns the callback-based HTTP call into a suspension. Non-200 responses resume normally with
     * their code and body, so HTTP errors become data rather than exceptions. A transport failure
     * resumes with PrefetchApiNetworkException, and a null response resumes with
     * IllegalStateException.
     */
    private suspend fun requestUrlSuspend(
        url: String,
        config: IPrefetchApiConfig.IPrefetchApi,
        parentPrefetchResultNode: PrefetchResultNode?
    ): PrefetchApiResWrapper =
        suspendCancellableCoroutine { continuation ->
            requestUrl(url, config, parentPrefetchResultNode, object : FbHttpWrapper.CallBackFunction {
                override fun onFailure(ioException: IOException?) {
                    continuation.resumeWithException(PrefetchApiNetworkException(ioException))
                }

                override fun onResponse(response: Response?) {
                    if (response == null) {
                        continuation.resumeWithException(IllegalStateException("Response is null, url is ${config.url}"))
                    } else {
                        continuation.resume(
                            PrefetchApiResWrapper(
                                config.url,
                                response.code,
                                response.body?.string()
                            )
                        )
                    }
                }
            })
        }

    /**
     * Takes the first config whose web host matches, then the first page config in it that meets
     * every condition; if none does, the next config is tried. A protocolVersion that is missing
     * or not numeric counts as 0. On a match, preApis is deserialized into the page config's
     * deserializePreApis. Any exception is reported and treated as no match.
     */
    private fun findMatchingApiConfig(url: String, uri: Uri): Pair<IPrefetchApiConfig, IPrefetchApiConfig.IPageConfig>? {
        try {
            FbManager.prefetchApiConfigs?.let { configs ->
                configs.forEach { config ->
                    if (isHostMatch(resolveWebHost(config), url)) {
                        config.pageConfigs?.find { pageConfig ->
                            pageConfig.condition?.let {
                                return@find isPathMatch(it.path, uri)
                                        && matchesQuery(it.queryList, url)
                                        && it.prefetchSwitch == true
                                        && (it.protocolVersion?.toIntOrNull() ?: 0) <= 10_000
                                        && (pageConfig.preApis?.size() ?: 0) > 0
                            }
                            // A page config without a condition never matches.
                            false
                        }?.apply {
                            deserializePreApis =
                                gson.fromJson(
                                    this.preApis,
                                    object :
                                        TypeToken<List<PrefetchApiConfig.PrefetchApiItemConfig>>() {}
                                        .type
                                )
                            return Pair(config, this)
                        }
                    }
                }
            }
        } catch (e: Exception) {
            Sentry.captureException(PrefetchApiException(e))
        }
        return null
    }


    /**
     * 判断当前url与配置的web host是否匹配
     *
     * @param baseUrl 配置的web host
     * @param pageUrl 当前页面url
     */
    private fun isHostMatch(baseUrl: String?, pageUrl: String?): Boolean {
        // Identical hosts match. Different hosts match only if FbManager.urlFilter is set, accepts
        // the page and UrlUtils.isSameSiteHost agrees. A null argument or a parse error gives
        // false.
        return baseUrl?.let { base ->
            pageUrl?.let { page ->
                try {
                    val baseHost = Uri.parse(base).host
                    val pageHost = Uri.parse(page).host
                    if (baseHost != pageHost) {
                        val filter = FbManager.urlFilter ?: return false
                        if (!filter.invoke(page) || !UrlUtils.isSameSiteHost(base, page)) {
                            return false
                        }
                    }
                    true
                } catch (e: Exception) {
                    false
                }
            } ?: false
        } ?: false
    }

    /**
     * 比较 url path 是否匹配 path 模板（支持 :param 占位符）
     */
    private fun isPathMatch(configPath: String?, uri: Uri): Boolean {
        // Anchored match with one non-empty segment per placeholder: "/topic/:id" matches
        // "/topic/42" but not "/topic/" or "/topic/42/comments". A URL without a path is tested as
        // "".
        return configPath?.let {
            val regex = Regex(":(\\w+)")
            val regexPattern = regex.replace(configPath) {
                "([^/]+)"
            }
            val pathRegex = Regex("^$regexPattern$")
            pathRegex.matches(uri.path ?: "")
        } ?: false
    }

    private fun matchesQuery(queryList: List<String>?, url: String): Boolean {
        // Each entry must appear somewhere in the full URL text; a null or empty list accepts any
        // URL.
        return if (queryList.isNullOrEmpty()) true else queryList.all { url.contains(it) }
    }

    private fun resolveHost(config: IPrefetchApiConfig?): String? {
        // Test hosts are used when FbManager.isInitialized is true, production hosts otherwise.
        // The API host is used only if it is a non-empty JSON primitive; otherwise, for example
        // when it is a JSON object, the web host of the same environment is used.
        val dynamicHost = if (FbManager.isInitialized) {
            config?.apiHostTest
        } else {
            config?.apiHostProd
        }
        var host: String? =
            if (dynamicHost != null && dynamicHost.isJsonPrimitive) dynamicHost.asString else null
        if (TextUtils.isEmpty(host)) {
            host = if (FbManager.isInitialized) {
                config?.webHostTest
            } else {
                config?.webHostProd
            }
        }
        return host
    }

    private fun resolveWebHost(config: IPrefetchApiConfig?): String? {
        // Uses the same environment switch as resolveHost, for matching the page host.
        return if (FbManager.isInitialized) config?.webHostTest else config?.webHostProd
    }

    fun onPageStarted(url: String) {
        try {
            // Set even when nothing matches, so a coroutine that finishes later can still push its
            // results.
            prefetchStarted = true
            val pageConfig = pageConfig
            // Needs a matched page, an attached WebView and configs. The path must still fit the
            // matched pattern, so a page that started on another path gets neither scheme nor
            // data.
            if (pageConfig != null && webViewRef != null && FbManager.prefetchApiConfigs != null && config != null) {
                if (isPathMatch(pageConfig.condition!!.path, Uri.parse(url))) {
                    span?.setTag("onPageStarted", "true")
                    val setSchemeSpan = startChildSpan("$opPrefix.setScheme")
                    val commonConfig = config!!
                    val prefetchApiConfig = PrefetchApiConfig()
                    prefetchApiConfig.webHostProd = commonConfig.webHostProd
                    prefetchApiConfig.webHostTest = commonConfig.webHostTest
                    prefetchApiConfig.apiHostProd = commonConfig.apiHostProd
                    prefetchApiConfig.apiHostTest = commonConfig.apiHostTest
                    prefetchApiConfig.requestHeaders = commonConfig.requestHeaders
                    // The scheme carries the global hosts and headers plus only the matched page.
                    // The cast needs the concrete PrefetchApiPageConfig; a failure there is caught
                    // and reported below.
                    prefetchApiConfig.pages = listOf(pageConfig as PrefetchApiConfig.PrefetchApiPageConfig)
                    FbWebUtils.evaluateScript(
                        webViewRef?.get(),
                        """
            (function() {
                if (!window.API_PREFETCH) {
                    window.API_PREFETCH = {}; 
                }
                window.API_PREFETCH.scheme = ${gson.toJson(prefetchApiConfig)};
            })();
          """.trimIndent()
                    )
                    setSchemeSpan?.finish(SpanStatus.OK)
                    // Pushes at once if results are already stored; otherwise the coroutine pushes
                    // when it finishes.
                    pushResultToWebView()
                }
            }

        } catch (e: Exception) {
            Sentry.captureException(PrefetchApiException(e))
        }
    }

    fun attachWebView(webView: View?) {
        // A view that is not a BridgeWebView is ignored and any earlier reference is kept, though
        // the tag below is still set.
        if (webView is BridgeWebView) {
            webViewRef = WeakReference(webView)
        }
        span?.setTag("webViewInit", "true")
    }

    /**
     * Stops the coroutine and ends the transaction as ABORTED; stored results and prefetchStarted
     * are left unchanged.
     */
    fun cancel() {
        job?.cancel()
        span?.finish(SpanStatus.ABORTED)
    }

}
