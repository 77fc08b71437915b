/*
 * Models the prefetch configuration with Gson JSON types and plain fields: top-level prod and test
 * hosts and request headers, plus a list of pages, each pairing a match condition with an unparsed
 * JSON array of API entries. Nearly every field is nullable and mutable, so any value not supplied
 * stays null. API entries form a tree through children, and conditions can nest a further Logic,
 * so both structures can go to any depth.
 */
package com.caldevio.android.browser.models

import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.caldevio.android.browser.interfaces.IPrefetchApiConfig
import kotlin.jvm.JvmField

class PrefetchApiConfig : IPrefetchApiConfig {

    override var apiHostProd: JsonElement? = null
    override var apiHostTest: JsonElement? = null
    override var webHostProd: String? = null
    override var webHostTest: String? = null
    override var requestHeaders: HashMap<String, String>? = null
    /**
     * Concrete page list; pageConfigs returns this same list typed as the interface, which
     * Kotlin's covariant read-only List allows without copying.
     */
    @JvmField
    var pages: List<PrefetchApiPageConfig>? = null

    override val pageConfigs: List<IPrefetchApiConfig.IPageConfig>?
        get() = pages

    class PrefetchApiPageConfig : IPrefetchApiConfig.IPageConfig{

        @Transient
        override var deserializePreApis: List<IPrefetchApiConfig.IPrefetchApiItemConfig>? = null

        @JvmField
        var prefetchCondition: PrefetchCondition? = null

        override val condition: IPrefetchApiConfig.IPrefetchCondition?
            get() = prefetchCondition

        @JvmField
        var prefetchConfig: JsonArray? = null

        /**
         * Returns prefetchConfig as is, so the API entries stay a raw JsonArray here.
         */
        override val preApis: JsonArray?
            get() = prefetchConfig
    }

    class PrefetchCondition : IPrefetchApiConfig.IPrefetchCondition{
        override var path: String? = null
        override var queryList: List<String>? = null
        override var prefetchSwitch: Boolean? = null
        override var protocolVersion: String? = null
    }


    /**
     * Each item nests further items through children, giving a tree in which every node carries
     * its own logic and apis.
     */
    class PrefetchApiItemConfig : IPrefetchApiConfig.IPrefetchApiItemConfig{
        override var logic: Logic? = null
        override var apis: List<PrefetchApiVO>? = null
        override var children: List<PrefetchApiItemConfig>? = null
    }

    class PrefetchApiVO : IPrefetchApiConfig.IPrefetchApi{
        override var url: String? = null
        override var headers: HashMap<String, String>? = null
        override var method: String? = null
        /**
         * Values are raw JsonElement, so each entry may be a primitive, an object or an array.
         */
        override var query: HashMap<String, JsonElement>?=null
        override var params: HashMap<String, JsonElement>?=null
        override var body: HashMap<String, JsonElement>?=null
        override var optional: Boolean? = null
        @JvmField
        var webCustom: JsonElement? = null
    }

    class Logic(
        override val type: IPrefetchApiConfig.LogicType,
        override val conditions: List<Condition>
    ) : IPrefetchApiConfig.ILogic {
    }

    /**
     * The optional child Logic lets a condition nest another group of conditions, so the structure
     * is recursive.
     */
    class Condition(
        override val field: String,
        override val operator: IPrefetchApiConfig.Operator,
        override val value: String,
        override val child: Logic?
    ) : IPrefetchApiConfig.ICondition {
    }

    class QueryParamsBodyLogicValue : IPrefetchApiConfig.IQueryParamsBodyLogicValue{
        override var logic: Logic? = null
        override var type: IPrefetchApiConfig.OperatorType? = null
        override var trueValue: JsonElement? = null
        override var falseValue: JsonElement?=null
    }
}
