/*
 * Groups event name strings under a nested Events object, so callers reference them as
 * FbExternalConstants.Events.NAME. Each value starts with a tech_ prefix. The names fall into
 * config, NSR, AB, render pool and route page groups.
 */
package com.caldevio.android.browser.infrastructure

object FbExternalConstants {
  /**
   * Changing a string value changes the event name wherever it is used, while renaming a constant
   * leaves the emitted string unchanged.
   */
  object Events {

    // 配置为空时
    const val TECH_CONFIG_EMPTY = "tech_ConfigEmpty"
    // NSR开关命中
    const val TECH_NSR_HIT = "tech_NsrHit"
    // NSR开关none命中
    const val TECH_NSR_NONE = "tech_NsrNone"
    // NSR 命中内存策略未低内存
    const val TECH_NSR_NOT_LOW_MEMORY_BY_APP = "tech_NsrNotLowMemoryByApp"
    // NSR 命中内存策略未低内存，但系统判断低内存
    const val TECH_NSR_NOT_LOW_MEMORY_BY_SYS = "tech_NsrNotLowMemoryBySys"
    // NSR 统一流程进入时间
    const val TECH_NSR_ROUTE = "tech_NsrRoute"
    // NSR 统一流程失败
    const val TECH_NSR_ROUTE_ERROR = "tech_NsrRouteError"
    // 页面更新率信息（上报成功/失败）
    const val TECH_NSR_ROUTE_PAGE_UPDATE = "tech_NsrRoutePageUpdate"
    // NSR 统一流程成功
    const val TECH_NSR_ROUTE_SUCCESS = "tech_NsrRouteSuccess"
    /**
     * Timeout outcome of the NSR route, next to the success and error events.
     */
    const val TECH_NSR_ROUTE_TIMEOUT = "tech_NsrRouteTimeout"
    // 系统内存低，执行清除池操作
    const val TECH_NSR_LOW_MEMORY_CLEAR_POOL = "tech_NsrLowMemoryClearPool"
    // 池没有命中，创建Webview
    const val TECH_NSR_WEBVIEW_CREATE_DEBUG = "tech_NsrWebViewCreateDebug"
    // 配置项为空
    const val TECH_AB_EMPTY = "tech_ABEmpty"
    // 渲染器池命中
    const val TECH_RENDER_POOL_HIT = "tech_RenderPoolHit"
    // 渲染器池没有命中
    const val TECH_RENDER_POOL_EMPTY = "tech_RenderPoolEmpty"
    // 出现异常
    const val TECH_RENDER_POOL_ERROR = "tech_RenderPoolError"
    // 页面没有成功时的错误详情
    const val TECH_ROUTE_PAGE_ERROR_DETAIL = "tech_RoutePageErrorDetail"
    // 页面加载统一路由失败
    const val TECH_ROUTE_PAGE_LOAD_ERROR = "tech_RoutePageLoadError"
    // 页面加载统一路由成功
    const val TECH_ROUTE_PAGE_LOAD_SUCCESS = "tech_RoutePageLoadSuccess"
  }
}
