/*
 * Keeps a registry of HTML-update listeners keyed by URL path and calls them when a config
 * htmlMapping key is notified. registerEvent and unregisterEvent reduce each listener's URL to its
 * encoded path with OkHttp. notifyHtmlUpdate maps the key to a list of paths through the cached
 * config and calls every listener under each path. A concurrent map holding concurrent sets lets
 * registration and notification run on different threads.
 */
package com.caldevio.android.browser

import androidx.annotation.WorkerThread

import com.caldevio.android.browser.event.FbOnEventListener
import com.caldevio.android.browser.event.OnHtmlUpdateListener

import java.util.concurrent.ConcurrentHashMap

import okhttp3.HttpUrl.Companion.toHttpUrlOrNull

/**
 * 事件管理器 - 用于管理event事件的分发与通知
 */
internal object FbEventManager {


    /**
     * 事件监听表 map<html_path, set<listener>>
     */
    private val onHtmlUpdateListeners: ConcurrentHashMap<String, MutableSet<OnHtmlUpdateListener>> = ConcurrentHashMap()


    /**
     * html 更新通知
     */
    @WorkerThread
    fun notifyHtmlUpdate(htmlMappingKey: String) {
        // 读取 htmlMapping 字段, 结构为 <htmlMappingKey, list<html_path>>
        val matchedEvent = FbManager.getConfigCache().htmlMapping?.get(htmlMappingKey) ?: return
        matchedEvent.forEach { htmlPath: String ->
            // 根据 htmlPath 拿到监听 html 的对应监听器, 并执行监听器的列表
            onHtmlUpdateListeners[htmlPath]?.forEach { listener: OnHtmlUpdateListener ->
                listener.onUpdate()
            }
        }
    }

    /**
     * 订阅event事件
     */
    fun registerEvent(listener: FbOnEventListener) {
        // Listener types other than OnHtmlUpdateListener are ignored.
        when (listener) {
            is OnHtmlUpdateListener -> {
                // An unparseable URL yields null, so that listener is silently not registered.
                val url = listener.url.toHttpUrlOrNull()?.encodedPath
                if (!url.isNullOrEmpty()) {
                    // 获取或创建当前url对应的监听列表
                    onHtmlUpdateListeners.compute(url) { _, listeners ->
                        (listeners ?: ConcurrentHashMap.newKeySet<OnHtmlUpdateListener>()).apply { add(listener) }
                    }
                }
            }
        }
    }


    /**
     * 取消订阅event事件
     */
    fun unregisterEvent(listener: FbOnEventListener) {
        when (listener) {
            is OnHtmlUpdateListener -> {
                // The path is derived the same way as at registration so that the same set is
                // found.
                val url = listener.url.toHttpUrlOrNull()?.encodedPath
                if (!url.isNullOrEmpty()) {
                    // 从监听列表中移除指定监听器
                    onHtmlUpdateListeners.computeIfPresent(url) { _, listeners ->
                        listeners.remove(listener)
                        // 如果列表为空则清理整个条目
                        // Empty entries are removed so the map does not keep paths with no
                        // listeners.
                        if (listeners.isEmpty()) null else listeners
                    }
                }
            }
        }
    }
}
