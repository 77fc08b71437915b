/*
 * Hosts a bridged web page and shows an error panel when the web view can't be used or a load
 * fails. Its arguments set the URL, whether to load on creation and whether to show a loading
 * indicator. They are read in initParams and written back in saveParams, so a recreated fragment
 * keeps them; initData loads the page only when loading on creation was asked for. Between
 * onCreate and onDestroy it listens on EventBus for login, password and payment results, syncs
 * cookies and answers the matching pending JavaScript callback. Load errors from hosts other than
 * the API server only hide the loading indicator, and a retry either rebuilds the web view or
 * reloads it.
 */
package com.lanvano.easycash.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.github.lzyzsd.jsbridge.CallBackFunction;
import com.lanvano.easycash.ECServerApiConfig;
import com.lanvano.easycash.R;
import com.lanvano.easycash.business.nsrender.WebViewCore;
import com.lanvano.easycash.commom.BaseWebViewFragment;
import com.lanvano.easycash.models.BluePayEvent;
import com.lanvano.easycash.models.EventLoginOrRegisterEnd;
import com.lanvano.easycash.models.SetPasswordSuccess;
import com.lanvano.easycash.widght.webViewPart.CookieManagerHelper;
import com.lanvano.idnbaselib.utils.DevUtil;
import com.lanvano.idnbaselib.utils.JsonParamsBuilder;
import com.lanvano.idnbaselib.utils.TechSensorTrackEvent;
import com.lanvano.idnbaselib.utils.ThirdPartEventUtils;
import com.lanvano.supertoolkit.lifecycle.LifecycleEvent;
import com.lanvano.supertoolkit.lifecycle.LifecycleUtils;
import com.lanvano.supertoolkit.widgets.BaseUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.caldevio.android.networklib.domain.WebDomainManager;
import com.caldevio.android.statistics.AutoTrackHelper;

import io.reactivex.disposables.Disposable;

import java.net.MalformedURLException;
import java.net.URL;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

public class EasyCashWebViewFragment extends BaseWebViewFragment {
    /**
     * True when newInstance asked for the page to load during initData; it also decides whether
     * the web view is reused.
     */
    protected boolean showWebOnCreate;

    protected boolean needShowLoading;

    /**
     * Set after a host-lookup fallback, so the next successful page can clear history that still
     * holds the failed URL.
     */
    private boolean errorOccurred;

    @BindView(R.id.ll_error_content)
    View llErrorContent;

    // 错误页面曝光事件
    private void reportErrorPageExposure() {
        // load_url is the web view's current URL when it has one, otherwise actionUrl, otherwise
        // an empty string; path comes from that same value, and the added empty string turns a
        // null path into the text "null".
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("page_name", getClass().getSimpleName());
            BridgeWebView webView = getWebView();
            String loadUrl = "";
            if (webView != null && !TextUtils.isEmpty(webView.getUrl())) {
                loadUrl = webView.getUrl();
            } else if (!TextUtils.isEmpty(actionUrl)) {
                loadUrl = actionUrl;
            }
            jsonObject.put("load_url", loadUrl);
            jsonObject.put("action_url", TextUtils.isEmpty(actionUrl) ? "" : actionUrl);
            jsonObject.put("path", BaseUtils.getUriPath(loadUrl) + "");
            ThirdPartEventUtils.onSensorEvent(activity, this, TechSensorTrackEvent.H5_ERROR_PAGE_EXPOSURE, jsonObject);
        }catch (Exception e){
            DevUtil.throwIfDebug(e);
        }

    }


    public static EasyCashWebViewFragment newInstance(String actionUrl, boolean showWebOnCreate, boolean showLoading) {
        EasyCashWebViewFragment fragment = new EasyCashWebViewFragment();
        Bundle args = new Bundle();
        args.putString("actionUrl", actionUrl);
        args.putBoolean("showWebOnCreate", showWebOnCreate);
        args.putBoolean("showLoading", showLoading);
        fragment.setArguments(args);
        // Preparation in the shared WebViewCore starts at construction, before the fragment is
        // attached, and only when the page will load on creation.
        if (showWebOnCreate) {
            WebViewCore.getInstance().prepareEnterPage(actionUrl);
        }
        return fragment;
    }

    @Override
    protected void initWebView() {
        super.initWebView();
        // The listener only records the click, and setting it makes the panel clickable, so taps
        // on the panel don't reach views behind it.
        llErrorContent.setOnClickListener(v -> {
            AutoTrackHelper.trackViewOnClick(v);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        // A null wvWebView after the base setup shows the error panel at once; otherwise the panel
        // is hidden.
        setErrorViewVisibility(wvWebView == null ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void onWebViewUnavailable() {
        setErrorViewVisibility(View.VISIBLE);
    }

    /**
     * Receives a replacement URL after a host lookup fails. History is cleared so Back can't
     * return to the failed page, and cookies are synced for the new URL before it loads.
     * errorOccurred lets onPageReady clear history again once the new page succeeds.
     */
    @Override
    public void dealHostLookUpError(@NonNull String url) {
        if (getWebView() != null) {
            getWebView().clearHistory();
        }
        errorOccurred = true;
        actionUrl = url;
        syncCookies();
        loadUrl2(actionUrl);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.easycash_fragment_web_view;
    }

    @Override
    @Nullable
    public BridgeWebView getWebView() {
        return wvWebView;
    }

    /**
     * Reuse follows showWebOnCreate, matching the preparation started in newInstance.
     */
    @Override
    protected boolean shouldReuseWebView() {
        return showWebOnCreate;
    }

    @Override
    protected void initData() {
        // Without showWebOnCreate nothing loads here, and a later reloadPage or changeUrl is
        // needed to show content.
        if (showWebOnCreate) {
            if (needShowLoading) {
                showLoading();
            }
            loadUrl2(actionUrl);
        }
    }

    @Override
    protected void initParams(@NonNull Bundle args) {
        super.initParams(args);
        // A missing key reads as false.
        showWebOnCreate = args.getBoolean("showWebOnCreate");
        needShowLoading = args.getBoolean("showLoading");
    }

    @Override
    protected void setErrorViewVisibility(int visibility) {
        llErrorContent.setVisibility(visibility);
        // Every switch to VISIBLE reports an exposure event, even when the panel is already
        // showing.
        if (visibility == View.VISIBLE) {
            reportErrorPageExposure();
        }
    }

    /**
     * Builds a new helper on each call and syncs the activity's cookies for the current actionUrl,
     * so actionUrl must be set before calling.
     */
    protected void syncCookies() {
        CookieManagerHelper cookieManagerHelper = new CookieManagerHelper();
        cookieManagerHelper.syncActivityCookies(activity, actionUrl);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBluePayResult(BluePayEvent result) {
        // Answers the page's pending openBindCardPage callback with an empty string; if the page
        // registered none, the event is ignored.
        CallBackFunction callBackFunction = getEasycashJsBridgeHandler().getCallBackFunctionMap().get("openBindCardPage");
        if (callBackFunction == null) {
            return;
        }
        callBackFunction.onCallBack("");
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registering here and unregistering in onDestroy limit when the three @Subscribe methods
        // can fire.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventLoginOrRegister(EventLoginOrRegisterEnd loginEnd) {
        // Cookies are synced first, so they are in place before the showLoginFlow callback is
        // answered.
        syncCookies();
        CallBackFunction callBackFunction = getEasycashJsBridgeHandler().getCallBackFunctionMap().get("showLoginFlow");
        if (callBackFunction == null) {
            return;
        }
        callBackFunction.onCallBack("");
    }

    @Override
    public void onPageReady(String url, boolean success) {
        // History is cleared only on the first successful load after a host-lookup fallback, and
        // then the flag resets.
        if (success && errorOccurred && getWebView() != null) {
            getWebView().clearHistory();
            errorOccurred = false;
        }
        super.onPageReady(url, success);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSetPasswordSuccess(SetPasswordSuccess success) {
        syncCookies();
        CallBackFunction callBackFunction = getEasycashJsBridgeHandler().getCallBackFunctionMap().get("goSetPassword");
        if (callBackFunction == null) {
            return;
        }
        callBackFunction.onCallBack("");
    }

    @OnClick(R.id.btn_retry)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_retry:
                retryLoad();
                break;
            default:
                break;
        }
    }

    @Override
    public void onWebReceivedError(int errorCode, String url) {
        // Starts as true, so a URL that can't be parsed is still handled as a page error. When the
        // hosts differ, only the loading indicator is hidden; the host comparison ignores case, so
        // upper and lower case versions of the API host both go to the base handling.
        boolean filterErrorUrl = true;
        try {
            URL serverApi = ECServerApiConfig.getInstance().getApiServer();
            URL errorUrlObj = new URL(url);
            filterErrorUrl = serverApi.getHost().equalsIgnoreCase(errorUrlObj.getHost());
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
        if (filterErrorUrl) {
            super.onWebReceivedError(errorCode, url);
        } else {
            hideLoading();
        }
    }

    /**
     * Always reloads actionUrl, and shows loading first when the showLoading argument was set.
     */
    public void reloadPage() {
        if (needShowLoading) {
            showLoading();
        }
        loadUrl2(actionUrl);
    }

    public void changeUrl(String url) {
        // The URL is resolved and cookies are synced only when the raw URL differs from the
        // current actionUrl; reloadPage runs either way.
        if (!TextUtils.equals(url, actionUrl)) {
            actionUrl = WebDomainManager.resolveWebUrl(url);
            syncCookies();
        }
        reloadPage();
    }

    protected void refreshWebView() {
        // retryLoad only calls this when wvWebView exists; a null web view here is reported and
        // nothing reloads.
        if (wvWebView == null) {
            DevUtil.throwIfDebug(new IllegalStateException("wvWebView is null!"));
            return;
        }
        if (webViewInstance != null) {
            webViewInstance.reload2();
        }
        reloadPage();
        // The error panel is hidden and hasLoadError reset after the reload has been issued.
        setErrorViewVisibility(View.GONE);
        hasLoadError = false;
    }

    /**
     * This and the next three methods pass this fragment as the lifecycle owner to LifecycleUtils
     * and return its Disposable unchanged.
     */
    @SuppressLint("CheckResult")
    @Override
    public Disposable runOnCreated(@NonNull Runnable runnable) {
        return LifecycleUtils.runWhenCreated(this, runnable);
    }

    @SuppressLint("CheckResult")
    @Override
    public Disposable runOnDestroy(@NonNull Runnable runnable) {
        return LifecycleUtils.runWhenDestroyed(this, runnable);
    }

    @SuppressLint("CheckResult")
    @Override
    public Disposable runOnEvent(@NonNull LifecycleEvent lifecycleEvent, @Nullable Runnable runnable) {
        return LifecycleUtils.runWhenReached(this, lifecycleEvent, runnable);
    }

    @Override
    public Disposable runOnEvents(@NonNull LifecycleEvent[] lifecycleEvents, @Nullable Runnable runnable) {
        return LifecycleUtils.runWhenAnyEvent(this, lifecycleEvents, runnable);
    }

    /**
     * Records the retry, where "" + actionUrl writes the text "null" when no URL is set. It then
     * either builds the missing web view and loads the page, or refreshes the existing one.
     */
    protected void retryLoad(){
        JsonParamsBuilder jsonParamsBuilder = new JsonParamsBuilder();
        // 目标重试的URl
        jsonParamsBuilder.forKey("url").withValue("" + actionUrl);
        jsonParamsBuilder.forKey("name").withValue("Borrower");
        ThirdPartEventUtils.onSensorEvent(activity,TechSensorTrackEvent.ERROR_PAGE_RETRY,jsonParamsBuilder.getParams());
        if (wvWebView == null) {
            initWebView();
            if (webViewInstance != null) {
                webViewInstance.reload2();
            }
            reloadPage();
        } else {
            refreshWebView();
        }
    }

    @Override
    protected void saveParams(@NonNull Bundle outState) {
        // Writes the same keys that initParams reads, so the flags survive recreation.
        super.saveParams(outState);
        outState.putBoolean("showWebOnCreate", showWebOnCreate);
        outState.putBoolean("showLoading", needShowLoading);
    }

    @Override
    public void webPageFinished(WebView view) {
        super.webPageFinished(view);
    }
}
