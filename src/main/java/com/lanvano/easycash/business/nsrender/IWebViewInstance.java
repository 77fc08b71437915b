/*
 * Defines the contract for a WebView wrapper together with static helpers that implementations
 * delegate to. Tags live in one shared WeakHashMap keyed by instance, so an entry can be dropped
 * once its instance is no longer reachable. The error helpers remap WebView error codes by
 * comparing the hosts and paths of the current and failing URLs. The param helpers move the H5
 * params string between a Bundle, the instance and a JS onSave handler.
 */
package com.lanvano.easycash.business.nsrender;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.CallSuper;

import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.github.lzyzsd.jsbridge.CallBackFunction;
import com.lanvano.easycash.widght.webViewPart.EasyCashJsBridgeHandler;
import com.lanvano.easycash.widght.webViewPart.JsFunctions;
import com.lanvano.idnbaselib.webview.performance.ECWebViewProxyCore;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.WeakHashMap;

public interface IWebViewInstance {

    /**
     * BridgeWebViewInstanceProxy starts at CREATED and sets INIT in init, RENDING in renderPage,
     * SUCCESS in onPageFinished, and ERROR only for SSL errors.
     */
    enum WebViewInstanceState {
        CREATED,
        INIT,
        RENDING,
        ERROR,
        SUCCESS,
    }

    void release();

    void loadUrl3(String url);

    void reload2();

    void addTag(String tag);

    void onReceivedError(int errorTimePoint, int platformErrorCode, String errorUrl, int errorCode, boolean hasSslError);

    void onPageFinished(WebView webView, String url);

    void init(String url, ECWebViewProxyCore webViewProxyCore, EasyCashJsBridgeHandler easyCashJsBridgeHandler);

    EasyCashJsBridgeHandler getEasycashJsBridgeHandler();

    String getH5Params();

    String getInstanceId();

    WebViewInstanceState getState();

    IWebPage getWebPage();

    BridgeWebView getWebView();

    void reportIllegalVisit(String action);

    @Deprecated
    int hackHostLookUpErrorInDebug(String domain, int errorCode, String errorMessage);

    void attachPage(IWebPage webPage);

    @CallSuper
    void initParams(Bundle bundle);

    ECWebViewProxyCore getWebViewProxyCore();

    void renderPage(String html);

    void runWhenPageAttached(Runnable runnable);

    void onPageStarted(String url, Bitmap bitmap);

    Map<String, String> getParams();

    void nsrRoute(String nsrParams);

    int resolveErrorCode(WebView webView, String failingUrl, int errorCode);

    boolean isInitialized();

    boolean containsTag(String tag);

    boolean isPreloaded();

    void removeTag(String tag);

    boolean isLoading();

    @CallSuper
    void saveParams(Bundle bundle);

    void setIsLazeLoad(boolean isLazeLoad);

    void setH5Params(String h5Params);

    /**
     * Interface fields are implicitly public static final, so the tags are kept per instance in
     * this one map, and a tag added through one instance is not visible through another.
     */
    Map<IWebViewInstance, Set<String>> tagSets = new WeakHashMap<>();

    interface NSRRouteCode {
    }

    /**
     * If the current page and the failing URL share a host, the result is ERROR_HOST_LOOKUP
     * whatever the incoming code. A different host with ERROR_HOST_LOOKUP (-2) gives -2 + 1000 =
     * 998, and any other code is returned as is. A null current URL, or one without a host, throws
     * inside the try, and the incoming code is returned.
     */
    static int adjustErrorCode(IWebViewInstance webViewInstance, WebView webView, String failingUrl, int errorCode) {
        try {
            String currentUrl = webView.getUrl();
            String host = Uri.parse(currentUrl).getHost();
            String failingHost = Uri.parse(failingUrl).getHost();
            if (host.equals(failingHost)) {
                return WebViewClient.ERROR_HOST_LOOKUP;
            }
            if (errorCode == WebViewClient.ERROR_HOST_LOOKUP) {
                return errorCode + 1000;
            }
        } catch (Exception e) {
            // ignore
        }
        return errorCode;
    }

    /**
     * Null or empty tags are ignored; an instance's set is created on its first tag, and a
     * repeated tag is stored once.
     */
    static void addTagToSet(IWebViewInstance webViewInstance, String tag) {
        if (TextUtils.isEmpty(tag))
            return;
        Set<String> tagSet = tagSets.get(webViewInstance);
        if (tagSet == null) {
            tagSet = new HashSet<>();
            tagSets.put(webViewInstance, tagSet);
        }
        tagSet.add(tag);

    }

    @Deprecated
    static int passThroughErrorCode(IWebViewInstance webViewInstance, String domain, int errorCode, String errorMessage) {
        return errorCode;
    }

    /**
     * Reads the params string out of the bundle and stores it on the instance, so a later
     * saveParamsToBundle writes it back.
     */
    @CallSuper
    static void loadParamsFromBundle(IWebViewInstance webViewInstance, Bundle bundle) {
        String h5Params = JsFunctions.JSFunctionUtils.getParams(bundle);
        webViewInstance.setH5Params(h5Params);
    }

    /**
     * Returns a new empty raw map on each call.
     */
    static Map createParams(IWebViewInstance webViewInstance) {
        return new HashMap<>();
    }

    /**
     * False for a null or empty tag, or for an instance with no tags yet.
     */
    static boolean containsTagInSet(IWebViewInstance webViewInstance, String tag) {
        if (TextUtils.isEmpty(tag)) {
            return false;
        }
        Set<String> tagSet = tagSets.get(webViewInstance);
        return tagSet != null && tagSet.contains(tag);
    }

    static void removeTagFromSet(IWebViewInstance webViewInstance, String tag) {
        if (TextUtils.isEmpty(tag))
            return;
        Set<String> tagSet = tagSets.get(webViewInstance);
        if (tagSet != null)
            tagSet.remove(tag);

    }

    /**
     * WebView progress runs from 0 to 100, so anything short of 100 counts as loading; with no
     * WebView it reports not loading.
     */
    static boolean isLoadingProgress(IWebViewInstance webViewInstance) {
        if (webViewInstance.getWebView() == null) {
            return false;
        }
        return webViewInstance.getWebView().getProgress() <= 99;
    }

    @CallSuper
    static void saveParamsToBundle(IWebViewInstance webViewInstance, Bundle bundle) {
        BridgeWebView webView = webViewInstance.getWebView();
        if (webView == null)
            return;
        String h5Params = webViewInstance.getH5Params();
        // The stored params are written first. A reply from the JS "onSave" handler is kept as the
        // stored params, so later saves write it.
        if (!TextUtils.isEmpty(h5Params)) {
            JsFunctions.JSFunctionUtils.setParams(bundle, h5Params);
        }
        // The reply arrives through the callback, possibly after this method has returned, and
        // then writes into the same bundle. An empty reply leaves the instance's params as they
        // were but is still written to the bundle.
        webView.callHandler("onSave", "", new CallBackFunction() {
            @Override
            public void onCallBack(String data) {
                if (!TextUtils.isEmpty(data)) {
                    webViewInstance.setH5Params(data);
                }
                JsFunctions.JSFunctionUtils.setParams(bundle, data);
            }
        });
    }

    static void onLazyLoadChanged(IWebViewInstance webViewInstance, boolean isLazeLoad) {
    }


    static void onPageFinishedHook(IWebViewInstance webViewInstance, WebView webView, String url) {
        
    }

    static void onPageStartedHook(IWebViewInstance webViewInstance, String url, Bitmap bitmap) {
        
    }

    /**
     * True only when both URLs are non-empty, the code is ERROR_HOST_LOOKUP and the paths match.
     * For example, /a/b against /a/b with -2 is true, and the same paths with any other code are
     * false. Hosts and queries are not compared.
     */
    static boolean isSamePath(IWebViewInstance webViewInstance, String errorUrl, String currentUrl, int errorCode) {
        if (TextUtils.isEmpty(errorUrl) || TextUtils.isEmpty(currentUrl)) {
            return false;
        }
        String path1 = Uri.parse(errorUrl).getPath();
        String path2 = Uri.parse(currentUrl).getPath();
        if (errorCode == WebViewClient.ERROR_HOST_LOOKUP && Objects.equals(path1, path2)) {
            return true;
        }
        return false;
    }

}
