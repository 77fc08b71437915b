/*
 * Describes a prefetch configuration as getters: web and API hosts for production and test, shared
 * request headers, and per-page configs. Each page config pairs a condition with pre-APIs, which
 * are kept both as a raw JsonArray and as a deserialized list that can be stored back through its
 * setter. Item configs form a tree through getChildren, and each one is guarded by an ILogic that
 * joins conditions with AND or OR.
 */
package tech.almerix.android.browser.interfaces

import com.google.gson.JsonArray
import com.google.gson.JsonElement
import java.util.HashMap

/**
 * Every getter here and in the nested interfaces returns a nullable type, so callers must handle a
 * missing value at each level.
 */
interface IPrefetchApiConfig {
    /**
     * API hosts are JsonElement rather than String, so they may hold a primitive, an array or an
     * object.
     */
    fun getWebHostProd(): String?
    fun getWebHostTest(): String?
    fun getApiHostProd(): JsonElement?
    fun getApiHostTest(): JsonElement?
    fun getRequestHeaders(): HashMap<String, String>?
    fun getPageConfigs(): List<IPageConfig>?

    interface IPageConfig {
        fun getCondition(): IPrefetchCondition?
        fun getPreApis(): JsonArray?
        fun getDeserializePreApis(): List<IPrefetchApiItemConfig>?
        fun setDeserializePreApis(value: List<IPrefetchApiItemConfig>?)
    }

    /**
     * Groups the fields that select a page: a path, a query list, a protocol version and an on/off
     * switch.
     */
    interface IPrefetchCondition {
        fun getPath(): String?
        fun getQueryList(): List<String>?
        fun getProtocolVersion(): String?
        fun getPrefetchSwitch(): Boolean?
    }

    interface IPrefetchApiItemConfig {
        fun getLogic(): ILogic?
        fun getApis(): List<IPrefetchApi>?
        fun getChildren(): List<IPrefetchApiItemConfig>?
    }

    /**
     * Describes one request, with its query, params and body values kept as unparsed JsonElement.
     */
    interface IPrefetchApi {
        fun getUrl(): String?
        fun getMethod(): String?
        fun getHeaders(): HashMap<String, String>?
        fun getQuery(): HashMap<String, JsonElement>?
        fun getParams(): HashMap<String, JsonElement>?
        fun getBody(): HashMap<String, JsonElement>?
    }

    /**
     * An empty marker interface with no members.
     */
    interface IQueryParamsBodyLogicValue {}

    interface ILogic {
        fun getType(): LogicType?
        fun getConditions(): List<ICondition>?
    }

    /**
     * A condition can hold a nested ILogic through getChild, which lets AND and OR groups nest.
     */
    interface ICondition {
        fun getOperator(): Operator?
        fun getField(): String?
        fun getValue(): String?
        fun getChild(): ILogic?
    }

    enum class OperatorType {
        ternary
    }

    enum class Operator {
        eq,
        ne
    }

    enum class LogicType {
        AND,
        OR
    }
}
