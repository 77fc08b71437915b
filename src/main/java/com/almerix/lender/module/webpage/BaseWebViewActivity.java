/*
 * Hosts a WebView page with a JS bridge and gives subclasses shared behaviour: WebView setup, URL
 * routing, load-error and SSL handling, file and camera uploads, and lifecycle forwarding. init
 * creates the performance monitor, and initWebView, loadUrl, every WebViewClient callback and
 * onDestroy use it, so initWebView needs init to have run first. Load failures pass from the
 * client callbacks through dealErrorUrl into onWebReceivedError, which sets mHasError;
 * webPageFinished then reads that flag to show either the page or the subclass's empty view. A
 * page's file-chooser request stores its callback in valueCallback and launches a camera or picker
 * activity, and onActivityResult answers that callback with a Uri or null.
 */
package com.almerix.lender.module.webpage;

import android.Manifest;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslCertificate;
import android.net.http.SslError;
import android.os.Build;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Pair;
import android.view.View;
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.FileProvider;

import com.almerix.lender.Configuration;
import com.almerix.lender.R;
import com.almerix.lender.module.baseui.LenderCommonActivity;
import com.almerix.lender.module.utils.SensorTrackEvent;
import com.almerix.lender.module.utils.YqdUtils;
import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.github.lzyzsd.jsbridge.BridgeWebViewClient;
import com.lanvano.idnbaselib.common.WebViewInitHelper;
import com.lanvano.idnbaselib.utils.DevUtil;
import com.lanvano.idnbaselib.utils.EcUriUtil;
import com.lanvano.idnbaselib.utils.GeneralUtil;
import com.lanvano.idnbaselib.utils.ThirdPartEventUtils;
import com.lanvano.idnbaselib.webview.performance.WebViewPerformanceMonitorHelper;
import com.lanvano.idnbaselib.webview.performance.WebViewPerformanceMonitorInterface;
import com.lanvano.supertoolkit.lifecycle.LifecycleEvent;
import com.lanvano.supertoolkit.lifecycle.LifecycleUtils;
import com.lanvano.supertoolkit.permissiontools.permission.PermissionHelper;
import com.lanvano.supertoolkit.phonetools.NetworkUtils;
import com.lanvano.supertoolkit.phonetools.ScreenUtils;
import com.lanvano.supertoolkit.widgets.BaseUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.caldevio.android.bananalibrary.infrastructure.Logger;
import com.caldevio.android.bananalibrary.net.HttpsUtils;
import com.caldevio.android.statistics.AutoTrackHelper;

import io.reactivex.disposables.Disposable;
import io.sentry.android.core.SentryLogcatAdapter;

import java.io.File;
import java.util.Map;

import org.json.JSONObject;

/**
 * 拥有Webview的Activity的基类
 */
public abstract class BaseWebViewActivity extends LenderCommonActivity {

    /**
     * Request codes let onActivityResult tell which launch a result belongs to: 101 is the camera,
     * 102 the built-in picker and 103 the page's own chooser intent, and the last two are handled
     * the same way.
     */
    private static final int REQUEST_CODE_CAMERA = 101;
    private static final int REQUEST_CODE_FILE_CHOOSER = 102;
    private static final int REQUEST_CODE_SELECT_FILE = 103;

    /**
     * Tag used only by throwRunTimeExceptionInDebug when it writes its log line.
     */
    private static final String TAG = "Lender";
    /**
     * Joined with the callback name to form the source label sent to logWebError, for example
     * "fin_BaseWebAct_onReceivedHttpError".
     */
    private static final String TRACK_WEB_SOURCE_PREFIX = "fin_BaseWebAct_";

    /**
     * web路由表中对应的地址
     */
    protected String actionUrl;

    /**
     * 进行上传webviewclient定制化配置回调
     */
    @Nullable
    private ValueCallback<Uri[]> valueCallback;

    /**
     * File the current camera capture writes to; selectPicFromCamera sets it and sendPhotoToWeb
     * reads it once the camera result arrives.
     */
    private File cameraFile;

    /**
     * 是否出现了请求错误，用来标记是否展示缺省页面
     */
    protected boolean mHasError = false;

    /**
     * web的埋点上下文
     */
    private WebViewPerformanceMonitorInterface webViewPerformanceMonitor;

    /**
     * Both codes make onWebReceivedError show the empty view; -2 is also what dealErrorUrl returns
     * for same-host failures and what main-document HTTP errors report.
     */
    private static final int ERROR_CODE_TIME_OUT = -8;
    private static final int ERROR_CODE_DEFAULT = -2;

    /**
     * 记录下来用户选择信任的sslError的域名
     */
    private String userChooseTrustSslErrorHost = "";

    /**
     * May return null; initView, loadUrl, goBack, canGoBack, onResume, onPause, onDestroy and
     * onPageReady check for that before using it.
     */
    public abstract BridgeWebView getWebView();

    /**
     * Takes a View visibility constant; error handling passes VISIBLE, and webPageFinished passes
     * GONE or VISIBLE depending on mHasError.
     */
    protected abstract void setEmptyViewVisibility(int visible);

    @Override
    protected void init() {
        super.init();
        // The monitor is created here and its transaction starts with whatever actionUrl holds at
        // this moment, so a subclass must set actionUrl before this runs for the timing to carry
        // the right address.
        webViewPerformanceMonitor = WebViewPerformanceMonitorHelper.createMonitor(this,
            "IDN_FIN",
            YqdUtils.getBuild());
        webViewPerformanceMonitor.startTransaction(this, actionUrl);
    }

    @Override
    protected void initView() {
        super.initView();
        // With no view there is nothing to adapt for the keyboard or configure, so setup stops
        // here.
        if (getWebView() == null) {
            return;
        }
        ScreenUtils.webviewAdapterForKeyBoard(this, getWebView(), findViewById(android.R.id.content), true);
        initWebView(getWebView());
    }

    /**
     * 获取需要在webview定制的userAgent
     */
    protected abstract String getUserAgent();

    protected void initWebView(WebView webView) {
        // The blank-screen trace is registered before the clients are attached, so it covers the
        // first load.
        webViewPerformanceMonitor.traceBlankScreen(webView, actionUrl);

        WebViewInitHelper webViewInitHelper = new WebViewInitHelper();
        // The helper attaches both clients built below; subclasses can change behaviour by
        // overriding either generate method.
        webViewInitHelper.initWebView(webView,
            generateWebChromeClient(),
            generateWebViewClient());

        WebSettings settings = webView.getSettings();
        String oldUserAgent = settings.getUserAgentString();
        // The default agent is kept and the subclass part is appended after a semicolon, e.g.
        // default "A" and subclass "B" give "A;B".
        String newUserAgent = oldUserAgent + ";" + getUserAgent();
        settings.setUserAgentString(newUserAgent);
    }

    /* 生成自定义的WebChromeClient，用以定制客户端相关的功能，可以被子类重写 */
    @NonNull
    protected WebChromeClient generateWebChromeClient() {
        return new WebChromeClient() {
            @Override
            public void onPermissionRequest(PermissionRequest request) {
                Uri origin = request.getOrigin();
                // An origin on the same server domain gets every requested resource without
                // asking; a null or foreign origin goes to a confirmation dialog.
                if (origin != null && YqdUtils.isSameServerDomain(origin.toString())) {
                    request.grant(request.getResources());
                    return;
                }
                displayPermissionRequestDialog(request);
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                // A non-empty title is shown as-is; an empty title on a foreign domain shows the
                // app name, while on the same domain the current title is left unchanged.
                if (!TextUtils.isEmpty(title)) {
                    setTitle(title);
                } else {
                    if (!YqdUtils.isSameServerDomain(actionUrl)) {
                        setTitle(R.string.app_name);
                    }
                }
            }

            @Override
            @TargetApi(Build.VERSION_CODES.LOLLIPOP)
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback,
                                             FileChooserParams fileChooserParams) {

                // Stored first so sendPhotoToWeb, cancelCallback and onActivityResult can answer
                // it later; returning true below means this activity has taken on that answer.
                valueCallback = filePathCallback;

                if (fileChooserParams != null
                    && fileChooserParams.getAcceptTypes() != null
                    && "image/*".equals(fileChooserParams.getAcceptTypes()[0])) {
                    //web上请求文件类型，这里是点击上传逻辑。
                    goTakePhoto();
                } else if (fileChooserParams == null) {
                    // Without parameters there is no page intent, so goChoosePhoto builds a
                    // generic any-type picker.
                    goChoosePhoto(null);
                } else {
                    goChoosePhoto(fileChooserParams.createIntent());
                }
                return true;
            }
        };
    }

    @NonNull
    protected WebViewClient generateWebViewClient() {
        // The bridge client is bound to the activity's view so that the superclass can handle
        // bridge URLs passed to it below.
        return new BridgeWebViewClient(getWebView()) {

            // Opens the URL in whatever app handles ACTION_VIEW; if no app handles it or the start
            // fails, the exception is dropped and nothing happens.
            private void startExternalIntent(String url) {
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    startActivity(intent);
                } catch (Exception e) {
                }
            }

            @Override
            @RequiresApi(api = Build.VERSION_CODES.M)
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                Logger.getInstance().log("error");
                dismissLoadingDialog();
                webViewPerformanceMonitor.onReceivedError(view, request, error);

                // The failing request's URL is compared with the page host in dealErrorUrl; a
                // failed image on another host ends up in the default branch of onWebReceivedError
                // instead of replacing the page.
                String webViewUrl = request.getUrl().toString();
                // ERROR_CODE_DEFAULT stands in for the platform code only when the device is below
                // M.
                int errorCode = Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                    ? error.getErrorCode() : ERROR_CODE_DEFAULT;

                errorCode = dealErrorUrl(view, webViewUrl, errorCode);
                onWebReceivedError(errorCode, webViewUrl);

                // Reporting needs a non-empty URL; below M the event is sent with code -999 and an
                // empty description.
                if (!TextUtils.isEmpty(webViewUrl) && null != error) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        String errorUrl = view != null ? "Url：" + view.getUrl() + "，" : "";
                        com.lanvano.supertoolkit.customtools.Logger.getInstance().log(errorUrl
                            + "code: " + error.getErrorCode()
                            + ", description: " + error.getDescription());

                        ThirdPartEventUtils.logWebError(BaseWebViewActivity.this,
                            TRACK_WEB_SOURCE_PREFIX + "onReceivedError_with_error",
                            request.getUrl().getPath(),
                            error.getErrorCode(),
                            error.getDescription().toString());
                    } else {
                        ThirdPartEventUtils.logWebError(BaseWebViewActivity.this,
                            TRACK_WEB_SOURCE_PREFIX + "onReceivedError_with_error",
                            request.getUrl().getPath(),
                            -999,
                            "");
                    }
                }
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String url) {

                // Every navigation is logged before routing, including the bridge URLs handed back
                // to the superclass.
                Logger.getInstance().log("shouldOverrideUrlLoading : " + url);

                if (TextUtils.isEmpty(url)) {
                    return super.shouldOverrideUrlLoading(webView, url);
                }
                // Bridge messages are checked before the other-scheme fallback at the end; without
                // this check they would be posted to an external app instead of the bridge.
                if (url.startsWith("yy://return/")
                    || url.startsWith("yy://")) {
                    return super.shouldOverrideUrlLoading(webView, url);
                }

                // tel: opens the dialer with the number filled in rather than placing a call, and
                // returns true even when no dialer exists, so the WebView never tries to load it.
                if (url.startsWith("tel:")) {
                    Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse(url));
                    try {
                        startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                    }
                    return true;
                }

                if (url.startsWith("mailto:")) {
                    // mailto: links are handed to EcUriUtil and never loaded in the page.
                    EcUriUtil.handleMailtoIntent(BaseWebViewActivity.this, url);
                    return true;
                }

                if (url.startsWith("http:") || url.startsWith("https:")) {
                    // Web schemes go to the bridge superclass, which decides whether the WebView
                    // loads them itself.
                    return super.shouldOverrideUrlLoading(webView, url);
                }

                // 其他 scheme 延迟交给外部应用打开
                new Handler().postDelayed(() -> startExternalIntent(url), 300);
                // Returning true stops the WebView from loading the custom scheme; the external
                // launch runs 300 ms later on a Handler tied to the calling thread's looper.
                return true;
            }

            @Override
            public void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
                super.onReceivedError(webView, errorCode, description, failingUrl);
                dismissLoadingDialog();
                webViewPerformanceMonitor.onReceivedError(webView, errorCode, description, failingUrl);

                Logger.getInstance().log("error");
                errorCode = dealErrorUrl(webView, failingUrl, errorCode);
                onWebReceivedError(errorCode, failingUrl);

                Logger.getInstance().log("Url：" + failingUrl
                    + "，code: " + errorCode
                    + ", description: " + description);

                // Only the path of the failing URL is reported, so query strings are not sent with
                // the event.
                if (!TextUtils.isEmpty(failingUrl)) {
                    ThirdPartEventUtils.logWebError(BaseWebViewActivity.this,
                        TRACK_WEB_SOURCE_PREFIX + "onReceivedError",
                        Uri.parse(failingUrl).getPath(),
                        errorCode,
                        description);
                }
            }

            @Override
            public void onPageStarted(WebView webView, String url, Bitmap favicon) {
                super.onPageStarted(webView, url, favicon);
                // Gives the monitor the start time for each navigation, which onPageFinished and
                // onPageReady later close.
                webViewPerformanceMonitor.onPageStarted(url);
            }

            @Override
            public void onPageFinished(WebView webView, String url) {
                super.onPageFinished(webView, url);
                // onPageFinished can fire before progress reaches 100, so the monitor is notified
                // only at full progress, while webPageFinished runs on every call.
                if (webView.getProgress() >= 100) {
                    webViewPerformanceMonitor.onPageFinished(url);
                }
                webPageFinished(webView);
            }

            @Override
            public void onReceivedHttpError(WebView view,
                                            WebResourceRequest request,
                                            WebResourceResponse errorResponse) {
                super.onReceivedHttpError(view, request, errorResponse);
                webViewPerformanceMonitor.onReceivedHttpError(view, request, errorResponse);

                String webViewUrl = request.getUrl().toString();
                // Only an HTTP error on the main document (request URL equal to the view's URL)
                // switches to the error view; errors on subresources are only logged and reported.
                if (TextUtils.equals(webViewUrl, view.getUrl())) {
                    onWebReceivedError(ERROR_CODE_DEFAULT, request.getUrl().toString());
                }
                Logger.getInstance().log("webResourceRequest : "
                    + request.toString()
                    + "\nwebResourceResponse : "
                    + errorResponse);

                Logger.getInstance().log("error");
                if (!TextUtils.isEmpty(webViewUrl)) {
                    // parseHttpError turns the response into a (status code, message) pair used as
                    // the event's code and description.
                    Pair<Integer, String> errorPair = GeneralUtil.parseHttpError(errorResponse);
                    ThirdPartEventUtils.logWebError(BaseWebViewActivity.this,
                        TRACK_WEB_SOURCE_PREFIX + "onReceivedHttpError",
                        request.getUrl().getPath(), errorPair.first, errorPair.second);
                }
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // A certificate from the configured set on the same server domain proceeds
                // silently; every other SSL error goes through the third-party path.
                webViewPerformanceMonitor.onReceivedSslError(view, error);
                String viewUrl = error.getUrl();
                SslCertificate certificate = error.getCertificate();

                if (checkCertificatesIsOurs(viewUrl, certificate)) {
                    handler.proceed();
                    return;
                }
                dealThirdPartiesUrlSslError(viewUrl, handler);
            }
        };
    }

    private boolean checkCertificatesIsOurs(String url, SslCertificate certificate) {
        // Both conditions must hold: the URL is on the same server domain, and the presented
        // certificate is among those returned by Configuration.getCertificates.
        return YqdUtils.isSameServerDomain(url) &&
            HttpsUtils.isLocalCertificatesContainsSslCertificate(this, Configuration.getCertificates(), certificate);
    }

    private void displaySSLDialog(SslErrorHandler handler, String host) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getString(R.string.lender_safe_warnings));
        builder.setMessage(getString(R.string.lender_received_ssl_error_tip));
        // Not cancelable, so the dialog closes only through one of its two buttons, and each of
        // them answers the handler.
        builder.setCancelable(false);

        builder.setPositiveButton(getString(R.string.lender_continue_write),
            (dialog, which) -> {
                handler.proceed();
                // Only one host is remembered; trusting a second host replaces the first, so the
                // first will prompt again.
                userChooseTrustSslErrorHost = host;
                AutoTrackHelper.trackViewOnClick(dialog, which);
                SensorsDataAutoTrackHelper.trackDialog(dialog, which);
            });

        builder.setNegativeButton(getString(R.string.lender_back),
            (dialog, which) -> {
                // Cancelling stops the load, and the loading dialog is hidden because no
                // page-finished callback may follow.
                handler.cancel();
                dismissLoadingDialog();
                AutoTrackHelper.trackViewOnClick(dialog, which);
                SensorsDataAutoTrackHelper.trackDialog(dialog, which);
            });
        builder.create().show();
    }

    private void displayPermissionRequestDialog(PermissionRequest request) {
        Uri origin = request.getOrigin();
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getString(R.string.lender_safe_warnings));
        // The dialog shows the requesting origin so the user knows which site is asking; a null
        // origin shows an empty message.
        builder.setMessage(origin != null ? origin.toString() : "");
        builder.setCancelable(false);

        builder.setPositiveButton(getString(R.string.lender_continue_write),
            (dialog, which) -> {
                request.grant(request.getResources());
                AutoTrackHelper.trackViewOnClick(dialog, which);
                SensorsDataAutoTrackHelper.trackDialog(dialog, which);
            });

        builder.setNegativeButton(getString(R.string.lender_back),
            (dialog, which) -> {
                request.deny();
                AutoTrackHelper.trackViewOnClick(dialog, which);
                SensorsDataAutoTrackHelper.trackDialog(dialog, which);
            });
        builder.create().show();
    }

    private void dealThirdPartiesUrlSslError(String url, SslErrorHandler handler) {
        // With no URL, or with no host parsed from it, the load is cancelled without asking the
        // user.
        if (TextUtils.isEmpty(url)) {
            handler.cancel();
            return;
        }

        String host = Uri.parse(url).getHost();
        if (TextUtils.isEmpty(host)) {
            handler.cancel();
            return;
        }

        // Once the user has trusted a host in this activity, later SSL errors from that same host
        // proceed without another dialog.
        if (host.equals(userChooseTrustSslErrorHost)) {
            // 如果当前页面访问过程中曾经出现用户确认信任的域名的ssl证书异常，则直接通过
            handler.proceed();
            return;
        }
        displaySSLDialog(handler, host);
    }

    /**
     * 与当前页面同域名的错误按默认错误处理，其他域名的默认错误码加上1000
     */
    public int dealErrorUrl(WebView webView, String failedUrl, int errorCode) {
        // For example, with the page on a.com: a failure on a.com returns -2 whatever its code; a
        // failure on b.com with code -2 returns 998; a failure on b.com with code -8 stays -8.
        try {
            // A null page URL or a missing host throws here, and the catch below then returns the
            // incoming code unchanged.
            if (Uri.parse(webView.getUrl()).getHost().equals(Uri.parse(failedUrl).getHost())) {
                return ERROR_CODE_DEFAULT;
            }
            if (errorCode == ERROR_CODE_DEFAULT) {
                // 998 matches neither case in onWebReceivedError, so a foreign-host default error
                // shows the empty view only when there is no network.
                errorCode += 1000;
            }

        } catch (Exception e) {
        }
        return errorCode;
    }


    protected void throwRunTimeExceptionInDebug(RuntimeException e) {
        // Only logs the exception message at error level under TAG; nothing is thrown.
        SentryLogcatAdapter.e(TAG, e.getMessage());
    }


    @Override
    protected boolean isNeedKeyboardAdjustResize() {
        // Returns false, so keyboard resizing is left to the ScreenUtils adapter set up in
        // initView.
        return false;
    }

    @Override
    protected void adaptForNavigationBar() {

    }

    protected void webPageFinished(WebView webView) {
        // mHasError comes from onWebReceivedError during this load: false shows the page and hides
        // the empty view, true does the reverse.
        if (!mHasError) {
            setEmptyViewVisibility(View.GONE);
            webView.setVisibility(View.VISIBLE);
        } else {
            setEmptyViewVisibility(View.VISIBLE);
            webView.setVisibility(View.GONE);
        }
        dismissLoadingDialog();
    }

    protected void loadUrl(String url) {
        if (getWebView() == null) {
            return;
        }
        // The monitor is given actionUrl, not the url argument, so every load in this activity is
        // recorded under the routed address.
        webViewPerformanceMonitor.onLoadUrl(actionUrl);
        YqdUtils.loadUrlWithSwimLine(getWebView(), url, null);
    }

    protected void loadUrl(String url, Map<String, String> headers) {
        if (getWebView() == null) {
            return;
        }
        webViewPerformanceMonitor.onLoadUrl(actionUrl);
        YqdUtils.loadUrlWithSwimLine(getWebView(), url, headers);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (getWebView() != null) {
            // Resumes the WebView's processing after onPause and forces a redraw of the view.
            getWebView().onResume();
            getWebView().invalidate();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Camera results are read from cameraFile because the capture intent writes to
        // EXTRA_OUTPUT instead of returning data.
        if (requestCode == REQUEST_CODE_CAMERA) {
            if (resultCode == RESULT_OK) {
                sendPhotoToWeb();
            } else {
                cancelCallback();
            }
        } else if (requestCode == REQUEST_CODE_FILE_CHOOSER || requestCode == REQUEST_CODE_SELECT_FILE) {
            // 选择图片回调
            if (resultCode == RESULT_OK) {
                // With no pending callback there is no page waiting, so the result is ignored.
                if (valueCallback == null) {
                    return;
                }
                // A success result without a Uri still answers the callback, with null, so the
                // page's chooser closes.
                if (data == null || data.getData() == null) {
                    valueCallback.onReceiveValue(null);
                    return;
                }
                // Only data.getData() is passed on, so the page receives a single Uri.
                Uri[] uris = new Uri[]{data.getData()};
                valueCallback.onReceiveValue(uris);
            } else {
                cancelCallback();
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }


    /**
     * 发送照片到web上
     */
    private void sendPhotoToWeb() {
        // No pending callback means the chooser was already answered, so there is nothing to send.
        if (valueCallback == null) {
            return;
        }
        // If the camera app did not write the file, the page gets null instead of a Uri for a
        // missing file.
        if (cameraFile != null && cameraFile.exists()) {
            valueCallback.onReceiveValue(new Uri[]{Uri.fromFile(cameraFile)});
        } else {
            valueCallback.onReceiveValue(null);
        }
        // Cleared so a later result cannot answer the same request twice.
        valueCallback = null;
    }

    /**
     * 调相机照相
     */
    protected void selectPicFromCamera() {
        try {
            // A timestamped name in the external cache avoids overwriting earlier captures; the
            // provider authority is the package name plus ".ECFileProvider" and needs a matching
            // provider in the manifest.
            cameraFile = new File(getExternalCacheDir(), "web_" + System.currentTimeMillis() + ".jpg");
            Uri imageUri = FileProvider.getUriForFile(this,
                getPackageName() + ".ECFileProvider",
                cameraFile);

            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
            // The camera app needs write access to the content Uri in order to store the photo
            // there.
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            startActivityForResult(intent, REQUEST_CODE_CAMERA);
        } catch (Exception e) {
            // Any failure, such as no camera app or no matching provider, answers the page with
            // null and shows the camera-permission toast.
            e.printStackTrace();
            cancelCallback();
            BaseUtils.showErrorToastText(this, getString(R.string.lender_permission_denied_camera));
        }
    }

    /**
     * 选择图片
     */
    private void goChoosePhoto(@Nullable Intent intent) {
        if (intent != null) {
            try {
                // 未指定类型时允许任意类型
                String type = intent.getType();
                if (TextUtils.isEmpty(type)) {
                    intent.setType("*/*");
                }

                // If no app can handle the page's intent, the callback is cancelled so the page is
                // not left waiting.
                startActivityForResult(intent, REQUEST_CODE_SELECT_FILE);
            } catch (ActivityNotFoundException e) {
                cancelCallback();
            }
        } else {
            Intent innerIntent = new Intent(Intent.ACTION_GET_CONTENT);
            // The fallback picker asks for any openable content type behind a system chooser
            // titled "File Browser".
            innerIntent.addCategory(Intent.CATEGORY_OPENABLE);
            innerIntent.setType("*/*");
            startActivityForResult(Intent.createChooser(innerIntent, "File Browser"), REQUEST_CODE_FILE_CHOOSER);
        }
    }

    /**
     * 选择相机
     */
    private void goTakePhoto() {
        // The camera permission is requested first; the capture starts only from the granted
        // callback.
        permissionHelper.requestPermissions(this,
            new PermissionHelper.CallBack() {
                @Override
                public void granted(String permission) {
                    selectPicFromCamera();
                }

                @Override
                public void denied(String permission) {
                    // On denial the page receives null, so its chooser closes with no file.
                    BaseUtils.showErrorToastText(BaseWebViewActivity.this, getString(R.string.lender_permission_denied_camera));
                    if (valueCallback != null) {
                        valueCallback.onReceiveValue(null);
                    }
                }
            }, Manifest.permission.CAMERA);
    }

    private void cancelCallback() {
        // Answers a pending request with null and clears it; when nothing is pending this does
        // nothing, so it can be called from any failure path.
        if (valueCallback != null) {
            valueCallback.onReceiveValue(null);
            valueCallback = null;
        }
    }

    protected void goBack() {
        if (getWebView() == null) {
            return;
        }
        // Moves back in the WebView's own history; canGoBack reports whether there is an entry to
        // move to.
        getWebView().goBack();
    }

    protected boolean canGoBack() {
        if (getWebView() == null) {
            return false;
        }
        return getWebView().canGoBack();
    }

    /**
     * 获取路由中传递过来的path和args
     */
    @Nullable
    public Pair<String, Map<String, String>> getPathAndArgs() {
        // An empty routed address returns null rather than a pair with an empty path.
        if (TextUtils.isEmpty(actionUrl)) {
            return null;
        }
        String path = EcUriUtil.getUriPath(actionUrl);
        // The path and query map both come from the same actionUrl, e.g. "a/b?x=1" gives path and
        // {x=1} as parsed by EcUriUtil.
        Map<String, String> args = EcUriUtil.parseQueryParams(actionUrl);

        return new Pair<>(path, args);
    }

    protected void logClickBackEvent() {
        try {
            JSONObject clickEvent = SensorTrackEvent.LENDER_WEB_CLICK_BACK.getTrackEventObj();

            // The page path is put first, so a query parameter with the key "web_using_page"
            // overwrites it in the loop below.
            clickEvent.put("web_using_page", EcUriUtil.getUriPath(actionUrl));

            Map<String, String> params = EcUriUtil.parseQueryParams(actionUrl);

            for (Map.Entry<String, String> entry : params.entrySet()) {
                clickEvent.put(entry.getKey(), entry.getValue());
            }

            ThirdPartEventUtils.logAlmerixEventWithParams(BaseWebViewActivity.this,
                null, SensorTrackEvent.LENDER_WEB_CLICK_BACK.getEventName(), null, clickEvent);
        } catch (Exception e) {
            // Any failure while building or sending the event goes to DevUtil.throwIfDebug instead
            // of reaching onBackPressed.
            DevUtil.throwIfDebug(e);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The event is logged after the superclass has handled the back press.
        logClickBackEvent();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The monitor is closed before the WebView is destroyed; both are null-checked because
        // either may never have been created.
        if (webViewPerformanceMonitor != null) {
            webViewPerformanceMonitor.onDestroy();
        }
        if (getWebView() != null) {
            getWebView().destroy();
        }
    }

    /**
     * h5主动调取js里在需要的时机，调用这个方法
     */
    public void onPageReady(String webUrl) {
        // Returns silently when either the monitor or the view is absent.
        if (webViewPerformanceMonitor == null || getWebView() == null) {
            return;
        }
        // Sends the view's current URL together with the URL the page reports, so the monitor can
        // relate them.
        webViewPerformanceMonitor.onPageReady(getWebView().getUrl(), webUrl);
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (getWebView() != null) {
            getWebView().onPause();
        }
    }

    protected void onWebReceivedError(int errorCode, String url) {
        dismissLoadingDialog();
        // For example, codes -2 and -8 always mark an error and show the empty view, while 998 (a
        // foreign host's default error) or any other code depends on the network.
        switch (errorCode) {
            case ERROR_CODE_DEFAULT:
                mHasError = true;
                setEmptyViewVisibility(View.VISIBLE);
                break;
            case ERROR_CODE_TIME_OUT:
                mHasError = true;
                setEmptyViewVisibility(View.VISIBLE);
                break;
            default:

                // 没有网络时显示错误页面
                if (!NetworkUtils.isNetworkConnected(getApplicationContext())) {
                    mHasError = true;
                    setEmptyViewVisibility(View.VISIBLE);
                } else {
                    mHasError = false;
                }
                break;
        }
    }

    @Override
    @SuppressLint("CheckResult")
    public Disposable runOnCreated(@NonNull Runnable block) {
        // Each lifecycle runner delegates to LifecycleUtils with this activity and returns the
        // Disposable, which the caller can use to cancel the pending block.
        return LifecycleUtils.runWhenCreated(this, block);
    }

    @Override
    public Disposable runOnActiveEvent(Runnable block) {
        // Runs the block once this activity reaches the resumed state.
        return LifecycleUtils.runOnceResumed(this, block);
    }

    @Override
    public Disposable runOnEvents(@NonNull LifecycleEvent[] events, @Nullable Runnable block) {
        // Runs the block on any of the given lifecycle events.
        return LifecycleUtils.runWhenAnyEvent(this, events, block);
    }

    @Override
    @SuppressLint("CheckResult")
    public Disposable runOnEvent(@NonNull LifecycleEvent event, @Nullable Runnable block) {
        // Runs the block once this activity reaches the given lifecycle event.
        return LifecycleUtils.runWhenReached(this, event, block);
    }

    @Override
    @SuppressLint("CheckResult")
    public Disposable runOnDestroy(@NonNull Runnable block) {
        // Runs the block when this activity is destroyed.
        return LifecycleUtils.runWhenDestroyed(this, block);
    }
}
