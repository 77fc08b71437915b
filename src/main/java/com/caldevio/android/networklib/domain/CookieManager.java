package com.caldevio.android.networklib.domain;

import androidx.annotation.NonNull;

import com.caldevio.android.networklib.domain.model.ICookieCallback;
import com.caldevio.android.networklib.domain.utils.CollectionsUtil;
import com.caldevio.android.networklib.domain.utils.DomainMonitorUtil;
import com.caldevio.android.networklib.domain.utils.DomainUtil;

import io.sentry.ISpan;
import io.sentry.SpanStatus;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;
import okhttp3.Request;
import okhttp3.Response;

/**
 * This class carries cookies from the original host over to a retried host. When a callback is
 * set, it always takes precedence over the cookie jar for both saving and loading. With neither
 * set, nothing is saved or loaded.
 */
public class CookieManager {
    CookieJar cookieJar;
    ICookieCallback callback;

    public CookieManager(CookieJar cookieJar) {
        this.cookieJar = cookieJar;
    }

    public CookieManager(ICookieCallback callback) {
        this.callback = callback;
    }

    public CookieManager(CookieJar cookieJar, ICookieCallback callback) {
        this.cookieJar = cookieJar;
        this.callback = callback;
    }

    protected ICookieCallback getCallback() {
        return callback;
    }

    protected CookieJar getCookieJar() {
        return cookieJar;
    }

    /**
     * 从响应中保存 Cookie
     *
     * <p>支持两种方式：
     * <ol>
     *   <li>使用 ICookieCallback（优先）：如果设置了 callback，使用 callback.saveCookies()
     *   保存 Cookie。</li>
     *   <li>使用 CookieJar：如果未设置 callback，使用 CookieJar.saveFromResponse()。</li>
     * </ol>
     *
     * @param originalUrl 原始请求的 URL（重试前的 URL）
     * @param requestUrl 重试请求使用的 URL（重试后的 URL），用于 Cookie 的解析与保存
     * @param response HTTP 响应对象，从中提取 Cookie 信息
     * @throws IOException Cookie 解析或保存时可能抛出的异常
     */
    protected void saveCookieFromResponse(@NonNull HttpUrl originalUrl, @NonNull HttpUrl requestUrl, Response response) throws IOException {
        // A null response is accepted and saves nothing.
        if (response == null) {
            return;
        }
        // 如果有 callback 就使用 callback 保存 cookie
        if (this.getCallback() != null) {
            this.getCallback().saveCookies(requestUrl, response);
            return;
        }
        // 否则使用 cookieJar 保存
        if (this.getCookieJar() != null) {
            List<Cookie> cookies = new ArrayList<>();
            for (String header : response.headers("Set-Cookie")) {
                // Cookies are parsed against the retried URL, so domain matching uses the new
                // host. Headers that do not parse are dropped.
                Cookie cookie = Cookie.parse(requestUrl, header);
                if (cookie != null) {
                    cookies.add(cookie);
                }
            }
            // This receives an empty list when the response has no Set-Cookie headers.
            this.getCookieJar().saveFromResponse(requestUrl, cookies);
        }
    }

    /**
     * 为新请求设置 Cookie
     *
     * <p>支持两种方式（与 saveCookieFromResponse 对应）：
     * <ol>
     *   <li>使用 ICookieCallback（优先）：如果设置了 callback，使用 callback.loadCookies()
     *   加载 Cookie。</li>
     *   <li>使用 CookieJar：如果未设置 callback，使用 CookieJar.loadForRequest()。</li>
     * </ol>
     *
     * <p>没有可用的 Cookie 时只上报 cookie_empty，不添加请求头。</p>
     *
     * @param originalUrl 原始请求的 URL（重试前），用于从 CookieJar 加载 Cookie
     * @param builder 新请求的构建器，Cookie 将被添加到此构建器中
     * @throws IOException Cookie 加载时可能抛出的异常
     */
    protected void setCookieForNewRequest(@NonNull HttpUrl originalUrl, Request.Builder builder) throws IOException {
        // Cookies are loaded by the original URL, so those stored for the host used before the
        // retry follow the request to the new host.
        List<Cookie> list = new ArrayList<>();
        if (this.getCallback() != null) {
            list = this.getCallback().loadCookies();
        } else if (this.getCookieJar() != null) {
            list = this.getCookieJar().loadForRequest(originalUrl);
        }
        // For a null or empty list, this reports cookie_empty and adds no Cookie header.
        if (CollectionsUtil.isNullOrEmpty(list)) {
            ISpan transaction = DomainMonitorUtil.startSpan("cookie_empty");
            String host = originalUrl != null
                    ? originalUrl.host() + DomainUtil.getPath2(originalUrl)
                    : "null";
            transaction.setTag("originalUrl", host);
            transaction.finish(SpanStatus.INTERNAL_ERROR);
            return;
        }
        // This builds one header such as "a=1; b=2". Only name and value are sent, and cookie
        // attributes are left out.
        StringBuilder result = new StringBuilder();
        for (Cookie cookie : list) {
            if (result.length() > 0) {
                result.append("; ");
            }
            result.append(cookie.name()).append("=").append(cookie.value());
        }
        builder.addHeader("Cookie", result.toString());
    }
}
