/*
 * Builds WebView instances and wires them up for web pages. create makes a WebViewInstance on a
 * cached window context, pre-measures it at full screen size and reports timing to a Sentry
 * transaction. configureWebViewWithOptions applies WebSettings, attaches a chrome client and a web
 * view client, registers bridge handlers, syncs cookies and then hands everything to
 * instance.init. Both clients send their events back to the IWebViewInstance. Work that needs the
 * web page is queued through runWhenPageAttached. Static state shared by all calls is a creation
 * counter and the window context cached on the first create.
 */
package com.lanvano.easycash.business.nsrender;

import android.annotation.TargetApi;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ConsoleMessage;
import android.webkit.PermissionRequest;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.lanvano.easycash.ECServerApiConfig;
import com.lanvano.easycash.EasyCashApplication;
import com.lanvano.easycash.R;
import com.lanvano.easycash.utils.HeaderInfoHelper;
import com.lanvano.easycash.utils.MarkdownHyperlinkUtil;
import com.lanvano.easycash.utils.YqdUtils;
import com.lanvano.easycash.widght.webViewPart.CookieManagerHelper;
import com.lanvano.easycash.widght.webViewPart.EasyCashJsBridgeHandler;
import com.lanvano.idnbaselib.utils.EcUriUtil;
import com.lanvano.idnbaselib.utils.GeneralUtil;
import com.lanvano.idnbaselib.utils.ThirdPartEventUtils;
import com.lanvano.idnbaselib.webview.ECPreloadWebViewClient;
import com.lanvano.idnbaselib.webview.performance.ECWebViewProxyCore;
import com.lanvano.supertoolkit.customtools.Logger;
import com.lanvano.supertoolkit.phonetools.AdaptScreenUtil;
import com.lanvano.supertoolkit.resourcetools.ContextProvider;
import com.lanvano.supertoolkit.widgets.BaseUtils;
import com.caldevio.android.browser.extension.FbPlugin;

import io.sentry.ITransaction;
import io.sentry.Sentry;
import io.sentry.SpanStatus;

import java.util.HashMap;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * All members are static. The counter feeds the "counts" tag, so the third call to create tags
 * "3".
 */
class WebViewFactory {
    
    // 成员变量
    private static final AtomicInteger creationCounter = new AtomicInteger(0);
    /**
     * Set only while still null. If createWindowContext returns null, the next create tries again
     * and meanwhile falls back to the caller's context.
     */
    private static volatile Context appContext;

    /**
     * 配置 WebView 的完整初始化
     */
    public static void configureWebView(String originalUrl, IWebViewInstance instance) {
        // Both flags are true, so cookies are always synced, with forceSync on.
        configureWebViewWithOptions(originalUrl, instance, true, true);
    }

    /**
     * 按选项配置 WebView
     */
    public static void configureWebViewWithOptions(String originalUrl, IWebViewInstance instance, boolean forceSync, boolean enableJsBridge) {
        // 1. 基础 URL 处理
        String url = YqdUtils.identityString(originalUrl);
        
        // 2. 创建并配置性能代理核心
        ECWebViewProxyCore webViewProxyCore = new ECWebViewProxyCore(new FbPlugin());
        // One proxy core is shared by the web view client and, through init, by the instance. Its
        // third-party checker is set later but before init.
        webViewProxyCore.onWebViewInit(url);
        
        
        // 3. 获取底层 WebView
        BridgeWebView bridgeWebView = instance.getWebView();
        
        // 4. WebSettings 配置
        WebSettings webSettings = bridgeWebView.getSettings();
        
        // 5. WebView 基础配置
        bridgeWebView.setVerticalScrollBarEnabled(false);
        
        // JavaScript 配置
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setDatabaseEnabled(true);
        
        // 文件访问配置
        webSettings.setAllowFileAccess(true);
        webSettings.setAllowContentAccess(true);
        
        // 缓存配置
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        
        // 视图配置
        webSettings.setUseWideViewPort(true);
        // With a wide viewport and overview mode, a page without a viewport meta tag is zoomed out
        // to fit the screen width.
        webSettings.setLoadWithOverviewMode(true);
        
        // 混合内容配置
        webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        
        // 背景透明
        bridgeWebView.setBackgroundColor(Color.TRANSPARENT);
        
        // 6. 设置 WebChromeClient
        bridgeWebView.setWebChromeClient(generateWebChromeClient(instance,url));

        // 7. 设置 WebViewClient
        bridgeWebView.setWebViewClient(generateWebViewClient(webViewProxyCore, instance, url));
        
        // 8. 设置 User-Agent
        webSettings.setUserAgentString(HeaderInfoHelper.buildUserAgent(ContextProvider.getAppContext()) + webSettings.getUserAgentString());
        
        // 9. 配置 JavaScript Bridge Handler
        EasyCashJsBridgeHandler jsBridgeHandler = new EasyCashJsBridgeHandler();
        // Handlers are registered only when isTrustedUrl accepts the initial URL. The handler
        // object is passed to init either way, with nothing registered on it for other URLs.
        if (YqdUtils.isTrustedUrl(url)) {
            jsBridgeHandler.registerHandlers(bridgeWebView);
        }
        
        // 10. 初始化 Cookie
        if (enableJsBridge) {
            // The enableJsBridge flag gates only this cookie sync. Bridge handler registration
            // above ignores it.
            CookieManagerHelper.syncCookies(EasyCashApplication.getInstance().getUserSession(), url,forceSync);
        }
        
        // 11. 设置第三方 URL 检查器
        webViewProxyCore.setThirdPartyChecker(checkUrl -> !YqdUtils.isTrustedUrl(checkUrl));

        // 12. 初始化 WebView 实例
        instance.init(url, webViewProxyCore, jsBridgeHandler);
    }

    /**
     * Returns null if any step throws, after the transaction is finished with INTERNAL_ERROR. The
     * counter has already been incremented by then.
     */
    @Nullable
    public static IWebViewInstance create(Context activityOrAppContext) {
        if (appContext == null) {
            // Cached once, so later WebViews reuse this context whatever context later callers
            // pass.
            appContext = ContextProvider.createWindowContext(activityOrAppContext);
        }
        ITransaction transaction = Sentry.startTransaction("CreateWebView", "monitor");
        try {
            // Incremented before the work starts, so failed creations are counted too.
            transaction.setTag("counts", creationCounter.incrementAndGet() + "");
            long start = System.currentTimeMillis();
            // Falls back to the caller's context when no window context could be made.
            Resources resources = appContext != null ? appContext.getResources() : activityOrAppContext.getResources();
            Context context = appContext != null ? appContext : activityOrAppContext;
            // The resources are adapted before the WebView is built. They are adapted again only
            // if the new WebView's density still equals the unmodified system density.
            AdaptScreenUtil.adapt(resources, 375);
            IWebViewInstance webViewInstance = new WebViewInstance(context);
            if (webViewInstance.getWebView().getResources().getDisplayMetrics().density == Resources.getSystem().getDisplayMetrics().density) {
                AdaptScreenUtil.adapt(resources, 375);
            }
            // Physical screen size from the system resources, ignoring any adaptation. For
            // example, 1080x2340 gives EXACTLY specs of 1080 and 2340.
            final DisplayMetrics dm = Resources.getSystem().getDisplayMetrics();
            final int width = dm.widthPixels;
            final int height = dm.heightPixels;
            webViewInstance.getWebView().setLayoutParams(new ViewGroup.LayoutParams(width, height));
            // This temporary container uses the caller's context, not the cached one. It exists
            // only to measure and lay out the WebView.
            FrameLayout frameLayout = new FrameLayout(activityOrAppContext);
            frameLayout.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            // Replaces the plain params set above with FrameLayout params, which the container
            // uses for layout.
            webViewInstance.getWebView().setLayoutParams(new FrameLayout.LayoutParams(width, height));
            frameLayout.addView(webViewInstance.getWebView());
            int myWidthSpec = View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY);
            int myHeightSpec = View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY);
            // 3.计算view的宽高
            frameLayout.measure(myWidthSpec, myHeightSpec);
            frameLayout.layout(0, 0, width, height);
            // Detaches the WebView after layout. A view that still has a parent cannot be added to
            // another container.
            frameLayout.removeAllViews();

            // Logs the elapsed milliseconds from start to here.
            Logger.getInstance().log("nsrtag createWebview init " + (System.currentTimeMillis() - start));
            transaction.finish(SpanStatus.OK);
            return webViewInstance;
        } catch (Exception e) {
            transaction.finish(SpanStatus.INTERNAL_ERROR);
            return null;
        }
    }

    @NonNull
    static WebChromeClient generateWebChromeClient(IWebViewInstance webViewInstance, String url) {
        return new WebChromeClient() {
            @Override
            public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
                // Console messages get only the default handling.
                return super.onConsoleMessage(consoleMessage);
            }


            @Override
            public void onPermissionRequest(final PermissionRequest request) {
                Uri origin = request.getOrigin();
                // A null origin, or one isTrustedUrl rejects, is denied. Otherwise every requested
                // resource is granted.
                if (origin != null && YqdUtils.isTrustedUrl(origin.toString())) {
                    request.grant(request.getResources());
                } else {
                    request.deny();
                }
            }

            @Override
            public void onReceivedTitle(WebView webView, String title) {
                super.onReceivedTitle(webView, title);
                // A non-empty title is passed through. An empty title becomes the app name only
                // when the URL captured at configure time is outside web server 3's registrable
                // domain. Otherwise the title is left as it is.
                if (!TextUtils.isEmpty(title)) {

                    // The web page is read only inside the runWhenPageAttached callback.
                    webViewInstance.runWhenPageAttached(() -> webViewInstance.getWebPage().setTitle(title));
                } else if (!YqdUtils.isSameRegistrableDomain(ECServerApiConfig.getInstance().getWebServer3(), (url))) {
                    webViewInstance.runWhenPageAttached(() -> {
                        webViewInstance.getWebPage().setTitle(R.string.app_name);
                    });
                }
            }

            @Override
            @TargetApi(21)
            public boolean onShowFileChooser(
                    final WebView webView,
                    final ValueCallback<Uri[]> filePathCallback,
                    final FileChooserParams fileChooserParams) {
                webViewInstance.runWhenPageAttached(() -> webViewInstance.getWebPage().onShowFileChooser(webView, filePathCallback, fileChooserParams));
                // Returning true tells WebView the chooser is handled. The page must later invoke
                // filePathCallback.
                return true;
            }
        };
    }

    @NonNull
    static WebViewClient generateWebViewClient(ECWebViewProxyCore webViewProxyCore, IWebViewInstance webViewInstance, String url) {
        // The native JS handler flag is read from the user session once, when the client is
        // created.
        return new ECPreloadWebViewClient(webViewInstance.getWebView(), webViewProxyCore,EasyCashApplication.getInstance().getUserSession().getEcConfig().appCustomConfig.isEnableNativeJsHandler) {
            // Counts calls to the WebResourceRequest overload of shouldInterceptRequest. The
            // String overload does not advance it.
            int index = 0;

            // 仅在第二次拦截请求时注入环境 JS
            private void injectEnvJsOnce(WebView webView) {
                // Injects only on the second call: index 0 skips, 1 injects, 2 and later skip. The
                // post moves the injection onto the WebView's thread, because interception runs
                // off the UI thread.
                if (index == 1) {
                    webView.post(() -> {
                        YqdUtils.injectEnvJs(webView);
                    });
                }
                index++;
            }

            @Override
            public void onPageFinished(WebView webView, String s) {
                // The checker is false only for a preloaded instance that finishes at the NSR
                // route path, for example a preloaded page at that path. In that case the page
                // gets neither onPageReady nor webPageFinished, while the instance and proxy core
                // still do.
                super.onPageFinished(webView, s);
                //是h5,没有预请求,或者预请求不是
                boolean legacyFirstPageChecker = !webViewInstance.isPreloaded() ||
                        !TextUtils.equals(BaseUtils.getUriPath((s)), BaseUtils.getUriPath(NsrConfigCenter.getInstance().getNsrRouteUrl()));
                // onPageFinished can arrive before loading completes, so readiness is signalled
                // only at progress 100.
                if (webView.getProgress() >= 100) {
                    webViewInstance.onPageFinished(webView, s);
                    // Reports the URL captured at configure time, not the finished URL s.
                    webViewProxyCore.onPageReady(url, "", true);
                    if (legacyFirstPageChecker) {
                        webViewInstance.runWhenPageAttached(() -> {
                            webViewInstance.getWebPage().onPageReady("", true);
                        });
                    }
                }
                // Unlike the ready signal, this runs on every onPageFinished call, at any
                // progress.
                if (legacyFirstPageChecker) {
                    webViewInstance.runWhenPageAttached(() -> webViewInstance.getWebPage().webPageFinished(webView));
                }
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // Env JS is injected at every page start, in addition to the single injection from
                // interception.
                YqdUtils.injectEnvJs(view);
                webViewInstance.onPageStarted(url, favicon);
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                String failingUrl = request.getUrl().toString();
                // getErrorCode exists only from API 23, so older versions report -2.
                int code = Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? error.getErrorCode() : -2;
                int cancelCode = webViewInstance.resolveErrorCode(view, failingUrl, code);
                // Passes 2 here and 1 in onReceivedHttpError. The last argument is true when
                // resolveErrorCode returned -2.
                webViewInstance.onReceivedError(2, cancelCode, failingUrl, code, cancelCode == -2);
                // Logged for every failing request that has a URL, with no main-frame check.
                if (!TextUtils.isEmpty(failingUrl) && error != null) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        String addMes = "";
                        if (view != null) {
                            // Prefixes the WebView's current URL so the log shows which page the
                            // failing resource belonged to.
                            addMes += "Url：" + view.getUrl() + "，";
                        }
                        Logger.getInstance().log(addMes + "code: " + error.getErrorCode() + ", description: " + error.getDescription());
                        ThirdPartEventUtils.logWebError(ContextProvider.getAppContext(), "idn_BaseWebAct_onReceivedError_with_error", request.getUrl().getPath(), error.getErrorCode(), error.getDescription().toString());
                    } else {
                        // Before API 23 the error object cannot be read, so -999 and an empty
                        // description are sent.
                        ThirdPartEventUtils.logWebError(ContextProvider.getAppContext(), "idn_BaseWebAct_onReceivedError_with_error", request.getUrl().getPath(), -999, "");
                    }
                }
            }

            @Override
            public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
                super.onReceivedHttpError(view, request, errorResponse);
                String url = request.getUrl().toString();
                // Only a failure of the document itself is reported to the instance. Subresource
                // HTTP errors are logged only. The status code falls back to -2 when there is no
                // response.
                if (TextUtils.equals(url, view.getUrl())) {
                    webViewInstance.onReceivedError(1, -2, url, errorResponse != null ? errorResponse.getStatusCode() : -2, true);
                }
                if (!TextUtils.isEmpty(url)) {
                    // parseHttpError turns the response into the code/message pair used by the
                    // event log.
                    Pair<Integer, String> errorPair = GeneralUtil.parseHttpError(errorResponse);
                    ThirdPartEventUtils.logWebError(ContextProvider.getAppContext(), "idn_BaseWebAct_onReceivedHttpError", request.getUrl().getPath(), errorPair.first, errorPair.second);
                }
            }

            @Override
            public void onReceivedSslError(WebView view, final SslErrorHandler handler, SslError error) {
                super.onReceivedSslError(view, handler, error);
                // Proceeds only when isTrustedCertificate accepts the URL and certificate.
                // Otherwise the page gets the handler and decides.
                if (YqdUtils.isTrustedCertificate(error.getUrl(), error.getCertificate())) {
                    handler.proceed();
                } else {
                    webViewInstance.runWhenPageAttached(() -> webViewInstance.getWebPage().dealThirdPartiesUrlSslError(error.getUrl(), handler));
                }
            }

            @Nullable
            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
                injectEnvJsOnce(view);
                // The preload client may already serve a response here. The NSR fetch replaces it
                // only when it is null or a forced update is configured.
                WebResourceResponse response = super.shouldInterceptRequest(view, request);
                // Applies only when NSR fetching is on and the request's path, from
                // BaseUtils.getUriPath, equals the NSR route path.
                if (NsrConfigCenter.getInstance().isNsrFetchHtmlEnabled() && request.getUrl() != null
                    && (response == null || NsrConfigCenter.getInstance().shouldForceUpdateNsrHtml())
                    //NSR路由的url才处理
                    && TextUtils.equals(BaseUtils.getUriPath(request.getUrl().toString()), BaseUtils.getUriPath(NsrConfigCenter.getInstance().getNsrRouteUrl()))) {
                    final WebResourceResponse nsrResponse = WebViewCore.getInstance().fetchHtml(request.getUrl().toString(), request.getRequestHeaders());
                    // If the fetch returns null, the super response (possibly null) is used, and
                    // WebView loads normally.
                    if (nsrResponse != null) {
                        return nsrResponse;
                    }
                }
                return response;
            }

            @Override
            public boolean shouldOverrideUrlLoading(final WebView webView, final String url) {
                if (TextUtils.isEmpty(url)) {
                    return super.shouldOverrideUrlLoading(webView, url);
                }
                if (!url.startsWith("yy://return/") && !url.startsWith("yy://")) {
                    try {
                        if (url.startsWith("tel:")) {
                            // A tel: URL opens the dialer from the page and is consumed. If no
                            // dialer exists, nothing happens.
                            webViewInstance.runWhenPageAttached(() -> {
                                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse(url));
                                try {
                                    webViewInstance.getWebPage().startActivity(intent);
                                } catch (ActivityNotFoundException e) {
                                }
                            });
                            return true;
                        }
                        if (url.startsWith("mailto:")) {
                            webViewInstance.runWhenPageAttached(() -> EcUriUtil.handleMailtoIntent(webViewInstance.getWebPage().getActivity(), url));
                            return true;
                        }
                    } catch (Exception e) {
                        // An exception while handling tel: or mailto: still consumes the URL, so
                        // WebView never tries to load it.
                        return true;
                    }

                    // alert: links are consumed only for instances tagged "markDownHyperLink" and
                    // only when the handler returns true. Here the page is read directly, not
                    // through runWhenPageAttached.
                    if (webViewInstance.containsTag("markDownHyperLink") && url.startsWith("alert:") && MarkdownHyperlinkUtil.handleMarkdownLink(url, webViewInstance.getWebPage().getActivity())) {
                        return true;
                    }
                    // http and https loads are left to the preload client.
                    if (url.startsWith("http:") || url.startsWith("https:")) {
                        return super.shouldOverrideUrlLoading(webView, url);
                    }
                    // Any other scheme, for example geo:0,0, is opened through ACTION_VIEW after
                    // 300 ms and never loaded in the WebView. Failures such as a missing app are
                    // swallowed.
                    webViewInstance.runWhenPageAttached(() -> {
                        // The no-argument Handler binds to the looper of the thread running the
                        // callback.
                        new Handler().postDelayed(() -> {
                            try {
                                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                                webViewInstance.getWebPage().startActivity(intent);
                            } catch (Exception ignored) {
                            }
                        }, 300);
                    });
                    return true;
                }
                return super.shouldOverrideUrlLoading(webView, url);
            }

            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
                // Same NSR logic as the request overload, but without request headers and without
                // the env JS counter.
                WebResourceResponse response = super.shouldInterceptRequest(view, url);
                if (NsrConfigCenter.getInstance().isNsrFetchHtmlEnabled()
                    && (response == null || NsrConfigCenter.getInstance().shouldForceUpdateNsrHtml())
                    && TextUtils.equals(BaseUtils.getUriPath(url), BaseUtils.getUriPath(NsrConfigCenter.getInstance().getNsrRouteUrl()))) {
                    final WebResourceResponse nsrResponse = WebViewCore.getInstance().fetchHtml(url, new HashMap<String, String>());
                    if (nsrResponse != null) {
                        return nsrResponse;
                    }
                }
                return response;
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                // The super call comes first, then the API check routes the error to the instance.
                super.onReceivedError(view, errorCode, description, failingUrl);
                // On API 23 and newer the three-argument overload already reports the error.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                    int cancelCode = webViewInstance.resolveErrorCode(view, failingUrl, errorCode);
                    webViewInstance.onReceivedError(2, cancelCode, failingUrl, errorCode, cancelCode == -2);
                }
                if (!TextUtils.isEmpty(failingUrl)) {
                    ThirdPartEventUtils.logWebError(ContextProvider.getAppContext(), "idn_BaseWebAct_onReceivedError", Uri.parse(failingUrl).getPath(), errorCode, description);
                }
            }
        };
    }
}
