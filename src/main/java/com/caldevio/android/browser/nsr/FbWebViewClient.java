/*
 * Wraps a BridgeWebViewClient around an FbWebView. Each WebView callback first runs the bridge's
 * own handling and is then forwarded to an optional delegate client, which is set later through
 * setDelegate. Page starts that arrive before a delegate exists are queued and replayed once one
 * is set, and the NSR handler, when present, hears each page start. Load, HTTP and SSL errors are
 * also reported to the view's plugin. For string-URL resource loads, the plugin may supply a
 * response once the delegate declines, keyed by the page URL cached in onPageStarted.
 */
package com.caldevio.android.browser.nsr;

import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Build;
import android.os.Looper;
import android.os.Message;
import android.view.KeyEvent;
import android.webkit.ClientCertRequest;
import android.webkit.HttpAuthHandler;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;

import androidx.annotation.RequiresApi;

import com.github.lzyzsd.jsbridge.BridgeWebViewClient;
import com.caldevio.android.browser.FbManager;
import com.caldevio.android.browser.utils.DevUtil;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.List;

class FbWebViewClient extends BridgeWebViewClient {
    /**
     * The FbWebView this client was built for. Its plugin receives errors and interception calls,
     * and it is the view passed to the NSR handler instead of the callback's WebView argument.
     */
    private final FbWebView webView;
    /**
     * Deferred delegate.onPageStarted calls. The list is filled only while delegate is null and is
     * drained by setDelegate.
     */
    private final List<Runnable> pendingTasks = new ArrayList<>();
    /**
     * Optional client that receives callbacks after this one's own handling. While it is null,
     * most callbacks are simply not forwarded. The exceptions are onPageStarted, which is queued,
     * and onReceivedSslError, which cancels the handler.
     */
    private BridgeWebViewClient delegate;

    // 缓存当前页面url
    private volatile String currentUrl;

    public FbWebViewClient(FbWebView webView) {
        super(webView);
        this.webView = webView;
    }

    /**
     * 获取WebView的当前页面URL
     * @param webView 目标WebView
     * @return 当前页面URL 线程安全 若WebView为null或异常 返回null
     */
    private String getCurrentUrl(WebView webView) {
        if (webView == null) {
            return null;
        }
        try {
            // On the main thread the URL is read directly. On any other thread, such as the one
            // calling shouldInterceptRequest, the read is moved to the main thread and the caller
            // blocks until it finishes.
            if (Looper.myLooper() == Looper.getMainLooper()) {
                return webView.getUrl();
            } else {
                return Flowable.just(webView)
                        .observeOn(AndroidSchedulers.mainThread())
                        .map(view -> view.getUrl() == null ? "" : view.getUrl())
                        .blockingFirst();
            }
        } catch (Exception e) {
            // Failures are handed to DevUtil.throwIfDebug and then fall through to return null.
            DevUtil.throwIfDebug(e);
        }
        return null;
    }

    public void setDelegate(BridgeWebViewClient delegate) {
        this.delegate = delegate;
        // Replays, in arrival order, the onPageStarted calls that came in before a delegate
        // existed. The list is cleared after the replay, so a later setDelegate does not run the
        // same tasks again against the new delegate.
        for (Runnable runnable : pendingTasks) {
            runnable.run();
        }
        pendingTasks.clear();
    }

    @Override
    public void doUpdateVisitedHistory(WebView webView, String url, boolean isReload) {
        super.doUpdateVisitedHistory(webView, url, isReload);
        if (delegate != null) {
            delegate.doUpdateVisitedHistory(webView, url, isReload);
        }
    }

    @Override
    public void onFormResubmission(WebView webView, Message dontResend, Message resend) {
        super.onFormResubmission(webView, dontResend, resend);
        if (delegate != null) {
            delegate.onFormResubmission(webView, dontResend, resend);
        }
    }

    @Override
    public void onLoadResource(WebView webView, String url) {
        super.onLoadResource(webView, url);
        if (delegate != null) {
            delegate.onLoadResource(webView, url);
        }
    }

    @RequiresApi(Build.VERSION_CODES.M)
    @Override
    public void onPageCommitVisible(WebView webView, String url) {
        super.onPageCommitVisible(webView, url);
        if (delegate != null) {
            delegate.onPageCommitVisible(webView, url);
        }
    }

    @Override
    public void onPageFinished(WebView webView, String url) {
        super.onPageFinished(webView, url);
        if (delegate != null) {
            delegate.onPageFinished(webView, url);
        }
    }

    @Override
    public void onPageStarted(WebView webView, String url, Bitmap favicon) {
        super.onPageStarted(webView, url, favicon);
        // Cached first so shouldInterceptRequest can take the page URL from this volatile field
        // without the blocking lookup in getCurrentUrl.
        this.currentUrl = url;
        if (FbManager.INSTANCE.getNsrWebViewHandler() != null) {
            FbManager.INSTANCE.getNsrWebViewHandler().onPageStarted(this.webView, url);
        }
        if (delegate == null) {
            // The lambda captures this call's view, URL and favicon, so the replay passes exactly
            // those. It checks delegate again because setDelegate may have been given null.
            pendingTasks.add(() -> {
                if (delegate != null) {
                    delegate.onPageStarted(webView, url, favicon);
                }
            });
        } else {
            delegate.onPageStarted(webView, url, favicon);
        }
    }

    @Override
    public void onReceivedClientCertRequest(WebView webView, ClientCertRequest clientCertRequest) {
        super.onReceivedClientCertRequest(webView, clientCertRequest);
        if (delegate != null) {
            delegate.onReceivedClientCertRequest(webView, clientCertRequest);
        }
    }

    @SuppressWarnings("deprecation")
    @Override
    public void onReceivedError(android.webkit.WebView webView, int i, java.lang.String s, java.lang.String s2) {
        super.onReceivedError(webView, i, s, s2);
        // The plugin hears the error after the bridge and before the delegate, whether or not a
        // delegate is set.
        this.webView.plugin.onReceivedError(webView, i, s, s2);

        if (delegate != null) {
            delegate.onReceivedError(webView, i, s, s2);
        }
    }

    @Override
    public void onReceivedHttpAuthRequest(WebView webView, HttpAuthHandler httpAuthHandler, String s, String s2) {
        super.onReceivedHttpAuthRequest(webView, httpAuthHandler, s, s2);
        if (delegate != null) {
            delegate.onReceivedHttpAuthRequest(webView, httpAuthHandler, s, s2);
        }
    }

    @RequiresApi(Build.VERSION_CODES.M)
    @Override
    public void onReceivedHttpError(WebView webView, WebResourceRequest webResourceRequest, WebResourceResponse webResourceResponse) {
        super.onReceivedHttpError(webView, webResourceRequest, webResourceResponse);
        this.webView.plugin.onReceivedHttpError(webView, webResourceRequest, webResourceResponse);
        if (delegate != null) {
            delegate.onReceivedHttpError(webView, webResourceRequest, webResourceResponse);
        }
    }

    @SuppressWarnings("deprecation")
    @Override
    public void onReceivedLoginRequest(WebView webView, String s, String s2, String s3) {
        super.onReceivedLoginRequest(webView, s, s2, s3);
        if (delegate != null) {
            delegate.onReceivedLoginRequest(webView, s, s2, s3);
        }
    }

    @Override
    public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
        // super is not called here. The plugin only receives the error, and the handler itself
        // goes to the delegate, or is cancelled when no delegate is attached.
        this.webView.plugin.onReceivedSslError(webView, sslError);

        if (delegate != null) {
            delegate.onReceivedSslError(webView, sslErrorHandler, sslError);
        } else {
            sslErrorHandler.cancel();
        }
    }

    @Override
    public void onScaleChanged(WebView webView, float v, float v2) {
        super.onScaleChanged(webView, v, v2);
        if (delegate != null) {
            delegate.onScaleChanged(webView, v, v2);
        }
    }

    @Override
    public void onUnhandledKeyEvent(WebView webView, KeyEvent keyEvent) {
        super.onUnhandledKeyEvent(webView, keyEvent);
        if (delegate != null) {
            delegate.onUnhandledKeyEvent(webView, keyEvent);
        }
    }

    @Override
    public WebResourceResponse shouldInterceptRequest(WebView webView, String url) {
        // Lookup order is delegate, then plugin, then the bridge's default, and the first non-null
        // response wins. For example, if the delegate returns null and the plugin returns a
        // response, super is never asked.
        if (delegate != null) {
            WebResourceResponse response = delegate.shouldInterceptRequest(webView, url);
            if (response != null) {
                return response;
            }
        }

        // Falls back to getCurrentUrl only before the first onPageStarted. That lookup may block
        // this thread while the URL is read on the main thread.
        String pageUrl = currentUrl;
        if (pageUrl == null) {
            pageUrl = getCurrentUrl(webView);
        }
        // pageUrl can still be null here when the WebView was null or the lookup failed.
        WebResourceResponse response = this.webView.plugin.shouldInterceptRequest(pageUrl, url);
        if (response != null) {
            return response;
        }

        return super.shouldInterceptRequest(webView, url);
    }

    @Override
    public boolean shouldOverrideKeyEvent(WebView webView, KeyEvent keyEvent) {
        // When the delegate returns true, the bridge is skipped and true is returned; otherwise
        // the bridge decides.
        boolean ignore = delegate != null && delegate.shouldOverrideKeyEvent(webView, keyEvent);
        return ignore || super.shouldOverrideKeyEvent(webView, keyEvent);
    }

    @RequiresApi(Build.VERSION_CODES.N)
    @Override
    public boolean shouldOverrideUrlLoading(WebView webView, WebResourceRequest webResourceRequest) {
        // Same rule as for key events: a load the delegate claims never reaches super.
        boolean ignore = delegate != null && delegate.shouldOverrideUrlLoading(webView, webResourceRequest);
        return ignore || super.shouldOverrideUrlLoading(webView, webResourceRequest);
    }

    @SuppressWarnings("deprecation")
    @Override
    public boolean shouldOverrideUrlLoading(WebView webView, String url) {
        boolean ignore = delegate != null && delegate.shouldOverrideUrlLoading(webView, url);
        return ignore || super.shouldOverrideUrlLoading(webView, url);
    }

    @RequiresApi(Build.VERSION_CODES.M)
    @Override
    public void onReceivedError(WebView webView, WebResourceRequest webResourceRequest, WebResourceError webResourceError) {
        super.onReceivedError(webView, webResourceRequest, webResourceError);
        // Same order as the older error callback: bridge, then plugin, then delegate.
        this.webView.plugin.onReceivedError(webView, webResourceRequest, webResourceError);
        if (delegate != null) {
            delegate.onReceivedError(webView, webResourceRequest, webResourceError);
        }
    }

    @Override
    public WebResourceResponse shouldInterceptRequest(WebView webView, WebResourceRequest webResourceRequest) {
        // Unlike the string-URL variant, the plugin is not consulted here; only the delegate and
        // then the bridge can supply a response.
        if (delegate != null) {
            WebResourceResponse response = delegate.shouldInterceptRequest(webView, webResourceRequest);
            if (response != null) {
                return response;
            }
        }
        return super.shouldInterceptRequest(webView, webResourceRequest);
    }
}
