package com.caldevio.android.browser.models

import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.caldevio.android.browser.interfaces.IPrefetchApiConfig
import kotlin.jvm.JvmField

/**
 * Gson model of the prefetch configuration. Every field is nullable, so any key may be missing
 * from the parsed JSON.
 */
class PrefetchApiConfig : IPrefetchApiConfig {

    @JvmField
    var apiHostProd: JsonElement? = null
    @JvmField
    var apiHostTest: JsonElement? = null
    @JvmField
    var webHostProd: String? = null
    @JvmField
    var webHostTest: String? = null
    @JvmField
    var requestHeaders: HashMap<String, String>? = null
    @JvmField
    var pages: List<PrefetchApiPageConfig>? = null

    override fun getApiHostProd(): JsonElement? = apiHostProd
    override fun getApiHostTest(): JsonElement? = apiHostTest
    override fun getWebHostProd(): String? = webHostProd
    override fun getWebHostTest(): String? = webHostTest
    override fun getRequestHeaders(): HashMap<String, String>? = requestHeaders

    /**
     * List is covariant, so a List<PrefetchApiPageConfig> can be returned as List<IPageConfig>
     * without copying.
     */
    override fun getPageConfigs(): List<IPrefetchApiConfig.IPageConfig>? =
        pages

    class PrefetchApiPageConfig : IPrefetchApiConfig.IPageConfig{

        /**
         * Gson skips transient fields, so this is never read from or written to JSON. It is only
         * filled through setDeserializePreApis.
         */
        @Transient
        @JvmField
        var deserializePreApis: List<IPrefetchApiConfig.IPrefetchApiItemConfig>? = null

        @JvmField
        var prefetchCondition: PrefetchCondition? = null

        /**
         * Kept as a raw JsonArray, and getPreApis returns it unparsed.
         */
        @JvmField
        var prefetchConfig: JsonArray? = null

        override fun getDeserializePreApis(): List<IPrefetchApiConfig.IPrefetchApiItemConfig>? =
            deserializePreApis

        override fun setDeserializePreApis(deserializePreApis: List<IPrefetchApiConfig.IPrefetchApiItemConfig>?) {
            this.deserializePreApis = deserializePreApis
        }

        override fun getCondition(): IPrefetchApiConfig.IPrefetchCondition? =
            prefetchCondition

        override fun getPreApis(): JsonArray? =
            prefetchConfig
    }

    class PrefetchCondition : IPrefetchApiConfig.IPrefetchCondition{
        @JvmField
        var path: String? = null
        @JvmField
        var queryList: List<String>? = null
        @JvmField
        var prefetchSwitch: Boolean? = null
        @JvmField
        var protocolVersion: String? = null

        override fun getPath(): String? = path
        override fun getQueryList(): List<String>? = queryList
        override fun getPrefetchSwitch(): Boolean? = prefetchSwitch
        override fun getProtocolVersion(): String? = protocolVersion
    }


    class PrefetchApiItemConfig : IPrefetchApiConfig.IPrefetchApiItemConfig{
        @JvmField
        var logic: Logic? = null
        @JvmField
        var apis: List<PrefetchApiVO>? = null
        /**
         * Items nest through children, forming a tree of any depth.
         */
        @JvmField
        var children: List<PrefetchApiItemConfig>? = null

        override fun getLogic(): IPrefetchApiConfig.ILogic? = logic
        override fun getApis(): List<IPrefetchApiConfig.IPrefetchApi>? = apis
        override fun getChildren(): List<IPrefetchApiConfig.IPrefetchApiItemConfig>? = children
    }

    class PrefetchApiVO : IPrefetchApiConfig.IPrefetchApi{
        @JvmField
        var url: String? = null
        @JvmField
        var headers: HashMap<String, String>? = null
        @JvmField
        var method: String? = null
        /**
         * JsonElement values let query, params and body entries hold strings, numbers, objects or
         * arrays alike.
         */
        @JvmField
        var query: HashMap<String, JsonElement>?=null
        @JvmField
        var params: HashMap<String, JsonElement>?=null
        @JvmField
        var body: HashMap<String, JsonElement>?=null
        @JvmField
        var webCustom: JsonElement? = null

        override fun getUrl(): String? = url
        override fun getHeaders(): HashMap<String, String>? = headers
        override fun getMethod(): String? = method
        override fun getQuery(): HashMap<String, JsonElement>? = query
        override fun getParams(): HashMap<String, JsonElement>? = params
        override fun getBody(): HashMap<String, JsonElement>? = body
    }

    /**
     * Logic and Condition form a recursive tree, since each Condition may carry a child Logic. If
     * Gson builds these without calling the constructor, a missing key leaves these non-null vals
     * null.
     */
    class Logic(
        @JvmField val type: IPrefetchApiConfig.LogicType,
        @JvmField val conditions: List<Condition>
    ) : IPrefetchApiConfig.ILogic {
        override fun getType(): IPrefetchApiConfig.LogicType = type
        override fun getConditions(): List<IPrefetchApiConfig.ICondition> = conditions
    }

    class Condition(
        @JvmField val field: String,
        @JvmField val operator: IPrefetchApiConfig.Operator,
        @JvmField val value: String,
        @JvmField val child: Logic?
    ) : IPrefetchApiConfig.ICondition {
        override fun getField(): String = field
        override fun getOperator(): IPrefetchApiConfig.Operator = operator
        override fun getValue(): String = value
        override fun getChild(): IPrefetchApiConfig.ILogic? = child
    }

    class QueryParamsBodyLogicValue : IPrefetchApiConfig.IQueryParamsBodyLogicValue{
        @JvmField
        var logic: Logic? = null
        @JvmField
        var type: IPrefetchApiConfig.OperatorType? = null
        @JvmField
        var trueValue: JsonElement? = null
        @JvmField
        var falseValue: JsonElement?=null

        override fun getLogic(): IPrefetchApiConfig.ILogic? = logic
        override fun getType(): IPrefetchApiConfig.OperatorType? = type
        override fun getTrueValue(): JsonElement? = trueValue
        override fun getFalseValue(): JsonElement? = falseValue
    }
}
