package com.caldevio.android.browser.interfaces;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * NSR WebView Context 提供者
 */
public interface NsrWebViewContextProvider {

    /**
     * 提供用于创建 WebView 的 Context
     *
     * @param baseContext 原始的 Context
     * @param targetUrl   目标 URL (可能为空)
     * @param source      调用来源或时机
     * @return 传递给 WebView 构造函数的 Context
     */
    @NonNull
    Context provideContext(@NonNull Context baseContext, @Nullable String targetUrl, @NonNull CreateSource source);

    /**
     * Passed to provideContext so the returned Context can depend on when the WebView is being
     * created.
     */
    enum CreateSource {
        PRELOAD_CACHE,
        PRELOAD_RENDER,
        REQUEST_FALLBACK
    }
}
