/*
 * Describes prefetch settings read from Gson JSON: request headers, test and production API and
 * web hosts, and per-page configs. Each page config pairs a condition with groups of APIs. The
 * condition covers a switch, a protocol version, a path and query keys. preApis keeps the raw
 * JsonArray, and deserializePreApis is mutable so that a parsed form can be stored beside it.
 */
package com.caldevio.android.browser.interfaces

import com.google.gson.JsonArray
import com.google.gson.JsonElement

interface IPrefetchApiConfig {

    /**
     * Item configs nest through children, and logic joins conditions with AND or OR.
     */
    interface IPrefetchApiItemConfig {
        val apis: List<IPrefetchApi>?
        val children: List<IPrefetchApiItemConfig>?
        val logic: ILogic?
    }

    interface IPageConfig {
        val condition: IPrefetchCondition?

        var deserializePreApis: List<IPrefetchApiItemConfig>?

        val preApis: JsonArray?
    }

    val requestHeaders: HashMap<String, String>?

    val pageConfigs: List<IPageConfig>?

    val apiHostTest: JsonElement?

    val apiHostProd: JsonElement?

    val webHostTest: String?

    val webHostProd: String?

    interface IPrefetchCondition {
        val prefetchSwitch: Boolean?
        val protocolVersion: String?
        val path: String?
        val queryList: List<String>?
    }

    enum class Operator { eq, ne }

    enum class LogicType { AND, OR }

    enum class OperatorType { ternary }

    interface IQueryParamsBodyLogicValue {
        val type: OperatorType?
        val logic: ILogic?
        val trueValue: JsonElement?
        val falseValue: JsonElement?
    }

    interface ILogic {
        val type: LogicType?
        val conditions: List<ICondition>?
    }

    /**
     * A condition compares field with value using eq or ne, and child allows nested logic.
     */
    interface ICondition {
        val field: String?
        val operator: Operator?// 操作符 eg:  eq或ne
        val value: String?
        val child: ILogic?
    }

    interface IPrefetchApi {
        val url: String?
        val method: String?
        val headers: HashMap<String, String>?
        val query: HashMap<String, JsonElement>?
        val body: HashMap<String, JsonElement>?
        val params: HashMap<String, JsonElement>?
        val optional: Boolean?
    }
}
