/*
 * Provides an abstract fragment base that sets up a JS-bridge WebView with a Chrome client and a
 * custom client, prefixes the user agent, and routes page events back to the fragment. Subclasses
 * supply the WebView, the user-agent prefix and the way the loading view is shown. initViews calls
 * initWebView once a WebView exists. Load errors pass through adjustErrorCode into
 * onWebReceivedError, which sets loadFailed. webPageFinished later reads that flag to choose
 * between the loading view and the page. SSL errors proceed silently only for the configured web
 * server with a bundled certificate; other hosts go to a warning dialog, and the host the user
 * accepts is remembered in trustedHost.
 */
package com.almerix.lender.module.webpage;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.net.http.SslCertificate;
import android.net.http.SslError;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Pair;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;

import com.almerix.lender.Configuration;
import com.almerix.lender.R;
import com.almerix.lender.module.baseui.LenderCommonFragment;
import com.almerix.lender.module.network.ServerApiConfig;
import com.almerix.lender.module.utils.YqdUtils;
import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.github.lzyzsd.jsbridge.BridgeWebViewClient;
import com.lanvano.idnbaselib.common.WebViewInitHelper;
import com.lanvano.idnbaselib.utils.EcUriUtil;
import com.lanvano.idnbaselib.utils.GeneralUtil;
import com.lanvano.idnbaselib.utils.ThirdPartEventUtils;
import com.lanvano.supertoolkit.customtools.Logger;
import com.lanvano.supertoolkit.lifecycle.LifecycleEvent;
import com.lanvano.supertoolkit.lifecycle.LifecycleUtils;
import com.lanvano.supertoolkit.phonetools.NetworkUtils;
import com.lanvano.supertoolkit.phonetools.ScreenUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.caldevio.android.bananalibrary.net.HttpsUtils;
import com.caldevio.android.statistics.AutoTrackHelper;

import io.reactivex.disposables.Disposable;

/**
 * 默认webview
 * 1. 拦截非http(s)开头的链接到系统打开
 * 2. 不配置cookie
 * 3. 不处理加载错误页面的重试
 * 4. 不处理标题栏显示
 */
public abstract class LenderBaseWebViewFragment extends LenderCommonFragment {
    /**
     * Set by onWebReceivedError and read by webPageFinished; while true, a finished page keeps the
     * loading view visible and the WebView hidden.
     */
    protected boolean loadFailed = false;
    /**
     * Host the user last chose to continue with in the SSL warning dialog; only one host is kept,
     * so accepting another replaces it, and it lives as long as this fragment instance.
     */
    private String trustedHost = "";

    /**
     * Rewrites an error code by host. When the failing URL has the same host as the page now
     * shown, the result is ERROR_HOST_LOOKUP whatever the original code. On another host, a
     * host-lookup error becomes ERROR_HOST_LOOKUP plus 1000 (-2 becomes 998), so
     * onWebReceivedError treats it like any other code and only shows the error state when
     * offline. Any exception, such as a null current host, returns the code unchanged.
     */
    public int adjustErrorCode(WebView view, String failingUrl, int errorCode) {
        try {
            String realCurrentUrl = view.getUrl();

            String realHost = Uri.parse(realCurrentUrl).getHost();
            String errorHost = Uri.parse(failingUrl).getHost();
            if (realHost.equals(errorHost)) {
                return WebViewClient.ERROR_HOST_LOOKUP;
            } else {
                if (errorCode == WebViewClient.ERROR_HOST_LOOKUP) {
                    errorCode += 1000;
                }
            }
        } catch (Exception e) {
        }

        return errorCode;
    }

    /**
     * Hook called after webPageFinished on every page finish; it does nothing here so subclasses
     * can override it.
     */
    protected void onPageLoaded(WebView webView, String url) {
        return;
    }

    @Override
    protected void initViews() {
        super.initViews();
        // A subclass may have no WebView; in that case neither the keyboard adjustment nor the
        // client setup runs.
        if (getWebView() == null) {
            return;
        }
        ScreenUtils.webviewAdapterForKeyBoard(LenderBaseWebViewFragment.this, getWebView(), getView(), false);
        initWebView(getWebView());
    }

    protected void initWebView(WebView webView) {
        if (webView == null) {
            return;
        }

        // Both clients come from the overridable generate methods, so subclasses change behaviour
        // by overriding those rather than this method.
        WebViewInitHelper webViewInitHelper = new WebViewInitHelper();
        webViewInitHelper.init(webView, generateWebChromeClient(), generateWebViewClient());

        // Puts the subclass prefix in front of the WebView's existing user agent, so the default
        // agent string stays at the end.
        webView.getSettings().setUserAgentString(getUserAgentPrefix() + webView.getSettings().getUserAgentString());
    }

    @NonNull
    protected WebViewClient generateWebViewClient() {
        // Extends the bridge's client, so its super calls keep handling the bridge's own URLs
        // while this class adds error, SSL and scheme handling.
        return new BridgeWebViewClient(getWebView()) {
            // Hands the URL to whatever app answers ACTION_VIEW; any failure, such as no matching
            // app, is swallowed.
            private void openExternalLink(String url) {
                try {
                    Intent intent = null;
                    intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    startActivity(intent);
                } catch (Exception e) {
                    // ignored
                }
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // The loading view is updated from loadFailed before the subclass hook sees the
                // finished page.
                webPageFinished(view);
                onPageLoaded(view, url);
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                Logger.getInstance().log("error");

                dismissLoadingDialog();
                String failingUrl = request.getUrl().toString();
                // Below Android M the error code is not read, and every error counts as a host
                // lookup failure.
                int errorCode = Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? error.getErrorCode() : WebViewClient.ERROR_HOST_LOOKUP;

                // adjustErrorCode may reclassify the code by host, so the value passed on can
                // differ from error.getErrorCode().
                errorCode = adjustErrorCode(view, failingUrl, errorCode);
                onWebReceivedError(errorCode, failingUrl);

                // Reporting needs a non-empty URL; on versions before M the event is sent with
                // code -999 and an empty description.
                if (!TextUtils.isEmpty(failingUrl) && error != null) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        Logger.getInstance().log((view != null ? "Url：" + view.getUrl() + "，" : "") + "code: " + error.getErrorCode() + ", description: " + error.getDescription());
                        ThirdPartEventUtils.logWebError(activity, "fin_BaseWebFrag_onReceivedError_with_error",
                                request.getUrl().getPath(), error.getErrorCode(), error.getDescription().toString());
                    } else {
                        ThirdPartEventUtils.logWebError(activity, "fin_BaseWebFrag_onReceivedError_with_error",
                                request.getUrl().getPath(), -999, "");
                    }
                }
            }

            @Override
            public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
                super.onReceivedHttpError(view, request, errorResponse);

                String url = request.getUrl().toString();
                // Only an HTTP error for the main page URL marks the load as failed; errors for
                // subresources are just logged and reported.
                if (TextUtils.equals(url, view.getUrl())) {
                    onWebReceivedError(WebViewClient.ERROR_HOST_LOOKUP, url);
                }

                Logger.getInstance().log("error");
                if (!TextUtils.isEmpty(url)) {
                    // GeneralUtil extracts the status and reason from the response, and only the
                    // URL path is sent with them.
                    Pair<Integer, String> errorPair = GeneralUtil.parseHttpError(errorResponse);
                    ThirdPartEventUtils.logWebError(activity, "fin_BaseWebFrag_onReceivedHttpError", request.getUrl().getPath(), errorPair.first, errorPair.second);
                }
            }

            @Override
            public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError error) {
                SslCertificate cert = error.getCertificate();
                // Proceeds without asking only when isTrustedCertificate passes; every other SSL
                // error goes to the per-host dialog flow.
                if (checkSslCertificate(LenderBaseWebViewFragment.this, error.getUrl(), cert)) {
                    sslErrorHandler.proceed();
                } else {
                    handleThirdPartySslError(LenderBaseWebViewFragment.this, error.getUrl(), sslErrorHandler);
                }
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Logger.getInstance().log("shouldOverrideUrlLoading : " + url);
                // Empty URLs are left to the bridge client.
                if (TextUtils.isEmpty(url)) {
                    return super.shouldOverrideUrlLoading(view, url);
                }

                if (url.startsWith("yy://return/") || url.startsWith("yy://")) {
                    return super.shouldOverrideUrlLoading(view, url);
                } else if (url.startsWith("tel:")) {
                    Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse(url));
                    try {
                        startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        // ignored
                    }
                    return true;
                } else if (url.startsWith("mailto:")) {
                    EcUriUtil.handleMailtoIntent(activity, url);
                    return true;
                } else if (url.startsWith("http:") || url.startsWith("https:")) {
                    return super.shouldOverrideUrlLoading(view, url);
                } else {
                    // Any other scheme is consumed and opened in an external app after 300 ms,
                    // using a Handler on the calling thread's looper.
                    Handler h = new Handler();
                    h.postDelayed(() -> {
                        openExternalLink(url);
                    }, 300);
                    return true;
                }
            }

            // Older callback that receives the raw code; it adjusts, handles and reports the error
            // the same way as the request-based overload.
            @SuppressWarnings("deprecation")
            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                dismissLoadingDialog();
                Logger.getInstance().log("error");

                errorCode = adjustErrorCode(view, failingUrl, errorCode);
                onWebReceivedError(errorCode, failingUrl);

                Logger.getInstance().log("Url：" + failingUrl + "，code: " + errorCode + ", description: " + description);

                if (!TextUtils.isEmpty(failingUrl)) {
                    ThirdPartEventUtils.logWebError(activity, "fin_BaseWebFrag_onReceivedError",
                            Uri.parse(failingUrl).getPath(), errorCode, description);
                }
            }
        };
    }

    @NonNull
    protected WebChromeClient generateWebChromeClient() {
        // Default Chrome client; onReceivedTitle only calls super, so titles are not shown unless
        // a subclass overrides it.
        return new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
            }
        };
    }

    /**
     * Put in front of the WebView's default user agent in initWebView.
     */
    protected abstract String getUserAgentPrefix();

    @Override
    public void onPause() {
        super.onPause();

        if (getWebView() != null) {
            // Forwarded so the WebView pauses and resumes together with the fragment.
            getWebView().onPause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        if (getWebView() != null) {
            getWebView().onResume();
        }
    }

    /**
     * Maps an adjusted error code to the error state. ERROR_HOST_LOOKUP and ERROR_TIMEOUT always
     * set loadFailed. Any other code sets it only when the device has no network, and clears it
     * otherwise. For example, 998 from adjustErrorCode while connected leaves the page shown.
     */
    protected void onWebReceivedError(int errorCode, String failingUrl) {
        dismissLoadingDialog();
        if (errorCode != WebViewClient.ERROR_HOST_LOOKUP && errorCode != WebViewClient.ERROR_TIMEOUT) {
            if (!NetworkUtils.isNetworkConnected(activity)) {
                // 无网络时显示网络错误页面。
                loadFailed = true;
                setLoadingVisibility(View.VISIBLE);
            } else {
                // 其他情况不显示网络错误页面。
                loadFailed = false;
            }
        } else {
            // 主机查找失败或超时时显示网络错误页面
            loadFailed = true;
            setLoadingVisibility(View.VISIBLE);
        }
    }

    @SuppressLint("CheckResult")
    @Override
    public Disposable runOnCreated(@NonNull final Runnable creator) {
        // Each lifecycle helper delegates to LifecycleUtils with this fragment as owner and
        // returns the Disposable, so callers can dispose the pending callback.
        return LifecycleUtils.runWhenCreated(this, creator);
    }

    @SuppressLint("CheckResult")
    @Override
    public Disposable runOnDestroy(@NonNull final Runnable destroyer) {
        return LifecycleUtils.runWhenDestroyed(this, destroyer);
    }

    @SuppressLint("CheckResult")
    @Override
    public Disposable runOnEvent(@NonNull final LifecycleEvent event, @Nullable final Runnable callback) {
        return LifecycleUtils.runWhenReached(this, event, callback);
    }

    @Override
    public Disposable runOnEvents(@NonNull final LifecycleEvent[] events, @Nullable final Runnable callback) {
        return LifecycleUtils.runWhenAnyEvent(this, events, callback);
    }

    /**
     * Ignored when there is no WebView; otherwise loading goes through
     * YqdUtils.loadUrlWithSwimLine with a null third argument.
     */
    protected void loadUrl(String target) {
        if (getWebView() == null) {
            return;
        }

        YqdUtils.loadUrlWithSwimLine(getWebView(), target, null);
    }

    /**
     * Called from onPageFinished: shows the page or keeps the loading view according to
     * loadFailed, and dismisses the loading dialog in both cases.
     */
    protected void webPageFinished(WebView webView) {
        if (!loadFailed) {
            setLoadingVisibility(View.GONE);
            webView.setVisibility(View.VISIBLE);
        } else {
            setLoadingVisibility(View.VISIBLE);
            webView.setVisibility(View.GONE);
        }
        dismissLoadingDialog();
    }

    /**
     * Static entry the client uses to reach the instance certificate check.
     */
    static boolean checkSslCertificate(LenderBaseWebViewFragment target, String url, SslCertificate cert) {
        return target.isTrustedCertificate(url, cert);
    }

    /**
     * Needs both a URL on the same domain as getWebServer2 and a presented certificate found among
     * Configuration.getCertificates(); a matching certificate on any other domain still fails.
     */
    private boolean isTrustedCertificate(String url, SslCertificate cert) {
        return YqdUtils.isSameDomain(ServerApiConfig.getInstance().getWebServer2(), url) &&
                HttpsUtils.isLocalCertificatesContainsSslCertificate(
                        activity,
                        Configuration.getCertificates(),
                        cert);
    }

    /**
     * Asks the user about an SSL error for one host. Continue proceeds and remembers the host, so
     * later errors for it skip the dialog. Back cancels the request and dismisses the loading
     * dialog. Because the dialog is not cancelable, only these buttons close it.
     */
    private void showSslWarningDialog(final SslErrorHandler handler, String url) {
        final String targetHost = url;
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle(getString(R.string.lender_safe_warnings));
        builder.setMessage(getString(R.string.lender_received_ssl_error_tip));
        builder.setCancelable(false);
        builder.setPositiveButton(getString(R.string.lender_continue_write), (DialogInterface dialog, int which) -> {
            handler.proceed();
            trustedHost = targetHost;
            AutoTrackHelper.trackViewOnClick(dialog, which);
            SensorsDataAutoTrackHelper.trackDialog(dialog, which);
        });
        builder.setNegativeButton(getString(R.string.lender_back), (DialogInterface dialog, int which) -> {
            handler.cancel();
            dismissLoadingDialog();
            AutoTrackHelper.trackViewOnClick(dialog, which);
            SensorsDataAutoTrackHelper.trackDialog(dialog, which);
        });
        Dialog dialog = builder.create();
        if (!activity.isFinishing() && !activity.getSupportFragmentManager().isDestroyed()) {
            dialog.show();
        }
    }

    /**
     * Cancels for an empty URL or host and proceeds without a dialog when the host equals
     * trustedHost. Otherwise it shows the dialog with the host rather than the full URL, so an
     * acceptance covers every path on that host.
     */
    private void dealThirdPartiesUrlSslError(String url, final SslErrorHandler handler) {

        if (TextUtils.isEmpty(url)) {
            handler.cancel();
            return;
        }

        Uri uri = Uri.parse(url);
        String domain = uri.getHost();
        if (TextUtils.isEmpty(domain)) {
            handler.cancel();
            return;
        }

        if (domain.equals(trustedHost)) {
            handler.proceed();
            return;
        }

        showSslWarningDialog(handler, domain);
    }

    /**
     * Static entry from the client into dealThirdPartiesUrlSslError on the given fragment.
     */
    static void handleThirdPartySslError(LenderBaseWebViewFragment activity, String url, final SslErrorHandler handler) {
        activity.dealThirdPartiesUrlSslError(url, handler);
    }

    /**
     * Subclasses show or hide their loading or error view here; it is called with VISIBLE on
     * failure and GONE after a successful finish.
     */
    abstract protected void setLoadingVisibility(int visibility);

    /**
     * May return null; initViews, loadUrl, onPause and onResume skip their WebView work in that
     * case.
     */
    abstract public BridgeWebView getWebView();

}
