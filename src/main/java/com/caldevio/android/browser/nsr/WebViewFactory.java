/*
 * Builds and prepares the FbWebView instances that the NSR pools and request fallback use. create
 * picks a context, optionally through the host's context provider, and otherwise uses the caller's
 * context. It returns null when no WebView package is available or construction throws. Otherwise
 * it lays the new view out at screen size inside a detached FrameLayout, so the view has real
 * dimensions before it is attached anywhere. initWebView runs on a view before it loads: it
 * attaches a fresh plugin, applies settings, lets the NSR handler set the view up, and installs a
 * client from makeWebViewClient that reports page-finished and error callbacks back to that same
 * FbWebView.
 */
package com.caldevio.android.browser.nsr;

import android.content.Context;
import android.net.http.SslError;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.webkit.WebViewCompat;

import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.caldevio.android.browser.FbManager;
import com.caldevio.android.browser.extension.FbPlugin;
import com.caldevio.android.browser.interfaces.NsrWebViewContextProvider;
import com.caldevio.android.browser.utils.DevUtil;
import com.caldevio.android.browser.utils.Logger;

/**
 * Static factory for creating and initializing WebViews for NSR.
 */
class WebViewFactory {

    /**
     * Applies the default WebView configuration for the current URL.
     */
    private static void configureSettings(String url, BridgeWebView webView) {
        FbManager fbBrowserManager = FbManager.INSTANCE;
        // The debug flag is applied through a static WebView call, so it affects every WebView in
        // the process, not only this one.
        WebView.setWebContentsDebuggingEnabled(fbBrowserManager.getDebugMode());
        WebSettings settings = webView.getSettings();
        settings.setAppCacheEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setDatabaseEnabled(true);
        settings.setSavePassword(false);
        // URLs the domain checker accepts use the normal HTTP cache (LOAD_DEFAULT); every other
        // URL bypasses the cache with LOAD_NO_CACHE.
        boolean isTraceUrl = (boolean) fbBrowserManager.getLyDomainChecker().invoke(url);
        if (isTraceUrl) {
            settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        } else {
            settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        }
        // Keep the text size at 100% regardless of the system font size.
        settings.setTextZoom(100);

        // Together these lay the page out at the width from its viewport meta tag and zoom out so
        // the page fits the view.
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);

        settings.setAllowFileAccess(true);
        settings.setAllowContentAccess(true);
        // To load local file resources
        settings.setAllowFileAccessFromFileURLs(fbBrowserManager.getDebugMode());

        // Enable JavaScript.
        settings.setJavaScriptEnabled(true);

        // Remove JavaScript interfaces for stricter security hardening.
        webView.removeJavascriptInterface("searchBoxJavaBridge_");
        webView.removeJavascriptInterface("accessibility");
        webView.removeJavascriptInterface("accessibilityTraversal");
    }

    /**
     * Initializes the WebView and binds interactive plugins.
     */
    public static void initWebView(FbWebView webView, String url) {
        // A new plugin is created on each call, so a view taken from the idle pool and initialized
        // for another URL gets a plugin set up for the new URL instead of keeping the old one.
        webView.plugin = new FbPlugin();
        webView.plugin.onWebViewInit(url); // setup interactive plugins

        // Apply WebView settings.
        configureSettings(url, webView);

        // Let the NSR handler set up the WebView.
        FbManager.INSTANCE.getNsrWebViewHandler().setupWebView(webView);

        // Use FbWebViewClient to detect page-finished events.
        webView.setWebViewClient(makeWebViewClient(webView, url));

        // Runs last, so the plugin sees the view with its settings, handler setup and client
        // already in place.
        webView.plugin.onWebViewInitEnd(webView, url);
    }

    /**
     * Creates a new WebView instance and performs a fixed-size initial layout.
     *
     * @return The new WebView, or null if creation fails.
     */
    public static @Nullable FbWebView create(
            @NonNull Context context,
            @Nullable String url,
            @NonNull NsrWebViewContextProvider.CreateSource source
    ) {
        // Any exception thrown while building the view is caught below; the method logs it in
        // debug mode, passes it to DevUtil.throwIfDebug and returns null.
        try {
            Context actualContext;
            NsrWebViewContextProvider contextProvider = FbManager.INSTANCE.getNsrWebViewContextProvider();
            // A provider may substitute the context; if it returns null or throws, creation
            // continues with the caller's context.
            if (contextProvider != null) {
                try {
                    actualContext = contextProvider.provideContext(context, url, source);
                    if (actualContext == null) {
                        actualContext = context;
                    }
                } catch (Exception e) {
                    DevUtil.throwIfDebug(e);
                    actualContext = context;
                }
            } else {
                actualContext = context;
            }

            // Returns null instead of throwing when no WebView package is currently available.
            if (WebViewCompat.getCurrentWebViewPackage(actualContext) == null) {
                return null;
            }

            FbWebView webView = new FbWebView(actualContext);

            DisplayMetrics metrics = actualContext.getResources().getDisplayMetrics();
            // Each size is clamped to at least 1 pixel, so the sizes and measure specs below are
            // never zero; metrics reporting a width of 0 give 1.
            int width = Math.max(metrics.widthPixels, 1);
            int height = Math.max(metrics.heightPixels, 1);
            // Logged with isError false and no exception; output appears only in debug mode.
            trackCreateDebugInfo(
                    context,
                    actualContext,
                    url,
                    source,
                    metrics,
                    width,
                    height,
                    false,
                    null
            );
            // Size the WebView to the screen.
            webView.setLayoutParams(new ViewGroup.LayoutParams(width, height));

            // Create a temporary FrameLayout to force layout immediately.
            FrameLayout ly = new FrameLayout(actualContext);
            ly.setLayoutParams(
                    new FrameLayout.LayoutParams(
                            FrameLayout.LayoutParams.MATCH_PARENT,
                            FrameLayout.LayoutParams.MATCH_PARENT
                    )
            );
            // Replaces the plain ViewGroup params set above with FrameLayout params of the same
            // size, matching the parent the view is added to next.
            webView.setLayoutParams(new FrameLayout.LayoutParams(width, height));

            ly.addView(webView);
            // Measuring and laying out with EXACTLY specs gives the detached view a real size, for
            // example 1080×2400, before any window holds it, so a page rendered in the background
            // sees screen dimensions.
            ly.measure(
                    View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY)
            );
            ly.layout(0, 0, width, height);

            return webView;

        } catch (Exception e) {
            // The failure entry passes the original context for both contexts and a 0×0 size,
            // because the actual context and metrics may not have been obtained when the exception
            // was thrown.
            trackCreateDebugInfo(
                    context,
                    context,
                    url,
                    source,
                    context.getResources().getDisplayMetrics(),
                    0,
                    0,
                    true,
                    e
            );
            DevUtil.throwIfDebug(e);
            return null;
        }
    }

    /**
     * Creates the default WebViewClient and forwards selected platform callbacks to FbWebView.
     */
    static @NonNull FbWebViewClient makeWebViewClient(FbWebView webView, String url) {
        // The anonymous client captures the FbWebView passed in, and each callback reports to that
        // instance rather than to the view argument.
        return new FbWebViewClient(webView) {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // After the base handling runs, the view checks whether its NSR render succeeded.
                webView.checkNsrRenderResult();
            }

            // This overload exists only on API 23 and newer; it reports the request URL and the
            // WebResourceError code under the "NORMAL" type, and it is called for subresource
            // requests as well as the main page.
            @RequiresApi(api = Build.VERSION_CODES.M)
            @Override
            public void onReceivedError(
                    WebView view,
                    WebResourceRequest request,
                    WebResourceError error
            ) {
                super.onReceivedError(view, request, error);
                webView.onReceivedError(
                        "NORMAL",
                        request.getUrl().toString(),
                        error.getErrorCode()
                );
            }

            @Override
            public void onReceivedHttpError(
                    WebView view,
                    WebResourceRequest request,
                    WebResourceResponse errorResponse
            ) {
                // Reports the response status code, for example 404, under the "HTTP_ERROR" type.
                super.onReceivedHttpError(view, request, errorResponse);
                webView.onReceivedError(
                        "HTTP_ERROR",
                        request.getUrl().toString(),
                        errorResponse.getStatusCode()
                );
            }

            @Override
            public void onReceivedSslError(
                    WebView view,
                    SslErrorHandler handler,
                    SslError error
            ) {
                // The handler goes to the base client unchanged; this override only adds a report
                // of the error's URL and its primary SSL error code.
                super.onReceivedSslError(view, handler, error);
                webView.onReceivedError(
                        "SSL_ERROR",
                        error.getUrl(),
                        error.getPrimaryError()
                );
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                // On API 23 and newer the three-argument overload already reports the error.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                    webView.onReceivedError(
                            "NORMAL",
                            failingUrl,
                            errorCode
                    );
                }
            }
        };
    }

    /**
     * Builds one comma-separated debug line for a creation attempt, covering the source, the
     * context classes, whether the context was substituted, the size and density figures, and any
     * exception class.
     */
    private static void trackCreateDebugInfo(
            @NonNull Context baseContext,
            @NonNull Context actualContext,
            @Nullable String url,
            @NonNull NsrWebViewContextProvider.CreateSource source,
            @NonNull DisplayMetrics metrics,
            int width,
            int height,
            boolean isError,
            @Nullable Exception error
    ) {
        // Returns before building anything when not in debug mode, so no string work happens in
        // that case.
        if (!FbManager.INSTANCE.getDebugMode()) {
            return;
        }

        StringBuilder builder = new StringBuilder();
        builder.append("source=").append(source.name()).append(", ");
        builder.append("baseContext=").append(baseContext.getClass().getSimpleName()).append(", ");
        builder.append("actualContext=").append(actualContext.getClass().getSimpleName()).append(", ");
        // Compares by reference, so the value is true only when the provider returned a different
        // context object.
        builder.append("wrapped=").append(baseContext != actualContext).append(", ");
        // A null URL is written as empty; idle-pool creations pass null here.
        builder.append("url=").append(url == null ? "" : url).append(", ");
        builder.append("widthPx=").append(width).append(", ");
        builder.append("heightPx=").append(height).append(", ");
        builder.append("density=").append(metrics.density).append(", ");
        builder.append("scaledDensity=").append(metrics.scaledDensity).append(", ");
        builder.append("densityDpi=").append(metrics.densityDpi).append(", ");
        builder.append("screenWidthDp=").append(actualContext.getResources().getConfiguration().screenWidthDp).append(", ");
        builder.append("screenHeightDp=").append(actualContext.getResources().getConfiguration().screenHeightDp).append(", ");
        builder.append("isError=").append(isError);

        // Only the exception's simple class name is logged, not its message or stack trace.
        if (error != null) {
            builder.append(", ").append("error=").append(error.getClass().getSimpleName());
        }

        Logger.getInstance().log("CreateDebugInfo: " + builder);
    }

}
