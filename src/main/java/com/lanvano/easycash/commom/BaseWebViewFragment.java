/*
 * Hosts a bridge-enabled WebView page on top of EasyCashBaseFragment. initParams resolves the
 * target URL during onCreate. initWebView, run from onViewCreated, then finds, inflates or
 * requests a WebView and attaches this page to an IWebViewInstance, which reports back through the
 * IWebPage callbacks for page ready, load errors, SSL errors and page finished. Work that needs a
 * loaded page is queued in pendingTasks and flushed two seconds after the latest onPageReady.
 * Certificate errors on third-party URLs are handled by one dialog at a time, and handlers that
 * arrive meanwhile wait in parallel lists until the user answers.
 */
package com.lanvano.easycash.commom;

import android.annotation.SuppressLint;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;

import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.lanvano.easycash.R;
import com.lanvano.easycash.business.nsrender.BridgeWebViewInstanceProxy;
import com.lanvano.easycash.business.nsrender.IWebPage;
import com.lanvano.easycash.business.nsrender.IWebViewInstance;
import com.lanvano.easycash.business.nsrender.WebViewCore;
import com.lanvano.easycash.widght.LoanWebViewContainer;
import com.lanvano.easycash.widght.webViewPart.EasyCashJsBridgeHandler;
import com.lanvano.easycash.widght.webViewPart.JsFunctions;
import com.lanvano.idnbaselib.utils.DevUtil;
import com.lanvano.idnbaselib.utils.JsonParamsBuilder;
import com.lanvano.idnbaselib.utils.TechSensorTrackEvent;
import com.lanvano.idnbaselib.utils.ThirdPartEventUtils;
import com.lanvano.supertoolkit.customtools.CollectionUtils;
import com.lanvano.supertoolkit.lifecycle.LifecycleEvent;
import com.lanvano.supertoolkit.lifecycle.LifecycleUtils;
import com.lanvano.supertoolkit.phonetools.NetworkUtils;
import com.lanvano.supertoolkit.phonetools.ScreenUtils;
import com.lanvano.supertoolkit.resourcetools.ContextProvider;
import com.lanvano.supertoolkit.rxjavatools.RxUtil;
import com.lanvano.supertoolkit.widgets.BaseUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.jsbridge.JSHookAop;
import com.caldevio.android.networklib.domain.WebDomainManager;
import com.caldevio.android.statistics.AutoTrackHelper;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

abstract public class BaseWebViewFragment extends EasyCashBaseFragment implements IWebPage {


    /**
     * Resolved in initParams and saved under "actionUrl" in saveParams, so a restore passes the
     * stored value through resolveWebUrl again.
     */
    protected String actionUrl;
    @Nullable
    protected IWebViewInstance webViewInstance;
    @Nullable
    protected BridgeWebView wvWebView;
    /**
     * Written by onWebReceivedError and read by webPageFinished to decide whether the error view
     * or the WebView ends up visible.
     */
    protected boolean hasLoadError = false;

    /**
     * Read from the arguments in initParams; it reaches the page only on the wv_container path of
     * findOrCreateWebView, through setH5Params.
     */
    private String jsFunctionArgs;
    private AlertDialog sslErrorDialog;
    /**
     * Host of the last SSL error the user chose to continue; later errors on that host proceed
     * with no dialog, and only one host is remembered at a time.
     */
    private String trustedSslHost = "";
    /**
     * Parallel to pendingSslUrls: entry i of both lists belongs to the same waiting error, so they
     * are appended together and cleared together.
     */
    List<SslErrorHandler> pendingSslHandlers = new ArrayList<>();
    private final List<String> pendingSslUrls = new ArrayList<>();
    /**
     * Replaced on every onPageReady, so only the most recent ready signal leads to a flush.
     */
    private Disposable pageReadyTimer;
    /**
     * Tasks deferred by runWhenWebReady; they run only when execPendingTasks is called.
     */
    private final List<Runnable> pendingTasks = new ArrayList<>();

    /**
     * Both setTitle overloads do nothing, so titles sent to this page are dropped.
     */
    @Override
    public void setTitle(int titleId) {
    }

    @Override
    public void setTitle(CharSequence title) {
    }

    @Override
    protected void initParams(@NonNull Bundle params) {
        super.initParams(params);
        actionUrl = WebDomainManager.resolveWebUrl(params.getString("actionUrl"));
        jsFunctionArgs = JsFunctions.JSFunctionUtils.getParams(params);

        // activity stays null when the host is not an EasyCashCommonActivity, so the app context
        // is used. Appending "" turns a null URL or path into the text "null" instead of passing
        // null.
        ThirdPartEventUtils.onSensorEvent(activity !=null?activity: ContextProvider.getAppContext(), this, TechSensorTrackEvent.ENTER_WEB_PAGE_ENTER, new JsonParamsBuilder().forKey("url").value(actionUrl + "").forKey("path").value(BaseUtils.getUriPath(actionUrl) + "").getParams());
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        // The proxy core is torn down before the WebView itself is destroyed, and only then does
        // the base class finish destroying.
        if (webViewInstance != null && webViewInstance.getWebViewProxyCore() != null) {
            webViewInstance.getWebViewProxyCore().onDestroy();
        }
        if (webViewInstance != null) {
            webViewInstance.getWebView().destroy();
        }
        super.onDestroy();
    }

    @Override
    protected void init() {
        super.init();
    }

    @Override
    protected void saveParams(Bundle outState) {
        super.saveParams(outState);
        outState.putString("actionUrl", actionUrl);
        if (webViewInstance != null) {
            // The instance writes its own state into the same bundle, next to actionUrl.
            webViewInstance.saveParams(outState);
        }
    }

    @Nullable
    public IWebViewInstance getWebViewInstance() {
        return webViewInstance;
    }

    /**
     * When the configuration flag is true, onPause leaves the WebView running.
     */
    protected boolean shouldInterceptOnPause() {
        return userSession.getEcConfig().appCustomConfig.isInterceptWebViewOnPause;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (getWebView() != null) {
            getWebView().onResume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (!shouldInterceptOnPause()) {
            if (getWebView() != null)
                getWebView().onPause();
        }
    }

    public abstract BridgeWebView getWebView();


    protected abstract void setErrorViewVisibility(int visibility);

    @Override
    @CallSuper
    public void onPageReady(String url, boolean success) {
        RxUtil.dispose(pageReadyTimer);
        // The previous timer is disposed first, so the tasks run two seconds after the latest
        // call; the success flag is not consulted.
        pageReadyTimer = duringActiveWithFlag(Flowable.timer(2, TimeUnit.SECONDS), false)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(tick -> execPendingTasks(),
                        e -> DevUtil.throwIfDebug(e));
    }

    @Override
    public void execPendingTasks() {
        // Copying and then clearing lets a task queue new work for the next flush without changing
        // the list that is being iterated.
        List<Runnable> tasks = new ArrayList<>(pendingTasks);
        pendingTasks.clear();
        for (Runnable task : tasks) {
            if (task != null) task.run();
        }
    }

    protected void runWhenWebReady(Runnable task) {
        // Runs at once only when the lifecycle is past CREATED and the instance state is SUCCESS.
        // Otherwise the task waits in pendingTasks until execPendingTasks.
        if (lifecycleEventProcessor.getValue().ordinal() > LifecycleEvent.CREATED.ordinal()
                && webViewInstance != null
                && webViewInstance.getState() == IWebViewInstance.WebViewInstanceState.SUCCESS) {
            task.run();
        } else {
            pendingTasks.add(task);
        }
    }

    public String getActionUrl() {
        return actionUrl;
    }

    /**
     * Hook for subclasses; the SSL dialog's back button calls it with -16 and the failing URL as
     * the description.
     */
    protected void onWebErrorCallback(int errorCode, String description) {

    }

    @Override
    public abstract void dealHostLookUpError(@NonNull String failingUrl);

    @Override
    public void dealThirdPartiesUrlSslError(String url, SslErrorHandler handler) {
        // A missing URL, or one with no host (for example "about:blank"), is cancelled without
        // asking the user.
        if (TextUtils.isEmpty(url)) {
            handler.cancel();
            return;
        }

        String host = Uri.parse(url).getHost();
        if (TextUtils.isEmpty(host)) {
            handler.cancel();
            return;
        }

        // Same host as the last accepted error, so it proceeds silently.
        if (host.equals(trustedSslHost)) {
            handler.proceed();
            return;
        }

        showSslErrorDialog(handler, host, url);
    }

    private void showSslErrorDialog(SslErrorHandler handler, String host, String url) {
        if (activity == null || getContext() == null) {
            DevUtil.throwIfDebug(new IllegalStateException("web view fragment error status!"));
            return;
        }

        // While a dialog is showing, new errors are queued rather than stacking a second dialog.
        if (sslErrorDialog != null && sslErrorDialog.isShowing()) {
            pendingSslHandlers.add(handler);
            pendingSslUrls.add(url);
            return;
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle(getString(R.string.safe_warnings));
        builder.setMessage(getString(R.string.received_ssl_error_tip));
        builder.setCancelable(false);
        builder.setPositiveButton(getString(R.string.continue_write), (dialog, which) -> {
            handler.proceed();
            trustedSslHost = host;
            // Queued errors on the accepted host proceed; the others go back through
            // dealThirdPartiesUrlSslError. With a queue of a.com/x, b.com/y and b.com/z accepted
            // for a.com, x proceeds, y opens a new dialog for b.com, and z is queued behind that
            // dialog.
            if (!CollectionUtils.isEmpty(pendingSslHandlers)) {
                List<SslErrorHandler> toProceed = new ArrayList<>(pendingSslHandlers);
                List<String> toProceedUrls = new ArrayList<>(pendingSslUrls);
                pendingSslHandlers.clear();
                pendingSslUrls.clear();
                // Dropping the reference lets the re-entered calls open a fresh dialog instead of
                // queueing behind the one being closed.
                sslErrorDialog = null;
                for (int i = 0; i < toProceed.size(); i++) {
                    SslErrorHandler pendingHandler = toProceed.get(i);
                    // Guards against lists of unequal length; a null URL is cancelled by the empty
                    // check on re-entry.
                    String pendingUrl = i < toProceedUrls.size() ? toProceedUrls.get(i) : null;
                    if (pendingUrl != null && host.equals(Uri.parse(pendingUrl).getHost())) {
                        pendingHandler.proceed();
                    } else {
                        dealThirdPartiesUrlSslError(pendingUrl, pendingHandler);
                    }
                }
            }
            AutoTrackHelper.trackViewOnClick(dialog, which);
            SensorsDataAutoTrackHelper.trackDialog(dialog, which);
        });
        builder.setNegativeButton(getString(R.string.back), (dialog, which) -> {
            // Cancels this error and every queued one, whatever their host, and leaves
            // trustedSslHost unchanged.
            handler.cancel();
            hideLoading();
            if (!CollectionUtils.isEmpty(pendingSslHandlers)) {
                List<SslErrorHandler> toCancel = new ArrayList<>(pendingSslHandlers);
                pendingSslHandlers.clear();
                pendingSslUrls.clear();
                for (SslErrorHandler pendingHandler : toCancel) {
                    pendingHandler.cancel();
                }
            }

            onWebErrorCallback(-16, url);
            AutoTrackHelper.trackViewOnClick(dialog, which);
            SensorsDataAutoTrackHelper.trackDialog(dialog, which);
        });
        sslErrorDialog = builder.create();
        // If the activity is finishing or its fragment manager is destroyed, the dialog is built
        // but not shown.
        if (!activity.isFinishing() && !activity.getSupportFragmentManager().isDestroyed()) {
            sslErrorDialog.show();
        }
    }

    @Override
    public void onWebReceivedError(int errorCode, String description) {
        hideLoading();
        // Timeouts and host lookup failures always show the error view. Other errors show it only
        // when offline; when online the flag is reset, so webPageFinished shows the WebView.
        if (errorCode == WebViewClient.ERROR_TIMEOUT || errorCode == WebViewClient.ERROR_HOST_LOOKUP) {
            hasLoadError = true;
            setErrorViewVisibility(View.VISIBLE);
            return;
        }
        if (!NetworkUtils.isNetworkConnected(activity)) {
            hasLoadError = true;
            setErrorViewVisibility(View.VISIBLE);
        } else {
            hasLoadError = false;
        }
    }

    @Override
    public void onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams) {
        // File choosing is not supported; filePathCallback is never invoked.
        DevUtil.throwIfDebug(new IllegalStateException("web view fragment un support choose file!"));
    }

    @Override
    public void webPageFinished(WebView view) {
        if (!hasLoadError) {
            setErrorViewVisibility(View.GONE);
            view.setVisibility(View.VISIBLE);
        } else {
            setErrorViewVisibility(View.VISIBLE);
            view.setVisibility(View.GONE);
        }
        hideLoading();
    }

    @Override
    protected void initWebView() {
        super.initWebView();

        // findOrCreateWebView also stores the view in the wvWebView field, which this local
        // shadows.
        BridgeWebView wvWebView = findOrCreateWebView();
        if (wvWebView == null) return;

        adjustForKeyboard(wvWebView);

        // A WebView that is itself an IWebViewInstance is loaded only if not yet initialized. Any
        // other WebView is wrapped in a proxy around getWebView() and always goes through
        // loadIfAbsent.
        if (wvWebView instanceof IWebViewInstance) {
            webViewInstance = (IWebViewInstance) wvWebView;
            if (!((IWebViewInstance) wvWebView).isInitialized()) {
                WebViewCore.getInstance().loadIfAbsent(webViewInstance, actionUrl);
            }
            // After loadIfAbsent, whose init replaces the instance's proxy core: the page's monitor starts on the core in use.
            ((IWebViewInstance) wvWebView).getWebViewProxyCore().onActivityCreate(activity, actionUrl);
            webViewInstance.attachPage(this);
        } else {
            // Wraps the subclass's getWebView(), not the local view found above.
            webViewInstance = new BridgeWebViewInstanceProxy(getWebView());
            WebViewCore.getInstance().loadIfAbsent(webViewInstance, actionUrl);
            webViewInstance.getWebViewProxyCore().onActivityCreate(activity, actionUrl);
            webViewInstance.attachPage(this);
        }
    }

    /**
     * Overridable; runs before the instance is attached.
     */
    protected void adjustForKeyboard(BridgeWebView wvWebView) {
        ScreenUtils.webviewAdapterForKeyBoard(this, wvWebView, getView(), false);
    }

    /**
     * Tries three sources in order: an existing wv_web_view, a LoanWebViewContainer stub inflated
     * and searched again, then a WebView requested from WebViewCore and added to wv_container.
     * Returns null when none applies, or when the core returns no instance, after calling
     * onWebViewUnavailable. getView() must already exist, as it does when called from
     * onViewCreated.
     */
    protected BridgeWebView findOrCreateWebView() {
        BridgeWebView wvWebView = getView().findViewById(R.id.wv_web_view);
        this.wvWebView = wvWebView;
        if (wvWebView != null) return wvWebView;

        View stubWebView = getView().findViewById(R.id.stub_web_view);
        if (stubWebView instanceof LoanWebViewContainer) {
            ((LoanWebViewContainer) stubWebView).inflateStub();
            wvWebView = getView().findViewById(R.id.wv_web_view);
            this.wvWebView = wvWebView;
            return wvWebView;
        }

        ViewGroup wvContainer = getView().findViewById(R.id.wv_container);
        if (wvContainer == null) return null;

        webViewInstance = WebViewCore.getInstance().requestWebView(activity, actionUrl, shouldReuseWebView());
        if (webViewInstance == null) {
            onWebViewUnavailable();
            return null;
        }
        webViewInstance.setH5Params(jsFunctionArgs);
        wvWebView = webViewInstance.getWebView();
        this.wvWebView = wvWebView;
        // Giving the new view this id lets later findViewById(R.id.wv_web_view) lookups find it.
        wvWebView.setId(R.id.wv_web_view);
        wvContainer.addView(wvWebView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return wvWebView;
    }

    /**
     * Passed to requestWebView; subclasses override it to ask for a WebView that is not reused.
     */
    protected boolean shouldReuseWebView() {
        return true;
    }

    protected void onLoadingUrl(String url) {
    }

    protected void loadUrl2(String url) {
        // Does nothing when no instance is attached. A preloaded instance gets reportIllegalVisit
        // instead of renderPage, and onLoadingUrl is called in both cases.
        if (webViewInstance == null) return;

        ThirdPartEventUtils.onSensorEvent(activity, this, TechSensorTrackEvent.WEB_URL_LOAD,
                new JsonParamsBuilder()
                        .forKey("url").value(url + "")
                        .forKey("path").value(BaseUtils.getUriPath(url) + "").getParams());

        if (webViewInstance.isPreloaded()) {
            webViewInstance.reportIllegalVisit(url);
        } else {
            webViewInstance.renderPage(url);
        }
        onLoadingUrl(url);
    }

    @Deprecated
    private void loadUrl(String url, Map<String, String> additionalHttpHeaders) {
        if (getWebView() == null) {
            return;
        }
        WebView webView = getWebView();
        JSHookAop.loadUrl(webView, url, additionalHttpHeaders);
        webView.loadUrl(url, additionalHttpHeaders);
    }

    protected abstract void onWebViewUnavailable();

    @Override
    @SuppressLint("CheckResult")
    public Disposable runOnCreated(@NonNull Runnable callback) {
        return LifecycleUtils.runWhenCreated(this, callback);
    }

    @Override
    @SuppressLint("CheckResult")
    public Disposable runOnDestroy(@NonNull Runnable callback) {
        return LifecycleUtils.runWhenDestroyed(this, callback);
    }

    @Override
    @SuppressLint("CheckResult")
    public Disposable runOnEvent(@NonNull LifecycleEvent event, @Nullable Runnable callback) {
        return LifecycleUtils.runWhenReached(this, event, callback);
    }

    @Override
    public Disposable runOnEvents(@NonNull LifecycleEvent[] events, @Nullable Runnable callback) {
        return LifecycleUtils.runWhenAnyEvent(this, events, callback);
    }

    @NonNull
    protected EasyCashJsBridgeHandler getEasycashJsBridgeHandler() {
        // When no instance or handler exists, a fresh handler that is attached to nothing is
        // returned, so callers never receive null.
        IWebViewInstance webViewInstance = getWebViewInstance();
        if (webViewInstance == null
                || webViewInstance.getEasycashJsBridgeHandler() == null) {
            String errorMsg = "webViewInstance is Null or without init!";
            DevUtil.throwIfDebug(new IllegalStateException(errorMsg));
            return new EasyCashJsBridgeHandler();
        }
        return webViewInstance.getEasycashJsBridgeHandler();
    }

    @Override
    public String getPageName() {
        // Uses the runtime subclass name, so each subclass reports its own name.
        return getClass().getSimpleName();
    }
}
