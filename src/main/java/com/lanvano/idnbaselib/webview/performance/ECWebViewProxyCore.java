/*
 * Records a WebView page load as Sentry spans under one H5 business transaction, and forwards each
 * WebView callback to the IFbPlugin. The constructor starts the transaction with webViewInit and
 * first-frame spans, and newBusinessTransaction swaps in a fresh transaction for a new URL.
 * trackLoadUrl opens pageLoad, and onPageStarted opens h5PageLoad. onPageReady or onDestroy closes
 * everything through finishTransaction, while reportError and onJsError close the transaction as
 * INTERNAL_ERROR. For URLs flagged by the optional third-party checker, onPageStarted starts a
 * timer that onPageFinished or onReceivedError reads to send duration events with redacted URLs.
 * shouldInterceptRequest serves resources locally from three caches in turn.
 */
package com.lanvano.idnbaselib.webview.performance;

import android.content.Context;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.lanvano.idnbaselib.SentryTransactionConstants;
import com.lanvano.idnbaselib.utils.DevUtil;
import com.lanvano.idnbaselib.utils.TechSensorTrackEvent;
import com.lanvano.idnbaselib.utils.ThirdPartEventUtils;
import com.lanvano.idnbaselib.webview.WebImgPreLoadUtils;
import com.lanvano.idnbaselib.webview.WebViewResourcePreLoadHelper;
import com.lanvano.idnbaselib.webview.track.IThirdPartyChecker;
import com.lanvano.supertoolkit.customtools.CollectionUtils;
import com.lanvano.supertoolkit.resourcetools.ContextProvider;
import com.lanvano.supertoolkit.widgets.BaseUtils;
import com.open.sentryconfig.Action;
import com.caldevio.android.browser.extension.interfaces.IFbPlugin;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.sentry.ISpan;
import io.sentry.ITransaction;
import io.sentry.Sentry;
import io.sentry.SpanStatus;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import kotlin.jvm.functions.Function1;

import org.json.JSONObject;

public class ECWebViewProxyCore {
    @NonNull
    private final IFbPlugin fbPlugin;

    /**
     * False by default, and only setJsErrorInjectEnabled sets it. While it is false, onPageStarted
     * injects no window.onerror hook.
     */
    private boolean jsErrorInjectEnabled;

    /**
     * Replaced as a whole by newBusinessTransaction; all later tags, spans and finishes go to the
     * newest instance.
     */
    @NonNull
    protected ITransaction h5BusinessTransaction;

    /**
     * Created once in the constructor and never replaced. onPageStarted and shouldInterceptRequest
     * call finish on it every time, and finishSpans skips it once it is finished.
     */
    private final ISpan webViewInitSpan;
    /**
     * Opened by trackLoadUrl and closed only in finishTransaction.
     */
    private ISpan pageLoadSpan;

    /**
     * Page URL used as the key for plugin and preload lookups. onActivityCreate sets it to the
     * container name; newBusinessTransaction and onPageStarted overwrite it, and
     * shouldInterceptRequest fills it only while it is null.
     */
    private String currentUrl;

    /**
     * Volatile because request interception runs on a WebView background thread while the other
     * callbacks read and write this field. It stays null until attachWebView.
     */
    @Nullable
    private volatile WebView webView;
    /**
     * Closed by finishFirstFrameSpan, or else by finishTransaction.
     */
    private ISpan firstFrameSpan;

    /**
     * Null after construction. onPageStarted opens it lazily, and newBusinessTransaction opens a
     * fresh one.
     */
    private ISpan h5PageLoadSpan;

    /**
     * Cached for the ReceiveJsCrash transaction in onJsError; it stays empty until a WebView is
     * attached.
     */
    private String userAgent = "";
    private String webViewVersion = "";
    /**
     * -1 means no third-party load is being timed. Any value at or above zero is an
     * elapsedRealtime timestamp taken in onPageStarted.
     */
    private long loadStartTime = -1;

    /**
     * While null, isThirdPartyUrl is always false and no third-party events are sent.
     */
    @Nullable
    private IThirdPartyChecker thirdPartyChecker;

    //region 脱敏工具方法
    private String sanitizeUrl(String url) {
        // Rebuilds the URL without its query and fragment, then adds each parameter back,
        // replacing the value with [REDACTED] when the lower-cased name contains token,
        // access_token, password, code or secret. For example, ?authCode=1&x=2 becomes
        // ?authCode=[REDACTED]&x=2.
        if (TextUtils.isEmpty(url)) return "";
        try {
            Uri uri = Uri.parse(url);
            Uri.Builder builder = uri.buildUpon().clearQuery().fragment(null);

            String[] paramsToRedact = {"token", "access_token", "password", "code", "secret"};
            // Names are distinct and getQueryParameter returns only the first value, so a repeated
            // parameter comes back once.
            for (String paramName : uri.getQueryParameterNames()) {
                boolean redact = false;
                for (String param : paramsToRedact) {
                    if (paramName.toLowerCase().contains(param)) {
                        redact = true;
                        break;
                    }
                }
                builder.appendQueryParameter(paramName, redact ? "[REDACTED]" : uri.getQueryParameter(paramName));
            }
            return truncateUtf8(builder.build().toString(), 1024);
        } catch (Exception e) {
            // If parsing throws, the URL is only length-capped, with no redaction.
            return truncateUtf8(url, 1024);
        }
    }

    private String truncateErrorDescription(String description) {
        if (TextUtils.isEmpty(description)) return "";
        return truncateUtf8(description, 1024);
    }

    private String truncateUtf8(String text, int maxBytes) {
        if (text == null) return "";
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        // A string within the byte limit is returned as is.
        if (bytes.length <= maxBytes) return text;
        int end = maxBytes;
        // Steps back over UTF-8 continuation bytes (10xxxxxx) so the cut never splits a character.
        // For example, if a 3-byte character starts at index 1023, bytes[1024] is a continuation
        // byte, so end drops to 1023 and the whole character is cut.
        while (end > 0 && (bytes[end] & 0xC0) == 0x80) {
            end--;
        }
        return new String(bytes, 0, end, StandardCharsets.UTF_8);
    }
    //endregion

    //region WebView 安全初始化
    private void updateWebViewInfo() {
        // Returns without effect until a WebView is attached. If getSettings is null, the previous
        // userAgent is kept, and the "" prefix turns a null user agent into the tag "null".
        if (webView == null) {
            return;
        }
        try {
            if (webView.getSettings() != null) {
                userAgent = webView.getSettings().getUserAgentString();
            }
            h5BusinessTransaction.setTag("userAgent", "" + userAgent);

            webViewVersion = extractChromeVersion(userAgent);
            h5BusinessTransaction.setTag("webViewVersion", webViewVersion);
        } catch (Exception e) {
            DevUtil.throwIfDebug(e);
        }
    }
    //endregion

    //region 第三方跟踪事件构建
    private JSONObject buildThirdPartyEvent(String url, String phase, int statusCode,
                                            String errorMsg, long durationMs) {
        // Builds the sensor payload for one load phase. A durationMs or statusCode of -1 leaves
        // that field out, but the fail phase always carries error_code. For example, onPageStarted
        // passes (-1, null, -1), so only phase, flag, url, host and path are set.
        try {
            JSONObject props = new JSONObject();
            props.put("load_phase", phase);
            props.put("is_third_party", true);
            props.put("url", sanitizeUrl(url));
            props.put("host", getHost2(url));
            String path = BaseUtils.getUriPath(url);
            props.put("path", path == null ? "" : path);
            if (durationMs >= 0) {
                props.put("duration_ms", durationMs);
            }
            if (statusCode >= 0 || "fail".equals(phase)) {
                props.put("error_code", statusCode);
            }
            if (errorMsg != null) {
                props.put("error_description", truncateErrorDescription(errorMsg));
            }
            return props;
        } catch (Exception e) {
            DevUtil.throwIfDebug(e);
            // Any JSON failure hands the caller an empty object instead of a partial one.
            return new JSONObject();
        }
    }
    private boolean hasWebView() {
        return webView != null;
    }
    //region webView的线程控制
    @Nullable
    private String getWebViewUrl(@Nullable WebView webView) {
        if (webView == null) {
            return null;
        }
        try {

            // WebView.getUrl must run on the UI thread. Off it, the call is posted to the main
            // thread and the calling thread blocks until it returns. A null URL makes the Rx map
            // throw, which the catch turns into null.
            if(Looper.myLooper() ==Looper.getMainLooper()){
                return webView.getUrl();
            }
            return Flowable.just(webView).observeOn(AndroidSchedulers.mainThread()).map(WebView::getUrl).blockingFirst();

        } catch (Exception e) {
            DevUtil.throwIfDebug(e);
            return null;
        }
    }
    //endregion

    private String getHost2(String url) {
        // Returns an empty string for empty input, a URL without a host, or a parse failure.
        if (TextUtils.isEmpty(url)) return "";
        try {
            Uri uri = Uri.parse(url);
            String host = uri.getHost();
            if (host != null) return host;
        } catch (Exception ignored) {}
        return "";
    }

    private void finishSpans(SpanStatus status, ISpan... spans) {
        for (ISpan span : spans) {
            // Null and already finished spans are skipped, so callers can pass every span without
            // checking its state.
            if (span != null && !span.isFinished()) {
                span.finish(status);
            }
        }
    }

    private String extractChromeVersion(String ua) {
        // Fallback parser that takes the digits and dots after "Chrome/" in the user agent;
        // "Chrome/99.0.1 Mobile" gives 99.0.1, and no match gives an empty string.
        Function1<String, String> extractVersion = uaStr -> {
            if (!TextUtils.isEmpty(uaStr)) {
                try {
                    Matcher m = Pattern.compile("Chrome/([\\d\\.]+)").matcher(uaStr);
                    if (m.find()) return m.group(1);
                } catch (Exception ignored) {}
            }
            return "";
        };
        // On API 26 and above, the installed WebView package's versionName is preferred. The user
        // agent is parsed only when that name is empty, or on older APIs.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && android.webkit.WebView.getCurrentWebViewPackage() != null) {
            String version = android.webkit.WebView.getCurrentWebViewPackage().versionName;
            if (TextUtils.isEmpty(version)) {
                return extractVersion.invoke(ua);
            }
            return version;
        }
        return extractVersion.invoke(ua);
    }
    //endregion

    /**
     * 注入 window.onerror 钩子，把页面 JS 错误转交给原生处理
     */
    private void injectErrorHandler(WebView webView) {
        if (!jsErrorInjectEnabled) {
            return;
        }
        try {
            if (webView == null) {
                DevUtil.throwIfDebug(new IllegalStateException("webview is null!"));
                return;
            }
            // The window.hasInjectNativeOnerror flag stops repeated injections into the same page
            // from wrapping the handler twice. The new handler passes message, source, line and
            // column to NATIVE_ERROR_HANDLER.track, swallowing any error it throws, then calls the
            // previous handler and returns its result.
            String script = "(function() {\n" +
                    "  if (!window.hasInjectNativeOnerror) {\n" +
                    "    window.hasInjectNativeOnerror = true;\n" +
                    "    const origin_onerror_for_native = window.onerror;\n" +
                    "    window.onerror = function(message,\n" +
                    "                              source,\n" +
                    "                              lineno,\n" +
                    "                              colno,\n" +
                    "                              error) {\n" +
                    "      try {\n" +
                    "        const nativeErrorHandler = window['NATIVE_ERROR_HANDLER'];\n" +
                    "        if (nativeErrorHandler &&\n" +
                    "          typeof nativeErrorHandler.track === 'function') {\n" +
                    "          nativeErrorHandler.track(message || '', source || '', lineno || 0, colno || 0);\n" +
                    "        }\n" +
                    "      } catch (e) {\n" +
                    "      }\n" +
                    "      if (origin_onerror_for_native) {\n" +
                    "        return origin_onerror_for_native(message, source, lineno, colno, error);\n" +
                    "      }\n" +
                    "    };\n" +
                    "  }\n" +
                    "})();";
            // The script's return value is ignored.
            webView.evaluateJavascript(script, result -> {
            });
        } catch (Exception e) {
            DevUtil.throwIfDebug(e);
        }
    }

    private boolean isThirdPartyUrl(String url) {
        // False when no checker is set or the URL is empty; otherwise the checker decides.
        return thirdPartyChecker != null && !TextUtils.isEmpty(url)
                && thirdPartyChecker.isThirdParty(url);
    }

    public void onReceivedError(
            WebView view,
            int errorCode,
            String description,
            String failingUrl
    ) {
        fbPlugin.onReceivedError(view,errorCode,description,failingUrl);

        // Sends a fail event with the time since the third-party start. For example, a start at
        // 10000 ms and an error at 10450 ms give 450. The timer is then reset, so a later
        // onPageFinished reports -1.
        if (isThirdPartyUrl(failingUrl)) {
            long duration = loadStartTime >= 0 ?
                    SystemClock.elapsedRealtime() - loadStartTime : -1;
            loadStartTime = -1;
            ThirdPartEventUtils.onSensorEvent(ContextProvider.getAppContext(),
                    TechSensorTrackEvent.THIRD_PARTY_URL_LOAD,
                    buildThirdPartyEvent(failingUrl, "fail", errorCode, description, duration));
        }
    }

    public void onReceivedError(
            WebView view,
            WebResourceRequest request,
            WebResourceError error
    ) {
        fbPlugin.onReceivedError(view,request,error);
    }

    public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
        fbPlugin.onReceivedHttpError(view,request,errorResponse);
    }

    public void onReceivedSslError(
            WebView view,
            SslError handler
    ) {
        fbPlugin.onReceivedSslError(view,handler);
    }

    /**
     * Tags the error details and finishes the transaction as INTERNAL_ERROR. After this,
     * finishTransaction returns early, so its open child spans are not finished there.
     */
    public void reportError(int errorType, int errorReason, int errorCode, String errorUrl) {
        h5BusinessTransaction.setTag("errorType", "" + errorType);
        h5BusinessTransaction.setTag("businessErrorCode", "" + errorReason);
        h5BusinessTransaction.setTag("errorCode", "" + errorCode);
        h5BusinessTransaction.setTag("errorUrl", errorUrl);
        h5BusinessTransaction.finish(SpanStatus.INTERNAL_ERROR);
    }

    public void onWebViewInit(String url) {
        fbPlugin.onWebViewInit(url);
    }

    public void attachWebView(BridgeWebView bridgeWebView, String currentContainerName) {
        // The view is stored before the null check, so a null argument also clears a previously
        // attached view. The plugin hears about non-null views only.
        webView = bridgeWebView;
        if(!hasWebView()){
            return;
        }
        updateWebViewInfo();
        fbPlugin.onWebViewInitEnd(bridgeWebView, currentContainerName);
    }

    public void setJsErrorInjectEnabled(boolean jsErrorInjectEnabled) {
        this.jsErrorInjectEnabled = jsErrorInjectEnabled;
    }

    @SuppressWarnings("deprecation")
    @Nullable
    public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
        // This is the only place the URL is read from the WebView, and it may block this
        // background thread until the main thread answers.
        if (currentUrl == null) {
            currentUrl = getWebViewUrl(view);
        }
        // Any intercepted request means WebView initialisation is over.
        webViewInitSpan.finish(SpanStatus.OK);
        // One child span per request, named by its URL path. It is finished as NOT_FOUND when no
        // local response exists, and OK otherwise.
        ISpan spanFooDetails = h5BusinessTransaction.startChild(
                ""+BaseUtils.getUriPath(url));
        // Lookup order is preloaded images, then the plugin, then whitelisted preload packages;
        // the first non-null result wins. A null return lets the WebView fetch from the network.
        WebResourceResponse webResourceResponse = WebImgPreLoadUtils.getInstance().interceptImageRequest(url);
        if (webResourceResponse != null) {
            spanFooDetails.setTag("webImgPreLoad", "true");
        } else {
            webResourceResponse = fbPlugin.shouldInterceptRequest(currentUrl, url);
            if (webResourceResponse == null) {
                // Then the preloaded resource packages of the page's white list.
                webResourceResponse = WebViewResourcePreLoadHelper.getInstance().loadResponse(currentUrl, url);
            }
        }
        spanFooDetails.finish(webResourceResponse == null ?
                SpanStatus.NOT_FOUND : SpanStatus.OK);
        return webResourceResponse;
    }

    public void trackLoadUrl(Runnable runnable) {
        // The pageLoad span stays open until finishTransaction, while loadUrl covers only the
        // synchronous run of the runnable.
        pageLoadSpan = h5BusinessTransaction.startChild("pageLoad");
        ISpan spanLoadUrl = h5BusinessTransaction.startChild("loadUrl");
        runnable.run();
        spanLoadUrl.finish();
    }

    protected void finishTransaction(boolean fromNative) {
        // Returns early once the transaction is finished, so onPageReady and onDestroy can both
        // call it. h5PageLoad is closed first, then the remaining spans, then the transaction, all
        // with OK.
        if (h5BusinessTransaction.isFinished()) {
            return;
        }
        if (h5PageLoadSpan != null && !h5PageLoadSpan.isFinished()) {
            h5PageLoadSpan.finish(SpanStatus.OK);
        }
        if (fromNative) {
            h5BusinessTransaction.setTag("fromNative", "" + fromNative);
        }
        finishSpans(SpanStatus.OK, webViewInitSpan, firstFrameSpan,
                h5PageLoadSpan, pageLoadSpan);
        h5BusinessTransaction.finish(SpanStatus.OK);
    }

    public ISpan getH5BusinessTransaction() {
        return h5BusinessTransaction;
    }

    public void newBusinessTransaction(String url, @Nullable Map<String, String> tagMap) {
        // Starts a fresh transaction for the URL. webViewInitSpan is not recreated, so it stays a
        // child of the constructor's transaction, and any open spans of the old transaction are
        // left as they are.
        currentUrl = url;
        h5BusinessTransaction = Sentry.startTransaction(
                SentryTransactionConstants.h5PageLoadTransaction,
                "monitor");
        if (hasWebView()) {
            updateWebViewInfo();
        }
        firstFrameSpan = h5BusinessTransaction.startChild("firstFame");
        h5PageLoadSpan = h5BusinessTransaction.startChild("h5PageLoad");
        h5BusinessTransaction.setTag("path", BaseUtils.getUriPath(url));
        if(!CollectionUtils.isEmpty(tagMap)){
            for (Map.Entry<String, String> stringStringEntry : tagMap.entrySet()) {
                // The "" prefix turns a null tag value into "null".
                h5BusinessTransaction.setTag(stringStringEntry.getKey(), "" + stringStringEntry.getValue());
            }
        }
    }

    public boolean isFbPluginEnabled() {
        return fbPlugin.isHtmlResourceHit();
    }

    public boolean isFbPluginActive() {
        return fbPlugin.isLocalResourceHit();
    }

    public ECWebViewProxyCore(@NonNull IFbPlugin fbPlugin) {
        // The transaction starts at construction with webViewInit and firstFame spans; h5PageLoad
        // waits for onPageStarted.
        h5BusinessTransaction = Sentry.startTransaction(
                SentryTransactionConstants.h5PageLoadTransaction,
                "monitor");
        webViewInitSpan = h5BusinessTransaction.startChild("webViewInit");
        firstFrameSpan = h5BusinessTransaction.startChild("firstFame");
        this.fbPlugin = fbPlugin;
    }

    public void onActivityCreate(Context context, String currentContainerName) {
        // The container name stands in as currentUrl until a real page URL arrives.
        currentUrl = currentContainerName;
        fbPlugin.onActivityCreate(context, currentContainerName);
    }

    public void setThirdPartyChecker(@Nullable IThirdPartyChecker checker) {
        this.thirdPartyChecker = checker;
    }

    public void onDestroy() {
        // The plugin is cleaned up first, then any unfinished transaction is closed with
        // fromNative set to true.
        fbPlugin.onDestroy();
        finishTransaction(true);
    }

    public void finishFirstFrameSpan() {
        if (firstFrameSpan != null && !firstFrameSpan.isFinished()) {
            firstFrameSpan.finish(SpanStatus.OK);
        }
    }

    public void updateNsr(@NonNull BridgeWebView webView, boolean open, @NonNull String from) {
        try {
            // Looked up by reflection on the plugin's runtime class. getMethod finds only public
            // methods, and if none matches (BridgeWebView, boolean, String), the call is skipped
            // silently.
            fbPlugin.getClass().getMethod("updateNsr",
                    BridgeWebView.class,boolean.class,String.class)
                    .invoke(fbPlugin,webView, open, from);
        }catch (NoSuchMethodException ignored){ }catch (Exception e){
            DevUtil.throwIfDebug(e);
        }
    }

    public void onLoadUrl(String url) {
        fbPlugin.onLoadUrl(url);
        h5BusinessTransaction.setTag("path",""+BaseUtils.getUriPath(url));
    }

    public void onPageFinished(String url) {
        if (!hasWebView()) {
            return;
        }
        // Ignored below 100% progress, so only a fully loaded page reaches the plugin and the
        // third-party success event. The progress is read from the attached view, not from the
        // callback argument.
        if (webView.getProgress() >= 100) {
            fbPlugin.onPageFinished(url);
            if (isThirdPartyUrl(url)) {
                // The duration comes from the onPageStarted timer, or is -1 if no timer is
                // running; the timer is then reset.
                long duration = loadStartTime >= 0 ?
                        SystemClock.elapsedRealtime() - loadStartTime : -1;
                loadStartTime = -1;
                ThirdPartEventUtils.onSensorEvent(
                        ContextProvider.getAppContext(),
                        TechSensorTrackEvent.THIRD_PARTY_URL_LOAD,
                        buildThirdPartyEvent(url, "success", -1, null, duration));
            }
        }
    }

    public void onPageReady(String urlFrom, String failUrl, boolean fromNative) {
        // The plugin is told first, then the transaction and its spans are closed.
        fbPlugin.onPageReady(urlFrom, failUrl);
        finishTransaction(fromNative);
    }

    public void onPageStarted(WebView view, String url) {
        currentUrl = url;
        fbPlugin.onPageStarted(view,url);
        // Page start also ends WebView init, in case no request was intercepted before it.
        webViewInitSpan.finish(SpanStatus.OK);
        // Uses the attached field, not the view argument. Before attachWebView has run,
        // injectErrorHandler takes its null branch.
        injectErrorHandler(webView);
        // Opened here only when missing, so a span already started by newBusinessTransaction is
        // reused.
        if (h5PageLoadSpan == null) {
            h5PageLoadSpan = h5BusinessTransaction.startChild("h5PageLoad");
        }
        if (isThirdPartyUrl(url)) {
            // Read by onPageFinished or onReceivedError; a second third-party start overwrites it.
            loadStartTime = SystemClock.elapsedRealtime();
            ThirdPartEventUtils.onSensorEvent(ContextProvider.getAppContext(),
                    TechSensorTrackEvent.THIRD_PARTY_URL_LOAD,
                    buildThirdPartyEvent(url, "start", -1, null, -1));
        }
    }

    public void onJsError(String errorReason, String errorUrl, int lineNumber, int columnNumber) {
        // Reports the JS error three ways: it tags the business transaction and finishes it as
        // INTERNAL_ERROR if still open, sends a RECEIVE_JS_ERROR sensor event, and records a
        // separate ReceiveJsCrash transaction. That last transaction carries the same error tags
        // plus url, userAgent and webViewVersion.
        Sentry.addBreadcrumb("jsError " + errorReason + "  " + errorUrl);
        Map<String, String> map = new HashMap<>();
        // The "" suffix turns null values into the string "null".
        map.put("url", currentUrl+"");
        map.put("path", BaseUtils.getUriPath(currentUrl)+"");
        map.put("errorUrl", errorUrl+"");
        map.put("error_reason", errorReason+"");
        Action<ITransaction> transactionAction = it -> setErrorTags(
                //不加脱敏
                errorReason, errorUrl, lineNumber, columnNumber,it);
        if (!h5BusinessTransaction.isFinished()) {
            transactionAction.execute(h5BusinessTransaction);
            h5BusinessTransaction.finish(SpanStatus.INTERNAL_ERROR);
        }
        ThirdPartEventUtils.onSensorEvent(ContextProvider.getAppContext(), TechSensorTrackEvent.RECEIVE_JS_ERROR, map);

        ITransaction transaction = Sentry.startTransaction(
                "ReceiveJsCrash",
                "monitor");
        transaction.setTag("url", currentUrl+"");
        transaction.setTag("userAgent", userAgent+"");
        transaction.setTag("webViewVersion", webViewVersion+"");
        transactionAction.execute(transaction);
        transaction.finish(SpanStatus.OK);
    }

    private void setErrorTags(String errorReason, String errorUrl, int lineNumber, int columnNumber, ITransaction it) {
        it.setTag("error_reason", errorReason+"");
        it.setTag("errorUrl", errorUrl+"");
        // The path tag comes from currentUrl, not from errorUrl.
        it.setTag("path", BaseUtils.getUriPath(currentUrl)+"");
        it.setTag("lineNumber", lineNumber+"");
        it.setTag("columnNumber", columnNumber+"");
    }
}
