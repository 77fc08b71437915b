/*
 * Extends the JS-bridge WebView with NSR routing. A landing-page URL loaded while the last render
 * succeeded and the current page matches an NSR prefix goes to the page's front end through the
 * onNSRRoute bridge handler, not through a normal load. renderState tracks the view: nsrRoute sets
 * CONSUMED, and checkNsrRenderResult moves a RENDING view to SUCCESS or ERROR, depending on
 * whether nsrPageSuccess arrives before the page-load timeout. onReceivedError reloads once, then
 * posts a load-failed event and sets ERROR. Route results go to the optional OnNsrRouteCallback
 * and to FbManager's NsrWebViewHandler, with a tracking event at each step.
 */
package com.caldevio.android.browser.nsr;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.webkit.WebViewClient;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.github.lzyzsd.jsbridge.BridgeWebViewClient;
import com.sensorsdata.analytics.android.sdk.jsbridge.JSHookAop;
import com.caldevio.android.browser.FbBasePlugin;
import com.caldevio.android.browser.FbManager;
import com.caldevio.android.browser.extension.interfaces.IFbPlugin;
import com.caldevio.android.browser.interfaces.IFbWebView;
import com.caldevio.android.browser.models.NSRConfigVO;
import com.caldevio.android.browser.track.FbThirdPartTracker;
import com.caldevio.android.browser.utils.CollectionUtils;
import com.caldevio.android.browser.utils.DevUtil;
import com.caldevio.android.browser.utils.FbUtils;
import com.caldevio.android.browser.utils.RxUtil;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.processors.BehaviorProcessor;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.regex.PatternSyntaxException;

import org.json.JSONException;
import org.json.JSONObject;

public class FbWebView extends BridgeWebView implements IFbWebView {

    /**
     * loadUrl routes only from SUCCESS. nsrRoute moves the view to CONSUMED at once, so one
     * successful render is used for at most one route.
     */
    enum NSRRenderState {
        CREATED,
        INIT,
        RENDING,
        ERROR,
        SUCCESS,
        CONSUMED
    }

    /**
     * Used only after a successful route: if it is an FbBasePlugin, updateNsr is called with the
     * routed URL.
     */
    public IFbPlugin plugin;
    /**
     * Pending route timeout timer, disposed when the front end replies first.
     */
    private Disposable nsrTimeoutDisposable;
    /**
     * Pending wait for nsrPageSuccess. It is disposed before each new wait, so repeated checks
     * keep only one subscription.
     */
    private Disposable loadTimeoutDisposable;

    NSRRenderState renderState = NSRRenderState.CREATED;

    public interface OnNsrRouteCallback {
        void onRouteFailed();
        void onRouteSuccess();
    }

    private OnNsrRouteCallback routeCallback;

    /**
     * 是否已上报
     */
    private boolean errorReported = false;
    /**
     * Caps automatic reloads at one; this class never resets it.
     */
    private int reloadCount = 0;
    /**
     * A BehaviorProcessor keeps the last value, so checkNsrRenderResult can read a signal that
     * already arrived with getValue(), and a later subscriber gets it at once.
     */
    private final BehaviorProcessor<Boolean> pageSuccessProcessor;
    // 为 true 时清除历史记录，直到页面加载进度达到 100
    private boolean needClearHistory;

    /**
     * The FbWebViewClient that was set, kept so that a later BridgeWebViewClient becomes its
     * delegate instead of replacing it.
     */
    private FbWebViewClient webViewClient;

    public FbWebView(Context context) {
        super(context);
        pageSuccessProcessor = BehaviorProcessor.create();
    }

    public FbWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        pageSuccessProcessor = BehaviorProcessor.create();
    }

    public FbWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        pageSuccessProcessor = BehaviorProcessor.create();
    }

    private boolean matchesNsrPrefix(String url) {
        List<String> nsrPageList = NsrConfigCenter.getInstance().getNsrPages();
        if (!CollectionUtils.isEmpty(nsrPageList)) {
            for (String prefix : nsrPageList) {
                if (null != url && url.startsWith(prefix)) {
                    return true;
                }
            }
        }
        return false;
    }


    /**
     * Returns true only when a route whose nsrRoutePage contains the current page path lists a
     * pattern for errorUrl. An empty errorUrl or an empty current path ends the search with false.
     */
    private boolean isIgnoredError(String errorUrl) {
        if (TextUtils.isEmpty(errorUrl)) {
            return false;
        }
        List<NSRConfigVO.NSRRoute> nsrRouteList = NsrConfigCenter.getInstance().getNSRRouteList();
        String fromPath = FbUtils.getPath(getUrl());
        if (TextUtils.isEmpty(fromPath)) {
            return false;
        }
        for (NSRConfigVO.NSRRoute route : nsrRouteList) {
            if (null != route && null != route.nsrRoutePage && route.nsrRoutePage.contains(fromPath)) {
                List<String> errorUrlList = route.ignoreErrorUrlList;
                if (errorUrlList == null) {
                    continue;
                }
                for (String errorUrlPattern : errorUrlList) {
                    try {
                        // matches 识别完整正则，区别于 contains
                        if (errorUrl.matches(errorUrlPattern)) {
                            return true;
                        }
                    } catch (PatternSyntaxException e) {
                        DevUtil.throwIfDebug(e);
                        if (errorUrl.contains(errorUrlPattern)) return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Builds the bridge payload {"url": url}; org.json drops a null value, which gives "{}".
     */
    private String buildUrlJson(String url) {
        JSONObject json = new JSONObject();
        try {
            json.put("url", url);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json.toString();
    }

    public void markNeedClearHistory() {
        this.needClearHistory = true;
    }

    /**
     * Must be registered before the page sends nsrPageSuccess. Any payload counts as success, and
     * the data is ignored.
     */
    public void registerPageSuccessHandler() {
        registerHandler("nsrPageSuccess", (data, function) -> {
            pageSuccessProcessor.onNext(true);
        });
    }

    /**
     * 检查 nsr 渲染结果，据此更新渲染状态并上报埋点
     */
    public void checkNsrRenderResult() {
        // Clearing repeats on each call and stops only once progress reaches 100, so history
        // entries added while the page is still loading are removed too.
        if (needClearHistory) {
            clearHistory();
            if (getProgress() >= 100) {
                needClearHistory = false;
            }
        }

        // Only a RENDING view is judged; every other state is left unchanged.
        if (renderState == NSRRenderState.RENDING) {
            Map<String, String> extraParams = new HashMap<>();
            extraParams.put("path", FbUtils.getPath(getUrl()));

            // 路由页面已通知加载成功
            Boolean path = pageSuccessProcessor.getValue();
            if (Boolean.TRUE.equals(path)) {
                FbThirdPartTracker.trackEvent("tech_RoutePageLoadSuccess", extraParams);
                renderState = NSRRenderState.SUCCESS;
            } else {
                // With a page-load timeout of 3000 ms, a signal at 1200 ms yields true and
                // SUCCESS. No signal by 3000 ms makes timeout error, onErrorReturn turns that into
                // false, and the view becomes ERROR. take(1) ends the wait after the first result,
                // and observeOn moves state changes to the main thread.
                RxUtil.safeDispose(loadTimeoutDisposable);
                loadTimeoutDisposable = pageSuccessProcessor.timeout(NsrConfigCenter.getInstance().getRoutePageLoadTimeout(), TimeUnit.MILLISECONDS)
                        .onErrorReturn(t -> false)
                        .observeOn(AndroidSchedulers.mainThread())
                        .take(1)
                        .subscribe(success -> {
                            if (success) {
                                FbThirdPartTracker.trackEvent("tech_RoutePageLoadSuccess", extraParams);
                                renderState = NSRRenderState.SUCCESS;
                            } else {
                                // Skips the error event when onReceivedError has already set
                                // ERROR, so a load error is reported once.
                                if (renderState != NSRRenderState.ERROR) {
                                    FbThirdPartTracker.trackEvent("tech_RoutePageLoadError", extraParams); // 页面渲染错误的数据上报
                                }
                                renderState = NSRRenderState.ERROR;
                            }
                        }, throwable -> {
                            renderState = NSRRenderState.ERROR;
                        });
            }
        }
    }

    /**
     * Every error is tracked as tech_RoutePageErrorDetail. Ignored errors are tagged isIgnore and
     * stop there. Any exception is handed to DevUtil.throwIfDebug.
     */
    public void onReceivedError(String description, String failingUrl, int errorCode) {
        if (errorReported) return;
        try {
            String path = FbUtils.getPath(getUrl());
            Map<String, String> extraParams = new HashMap<>();
            extraParams.put("path", path);
            extraParams.put("failUrl", failingUrl);
            extraParams.put("failCode", "" + errorCode);

            if (isIgnoredError(failingUrl)) {
                extraParams.put("isIgnore", "true");
                FbThirdPartTracker.trackEvent("tech_RoutePageErrorDetail", extraParams);
                return;
            }

            FbThirdPartTracker.trackEvent("tech_RoutePageErrorDetail", extraParams);
            // The first counted error raises reloadCount from 0 to 1 and reloads. Every later
            // error goes to the failure branch.
            if (reloadCount < 1) {
                reloadCount++;
                reload();
            } else {
                NsrEventCenter.getInstance().postEventWithDelay(NsrEventCenter.Event.NSR_ROUTE_PAGE_LOAD_FAILED, true);
                if (renderState != NSRRenderState.ERROR) {
                    FbThirdPartTracker.trackEvent("tech_RoutePageLoadError", extraParams); // 页面渲染错误的数据上报
                }
                renderState = NSRRenderState.ERROR;
            }
        } catch (Exception e) {
            DevUtil.throwIfDebug(e);
        }
    }

    /**
     * Races a timer against the front end's reply to onNSRRoute, and whichever comes first decides
     * the route. A timeout, or a reply without "SUCCESS", counts as failure: history is marked for
     * clearing and both failure callbacks run.
     */
    public void nsrRoute(@NonNull String targetUrl) {
        renderState = NSRRenderState.CONSUMED;
        Map<String, String> extraParams = new HashMap<>();
        extraParams.put("path", FbUtils.getPath(targetUrl));
        FbThirdPartTracker.trackEvent("tech_NsrRoute", extraParams);
        // 路由超时检查：超时前未收到前端回调，按路由失败处理并上报
        final boolean[] routeTimedOut = {false};
        nsrTimeoutDisposable = Flowable.timer(NsrConfigCenter.getInstance().getRouteTimeout(), TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(tick -> {
                    routeTimedOut[0] = true;
                    FbThirdPartTracker.trackEvent("tech_NsrRouteTimeout", extraParams);
                    if (FbManager.INSTANCE.getDebugMode() && FbUtils.getNsrToastEnableDebugSwitch()) {
                        Toast.makeText(getContext(), "测试专用：NSR路由超时", Toast.LENGTH_SHORT).show();
                    }
                    // Failure marks history for clearing, so later checkNsrRenderResult calls drop
                    // the back stack until the page finishes loading.
                    markNeedClearHistory();
                    if (null != routeCallback) {
                        routeCallback.onRouteFailed();
                    }
                    FbManager.INSTANCE.getNsrWebViewHandler().onRouteFailed(this, targetUrl);
                });
        // 通知前端执行路由
        callHandler("onNSRRoute", buildUrlJson(targetUrl), data -> {
            // A reply after the timeout has fired is ignored; the route was already handled.
            if (routeTimedOut[0]) {
                return;
            }
            RxUtil.safeDispose(nsrTimeoutDisposable);
            // result defaults to "ERROR", so a reply like {"result":"SUCCESS"} succeeds, while
            // "{}" or text that is not JSON counts as a failed route.
            String result = "ERROR";
            try {
                JSONObject responseJson = new JSONObject(data);
                result = responseJson.optString("result", "ERROR");
            } catch (JSONException e) {
                DevUtil.throwIfDebug(e);
            }

            if ("SUCCESS".equals(result)) {
                FbThirdPartTracker.trackEvent("tech_NsrRouteSuccess", extraParams);
                if (FbManager.INSTANCE.getDebugMode() && FbUtils.getNsrToastEnableDebugSwitch()) {
                    Toast.makeText(getContext(), "测试专用：NSR路由成功", Toast.LENGTH_SHORT).show();
                }
                if (null != routeCallback) {
                    routeCallback.onRouteSuccess();
                }
                if (plugin instanceof FbBasePlugin) {
                    FbBasePlugin p = (FbBasePlugin) plugin;
                    p.updateNsr(this, true, targetUrl);
                }
            }else{
                FbThirdPartTracker.trackEvent("tech_NsrRouteError", extraParams);
                if (FbManager.INSTANCE.getDebugMode() && FbUtils.getNsrToastEnableDebugSwitch()) {
                    Toast.makeText(getContext(), "测试专用：NSR加载失败", Toast.LENGTH_SHORT).show();
                }
                markNeedClearHistory();
                if (null != routeCallback) {
                    routeCallback.onRouteFailed();
                }

                FbManager.INSTANCE.getNsrWebViewHandler().onRouteFailed(this, targetUrl);
            }
        });
    }

    /**
     * Only one callback is held; a new one replaces the old, and null removes it.
     */
    public void setOnNsrRouteCallback(OnNsrRouteCallback callback) {
        routeCallback = callback;
    }

    @Override
    public void loadUrl(@NonNull String url) {
        // Only http(s) URLs reach the domain checker, because && short-circuits, so a scheme such
        // as "javascript:" is always loaded normally.
        boolean isLandingPageUrl = (url.startsWith("http://") || url.startsWith("https://"))
                && (boolean)FbManager.INSTANCE.getLyDomainChecker().invoke(url);
        if (isLandingPageUrl) {
            // All three must hold: the last render succeeded, the target path's NSR state is
            // ENABLE, and the page now shown matches an NSR prefix.
            if (renderState == NSRRenderState.SUCCESS && NsrConfigCenter.getInstance().getNsrState(FbUtils.getPath(url)) == NsrConfigCenter.NSRState.ENABLE && matchesNsrPrefix(getUrl())) {
                nsrRoute(url);
            } else {
                JSHookAop.loadUrl(this, url);
                super.loadUrl(url);
            }
        } else {
            JSHookAop.loadUrl(this, url);
            super.loadUrl(url);
        }
        // After either branch, LOAD_WEB_PAGE is posted whenever the view's current URL is outside
        // every NSR prefix.
        if(!matchesNsrPrefix(getUrl())){

            NsrEventCenter.getInstance().postEvent(NsrEventCenter.Event.LOAD_WEB_PAGE);
        }
    }

    /**
     * Makes the same routing decision as the one-argument overload, and passes the headers on with
     * a normal load.
     */
    @Override
    public void loadUrl(@NonNull String url, @NonNull Map<String, String> additionalHttpHeaders) {
        boolean isLandingPageUrl = (url.startsWith("http://") || url.startsWith("https://"))
                && (boolean)FbManager.INSTANCE.getLyDomainChecker().invoke(url);
        if (isLandingPageUrl) {
            if (renderState == NSRRenderState.SUCCESS && NsrConfigCenter.getInstance().getNsrState(FbUtils.getPath(url)) == NsrConfigCenter.NSRState.ENABLE && matchesNsrPrefix(getUrl())) {
                nsrRoute(url);
            } else {
                JSHookAop.loadUrl(this, url, additionalHttpHeaders);
                super.loadUrl(url, additionalHttpHeaders);
            }
        } else {
            JSHookAop.loadUrl(this, url, additionalHttpHeaders);
            super.loadUrl(url, additionalHttpHeaders);
        }
        if(!matchesNsrPrefix(getUrl())) {

            NsrEventCenter.getInstance().postEvent(NsrEventCenter.Event.LOAD_WEB_PAGE);
        }
    }

    /**
     * An FbWebViewClient is installed and remembered. A BridgeWebViewClient set after it becomes
     * its delegate, so the FbWebViewClient stays installed. Any other client, or a
     * BridgeWebViewClient set before one, is installed directly.
     */
    @Override
    public void setWebViewClient(@NonNull WebViewClient client) {
        if (client instanceof FbWebViewClient) {
            webViewClient = (FbWebViewClient) client;
            super.setWebViewClient(client);
        } else if(webViewClient != null && client instanceof BridgeWebViewClient){
            webViewClient.setDelegate((BridgeWebViewClient) client);
        } else {
            super.setWebViewClient(client);
        }
    }
}
