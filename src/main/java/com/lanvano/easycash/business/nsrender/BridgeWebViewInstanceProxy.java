/*
 * Wraps one BridgeWebView as an IWebViewInstance. init binds the start URL, a performance proxy
 * core and a JS bridge handler, and only its first call counts. attachPage links the hosting
 * IWebPage, and renderPage loads HTML while the state field moves from CREATED through INIT and
 * RENDING to SUCCESS, or to ERROR on an SSL error. Load errors go from onReceivedError to the
 * proxy core and then to the attached page; same-path host lookup failures are handed to
 * WebDomainManager.fetchAvailableWebHost. Tags, bundle params and error-code helpers delegate to
 * the static methods on IWebViewInstance, and init must run before attachPage or the bridge
 * handler is not mounted on the page.
 */
package com.lanvano.easycash.business.nsrender;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.webkit.WebView;

import androidx.annotation.CallSuper;

import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.github.lzyzsd.jsbridge.CallBackFunction;
import com.lanvano.easycash.business.webevent.WebEvent;
import com.lanvano.easycash.commom.EasyCashCommonActivity;
import com.lanvano.easycash.utils.YqdUtils;
import com.lanvano.easycash.widght.webViewPart.EasyCashJsBridgeHandler;
import com.lanvano.idnbaselib.utils.DevUtil;
import com.lanvano.idnbaselib.utils.GsonUtil;
import com.lanvano.idnbaselib.utils.ThirdPartEventUtils;
import com.lanvano.idnbaselib.webview.performance.ECWebViewProxyCore;
import com.caldevio.android.networklib.domain.WebDomainManager;

import java.util.Map;

public class BridgeWebViewInstanceProxy implements IWebViewInstance {
    private ECWebViewProxyCore webViewProxyCore;
    private EasyCashJsBridgeHandler jsBridgeHandler;
    private IWebPage webPage;
    private String url;
    private final BridgeWebView webView;
    private String h5Params;
    /**
     * Package-private, so other code in this package can also change it; onPageFinished sets
     * SUCCESS even when an SSL error had set ERROR.
     */
    WebViewInstanceState state = WebViewInstanceState.CREATED;
    /**
     * Guards init, so a second call with a different URL or core is ignored.
     */
    private boolean initialized;

    public BridgeWebViewInstanceProxy(BridgeWebView webView) {
        this.webView = webView;
    }

    @Override
    public void release() {
        // Expects init to have run, since the proxy core is only assigned there.
        webViewProxyCore.finishFirstFrameSpan();
    }

    @Override
    public void loadUrl3(String url) {
        // Loads the URL as given, without the timestamp that renderPage appends, and leaves the
        // state unchanged.
        YqdUtils.loadUrlWithHook(webView, url);
    }

    @Override
    public void reload2() {
        // Resets WebDomainManager, asks WebViewCore to prefetch for the URL stored by init, and
        // records a UserReloadWebPage monitor event; no WebView reload call is made here.
        WebDomainManager.reset();
        WebViewCore.getInstance().prefetchApi(url, webView);
        ThirdPartEventUtils.sendMonitorEvent("UserReloadWebPage");
    }

    @Override
    public void addTag(String cookieKey) {
        IWebViewInstance.addTagToSet(this, cookieKey);
    }

    @Override
    public void onReceivedError(int errorTimePoint, int platformErrorCode, String errorUrl, int errorCode, boolean hasSslError) {
        // hackHostLookUpErrorInDebug returns errorCode unchanged through passThroughErrorCode, so
        // errorCode keeps the caller's value.
        errorCode = hackHostLookUpErrorInDebug(url, errorCode, errorUrl);
        // The proxy core is null until init, and in that case the error is not reported to it.
        if (webViewProxyCore != null)
            webViewProxyCore.reportError(errorTimePoint, platformErrorCode, errorCode, errorUrl);

        // A copy is needed because errorCode was reassigned above, and the lambda can only capture
        // effectively final locals.
        int finalErrorCode = errorCode;
        // Runs at once if a page is attached; otherwise runWhenPageAttached discards it, so errors
        // before attachPage never reach the page.
        runWhenPageAttached(
                () -> reportLoadError(errorUrl, finalErrorCode, platformErrorCode)
        );
        // Only SSL errors change the state; other errors leave it as it was.
        if (hasSslError)
            state = WebViewInstanceState.ERROR;
    }

    @Override
    public void onPageFinished(WebView webView, String url) {
        IWebViewInstance.onPageFinishedHook(this, webView, url);
        state = WebViewInstanceState.SUCCESS;
    }

    /**
     * Passed as the host callback to fetchAvailableWebHost, it forwards that host to the page.
     */
    private Void onHostLookUpError(String host) {
        webPage.dealHostLookUpError(host);
        return null;
    }

    private Void onWebError(int platformErrorCode, String errorUrl) {
        webPage.onWebReceivedError(platformErrorCode, errorUrl);
        return null;
    }

    private void reportLoadError(String errorUrl,int errorCode, int platformErrorCode) {
        // Only a host lookup error whose URL path equals the start URL's path takes this branch.
        // For example, both paths /pay/home with ERROR_HOST_LOOKUP go to WebDomainManager. The
        // same paths with another code, or different paths, go straight to the page.
        if (isSamePagePath(errorUrl, url, errorCode)) {
            WebDomainManager.fetchAvailableWebHost(url, errorCode, "", errorUrl
                    , this::onHostLookUpError, () -> onWebError(platformErrorCode, errorUrl));
            return;
        }
        webPage.onWebReceivedError(platformErrorCode, errorUrl);
    }

    @Override
    public void init(String url, ECWebViewProxyCore webViewProxyCore, EasyCashJsBridgeHandler easyCashJsBridgeHandler) {
        if (initialized) return;
        initialized = true;
        this.url = url;
        this.webViewProxyCore = webViewProxyCore;
        this.jsBridgeHandler = easyCashJsBridgeHandler;
        // Attaches the WebView to the proxy core under the start URL before the state becomes
        // INIT.
        webViewProxyCore.attachWebView(webView, url);
        state = WebViewInstanceState.INIT;
    }

    @Override
    public EasyCashJsBridgeHandler getEasycashJsBridgeHandler() {
        return jsBridgeHandler;
    }

    @Override
    public String getH5Params() {
        return h5Params;
    }

    @Override
    public String getInstanceId() {
        return "";
    }

    @Override
    public WebViewInstanceState getState() {
        return state;
    }

    @Override
    public IWebPage getWebPage() {
        return webPage;
    }

    @Override
    public BridgeWebView getWebView() {
        return webView;
    }

    @Override
    public void reportIllegalVisit(String action) {
        // The action argument is not read; only the start URL goes into the message.
        DevUtil.throwIfDebug(new RuntimeException(
                "error visit " + this.url
        ));
    }

    @Override
    @Deprecated
    public int hackHostLookUpErrorInDebug(String domain, int errorCode, String errorMessage) {
        return IWebViewInstance.passThroughErrorCode(this, domain, errorCode, errorMessage);
    }

    @Override
    public void attachPage(IWebPage webPage) {
        // The page is stored even when the check below fails, so runWhenPageAttached still runs
        // tasks for it.
        this.webPage = webPage;
        // The handler is only set by init, so attachPage before init reaches the else branch.
        if (webPage.getActivity() instanceof EasyCashCommonActivity
                && jsBridgeHandler != null) {
            jsBridgeHandler.moundPage(webPage);
        } else {
            DevUtil.throwIfDebug(new RuntimeException(
                    "pageActivity is error or jsBridgeHandler is null"
            ));
        }
    }

    @Override
    @CallSuper
    public void initParams(Bundle bundle) {
        IWebViewInstance.loadParamsFromBundle(this, bundle);
    }

    @Override
    public ECWebViewProxyCore getWebViewProxyCore() {
        return webViewProxyCore;
    }

    @Override
    public void renderPage(String html) {
        // Without a proxy core the HTML is loaded directly. With one, the load is wrapped in
        // trackLoadUrl, which gets renderHtml as the callback.
        if (getWebViewProxyCore() == null) {
            // Passes the current time in milliseconds to appendTimestamp before loading.
            YqdUtils.loadUrlWithHook(webView, YqdUtils.appendTimestamp(html, System.currentTimeMillis()));
            state = WebViewInstanceState.RENDING;
            return;
        }
        getWebViewProxyCore().trackLoadUrl(() -> renderHtml(html));
    }

    private void renderHtml(String html) {
        // Tells the proxy core about the load before the WebView starts it.
        getWebViewProxyCore().onLoadUrl(html);
        YqdUtils.loadUrlWithHook(webView, YqdUtils.appendTimestamp(html, System.currentTimeMillis()));
        state = WebViewInstanceState.RENDING;
    }

    @Override
    public void runWhenPageAttached(Runnable runnable) {
        // Nothing is queued: with no page, the runnable is dropped after the debug report and
        // never runs later.
        if (webPage == null) {
            DevUtil.throwIfDebug(new RuntimeException());
            return;
        }
        runnable.run();
    }

    @Override
    public void onPageStarted(String url, Bitmap bitmap) {
        IWebViewInstance.onPageStartedHook(this, url, bitmap);
    }

    @Override
    public Map<String, String> getParams() {
        // Returns a new empty map on each call.
        return IWebViewInstance.createParams(this);
    }


    @Override
    public void nsrRoute(String nsrParams) {
        DevUtil.throwIfDebug(new IllegalStateException("error visit nsrRoute!"));
    }

    @Override
    public int resolveErrorCode(WebView view, String errorUrl, int errorCode) {
        return IWebViewInstance.adjustErrorCode(this, view, errorUrl, errorCode);
    }

    @Override
    public boolean isInitialized() {
        return initialized;
    }

    @Override
    public boolean containsTag(String cookieKey) {
        return IWebViewInstance.containsTagInSet(this, cookieKey);
    }

    @Override
    public boolean isPreloaded() {
        return false;
    }

    @Override
    public void removeTag(String cookieKey) {
        IWebViewInstance.removeTagFromSet(this, cookieKey);
    }

    @Override
    public boolean isLoading() {
        return IWebViewInstance.isLoadingProgress(this);
    }

    @Override
    @CallSuper
    public void saveParams(Bundle bundle) {
        IWebViewInstance.saveParamsToBundle(this, bundle);
    }

    @Override
    public void setIsLazeLoad(boolean isLazeLoad) {
        IWebViewInstance.onLazyLoadChanged(this, isLazeLoad);
    }

    @Override
    public void setH5Params(String h5Params) {
        this.h5Params = h5Params;
    }

    /**
     * Public entry to isSamePath for this instance; reportLoadError uses it to choose between the
     * host-lookup path and a direct page error.
     */
    public boolean isSamePagePath(String errorUrl, String url, int errorCode) {
        return IWebViewInstance.isSamePath(this, errorUrl, url, errorCode);
    }

    private void sendEventToJs(WebEvent event) throws Exception {
        // webView is final and set by the constructor, so it is null only if the instance was
        // built with null.
        if (webView == null) {
            return;
        }
        String eventText = GsonUtil.getGson().toJson(event);
        // Sends the event's Gson JSON to the JS handler named receiveEvent; the reply is ignored.
        webView.callHandler("receiveEvent", eventText, new CallBackFunction() {
            @Override
            public void onCallBack(String data) {
                // empty
            }
        });
    }
}
