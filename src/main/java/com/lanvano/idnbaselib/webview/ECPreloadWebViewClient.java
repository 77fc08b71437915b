/*
 * Extends the JS bridge client with an ECWebViewProxyCore. Page start, page finish and error
 * callbacks go first to the superclass and then to the proxy, and the proxy may answer resource
 * requests ahead of the superclass's response. The constructor registers bridge handlers that let
 * page scripts ask about the cache and preload switches. When preloading is enabled it also
 * exposes a JavaScript error sink. Loss of the render process is reported as a monitor event with
 * the page path and WebView details.
 */
package com.lanvano.idnbaselib.webview;

import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.text.TextUtils;
import android.webkit.RenderProcessGoneDetail;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.github.lzyzsd.jsbridge.BridgeWebViewClient;
import com.lanvano.idnbaselib.utils.DevUtil;
import com.lanvano.idnbaselib.utils.ThirdPartEventUtils;
import com.lanvano.idnbaselib.webview.performance.ECWebViewProxyCore;

import java.util.HashMap;
import java.util.Map;

public class ECPreloadWebViewClient extends BridgeWebViewClient {

    private final ECWebViewProxyCore webViewProxy;
    private final boolean preloadEnabled;

    public ECPreloadWebViewClient(BridgeWebView webView, @NonNull ECWebViewProxyCore webViewProxy, boolean preloadEnabled) {
        super(webView);
        this.webViewProxy = webViewProxy;
        this.preloadEnabled = preloadEnabled;
        // Each handler replies with a string: the two cache queries send "true" or "false" from
        // the proxy, and the two switch queries send ECWebResourceManager's switch state, which is
        // "NULL" until a resource config has arrived.
        webView.registerHandler("isAppResourceCache", (data, function) -> {
            function.onCallBack(String.valueOf(webViewProxy.isFbPluginActive()));
        });
        webView.registerHandler("isAppHTMLCache", (data, function) -> {
            function.onCallBack(String.valueOf(webViewProxy.isFbPluginEnabled()));
        });
        webView.registerHandler("isAppH5PreloadSwitchEnable", (data, function) -> {
            function.onCallBack(ECWebResourceManager.getInstance().getPreloadSwitchState());
        });
        webView.registerHandler("isAppH5HtmlPreloadSwitchEnable", (data, function) -> {
            function.onCallBack(ECWebResourceManager.getInstance().getHtmlPreloadSwitchState());
        });
        // The proxy's JS error injection is switched by the same flag that registers
        // NATIVE_ERROR_HANDLER, so the two stay in step.
        if (preloadEnabled) {
            webView.addJavascriptInterface(new JsCrashReceiveInterface(webViewProxy), "NATIVE_ERROR_HANDLER");
        }
        webViewProxy.setJsErrorInjectEnabled(preloadEnabled);
    }

    /**
     * Returns the current WebView provider's versionName on API 26 and above. It returns an empty
     * string on older devices, when no package or name is available, or when the lookup throws.
     */
    private String getWebViewVersion() {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                PackageInfo webViewPackage = WebView.getCurrentWebViewPackage();
                if (webViewPackage != null && !TextUtils.isEmpty(webViewPackage.versionName)) {
                    return webViewPackage.versionName;
                }
            }
        } catch (Exception ignored) {
        }
        return  "";
    }

    /**
     * Adds the path only when the view has a non-empty URL, and didCrash on API 26+ (false if
     * detail is null). It adds rendererPriorityAtExit on API 29+ when detail exists, and always
     * adds the WebView version. Any exception is caught so reporting cannot break the callback.
     */
    private void reportRenderProcessGone(WebView view, RenderProcessGoneDetail detail) {
        try {
            Map<String, String> map = new HashMap<>();
            String path = "";
            String url = view != null ? view.getUrl() : "";
            if (!TextUtils.isEmpty(url)) {
                Uri uri = Uri.parse(url);
                path = uri.getPath();
                map.put("path", path);
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                boolean didCrash = detail != null && detail.didCrash();
                map.put("didCrash", didCrash + "");
            }
            if (detail != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                map.put("rendererPriorityAtExit", detail.rendererPriorityAtExit() + "");
            }
            map.put("webViewVersion", getWebViewVersion());
            ThirdPartEventUtils.sendMonitorEventWithParams("wvcRenderProcessGone", map);
        } catch (Exception e) {
            DevUtil.throwIfDebug(e);
        }
    }

    @Override
    public void onLoadResource(WebView view, String url) {
        super.onLoadResource(view, url);
    }

    @CallSuper
    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        webViewProxy.onPageFinished(url);
    }

    @Override
    @CallSuper
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        webViewProxy.onPageStarted(view, url);
    }

    @CallSuper
    @Override
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        super.onReceivedError(view, request, error);
        webViewProxy.onReceivedError(view, request, error);
    }

    @CallSuper
    @Override
    public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
        super.onReceivedHttpError(view, request, errorResponse);
        webViewProxy.onReceivedHttpError(view, request, errorResponse);
    }

    @CallSuper
    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        webViewProxy.onReceivedSslError(view, error);
    }

    @Override
    public boolean onRenderProcessGone(WebView view, RenderProcessGoneDetail detail) {
        // The event is sent first; the superclass's return value then decides whether the renderer
        // loss counts as handled.
        reportRenderProcessGone(view, detail);
        return super.onRenderProcessGone(view, detail);
    }

    @CallSuper
    @Nullable
    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
        // The superclass runs first for every request. Its result is returned when the request or
        // URL is null, or when the proxy yields null, so a proxy response takes precedence.
        WebResourceResponse couldPreloadFileRequest = super.shouldInterceptRequest(view, request);
        if (request == null || request.getUrl() == null) {
            return couldPreloadFileRequest;
        }
        if (webViewProxy != null) {
            WebResourceResponse response = webViewProxy.shouldInterceptRequest(view, request.getUrl().toString());
            if (response != null) {
                return response;
            }
        }
        return couldPreloadFileRequest;
    }

    @CallSuper
    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        super.onReceivedError(view, errorCode, description, failingUrl);
        webViewProxy.onReceivedError(view, errorCode, description, failingUrl);
    }

    @CallSuper
    @Nullable
    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
        // This older string-URL overload skips the superclass and returns only what the proxy
        // gives, or null for an empty URL.
        if (TextUtils.isEmpty(url)) return null;
        if (webViewProxy == null) return null;
        return webViewProxy.shouldInterceptRequest(view, url);
    }


}
