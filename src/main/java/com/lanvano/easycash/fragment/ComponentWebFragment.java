/*
 * Shows a web component in a fragment with a shimmer skeleton and native marketing text until the
 * page reports that it has loaded, and falls back to that native text when a timer runs out first.
 * newInstance registers three bridge handlers on the WebView instance that WebViewCore prepares
 * for the URL. The page's "onLoadComplete" call leads to onPageLoaded on the main thread, while
 * the timer started in initData leads to notifyLoadFailed. Both paths report through Callback, and
 * the timedOut flag stops a late load signal from undoing the fallback. EventBus login and
 * password events sync cookies and answer the page's stored bridge callbacks.
 */
package com.lanvano.easycash.fragment;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;

import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.github.lzyzsd.jsbridge.CallBackFunction;
import com.lanvano.easycash.ECServerApiConfig;
import com.lanvano.easycash.EasyCashApplication;
import com.lanvano.easycash.R;
import com.lanvano.easycash.business.nsrender.IWebViewInstance;
import com.lanvano.easycash.business.nsrender.WebViewCore;
import com.lanvano.easycash.commom.BaseWebViewFragment;
import com.lanvano.easycash.models.ComponentWebBean;
import com.lanvano.easycash.models.EventLoginOrRegisterEnd;
import com.lanvano.easycash.models.SetPasswordSuccess;
import com.lanvano.easycash.widght.webViewPart.CookieManagerHelper;
import com.lanvano.idnbaselib.utils.DevUtil;
import com.lanvano.idnbaselib.utils.TechSensorTrackEvent;
import com.lanvano.idnbaselib.utils.TextViewUtil;
import com.lanvano.idnbaselib.utils.ThirdPartEventUtils;
import com.lanvano.supertoolkit.data.GsonUtil;
import com.lanvano.supertoolkit.lifecycle.LifecycleEvent;
import com.lanvano.supertoolkit.lifecycle.LifecycleUtils;
import com.lanvano.supertoolkit.rxjavatools.RxUtil;
import com.lanvano.supertoolkit.widgets.BaseUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.caldevio.android.statistics.AutoTrackHelper;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.supercharge.shimmerlayout.ShimmerLayout;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

public class ComponentWebFragment extends BaseWebViewFragment {

    /**
     * Set by newInstance and restored from the "webComponentBean" argument or saved state;
     * initData, updateLayout and loadExtraParams read webBean.webParams without a null check, so
     * the bean must carry webParams.
     */
    protected ComponentWebBean webBean;

    @BindView(R.id.ad_skeleton_container)
    ShimmerLayout shimmerLayout;

    @BindView(R.id.wv_container)
    FrameLayout flWvContainer;

    @BindView(R.id.ll_error_content)
    View llErrorContent;

    @BindView(R.id.ll_backup)
    LinearLayout llBackup;
    @BindView(R.id.ll_backup_two)
    LinearLayout llBackupTwo;
    @BindView(R.id.ll_backup_three)
    LinearLayout llBackupThree;

    @BindView(R.id.tv_marketing_tip_three)
    TextView tvMarketingTipThree;
    @BindView(R.id.tv_marketing_title_three)
    TextView tvMarketingTitleThree;
    @BindView(R.id.tv_marketing_three_title_detail)
    TextView tvMarketingThreeTitleDetail;
    @BindView(R.id.tv_marketing_content_three)
    TextView tvMarketingContentThree;
    @BindView(R.id.tv_marketing_three_content_detail)
    TextView tvMarketingThreeContentDetail;
    @BindView(R.id.v_round_top)
    View vRoundTop;


    @BindView(R.id.tv_marketing_tip)
    TextView tvMarketingTip;

    @BindView(R.id.tv_marketing_title)
    TextView tvMarketingTitle;

    @BindView(R.id.tv_marketing_title_two)
    TextView tvMarketingTitleTwo;

    @BindView(R.id.tv_marketing_content)
    TextView tvMarketingContent;

    @BindView(R.id.tv_marketing_content_two)
    TextView tvMarketingContentTwo;

    /**
     * Set only in newInstance and not put in the bundle, so a fragment recreated by the system has
     * a null callback; each use checks for null.
     */
    private Callback callback;

    /**
     * Set by dealHostLookUpError so that the next onPageReady with a header view also clears the
     * history left by the failed load.
     */
    private boolean needClearHistory;

    /**
     * Becomes true when the timeout fires and is never reset; the "onLoadComplete" handler checks
     * it so a page finishing late cannot reveal the web container over the fallback text.
     */
    private boolean timedOut = false;

    /**
     * The single-shot timer from initData; disposed in onPageLoaded, and in notifyLoadFailed when
     * a callback is set.
     */
    private Disposable timeoutDisposable;

    /**
     * These start as empty strings and are overwritten by loadExtraParams; a missing key leaves
     * null, which every setter treats as empty through TextUtils.isEmpty.
     */
    String tip = "";
    String tipHighlight = "";
    String title = "";
    String titleHighlight = "";
    String content = "";
    String contentHighlight = "";

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param webBean
     * @param callback
     * @return A new instance of fragment ComponentWebFragment.
     */
    public static ComponentWebFragment newInstance(ComponentWebBean webBean,
                                                   Callback callback) {
        // Fields are assigned directly as well as through the arguments bundle, so this instance
        // has its bean and callback before initParams runs.
        final ComponentWebFragment fragment = new ComponentWebFragment();
        fragment.callback = callback;
        fragment.webBean = webBean;
        Bundle bundle = new Bundle();
        bundle.putSerializable("webComponentBean", webBean);
        bundle.putString("actionUrl", webBean.webParams.webUrl);
        fragment.setArguments(bundle);

        //注册native方法
        IWebViewInstance webViewInstance = WebViewCore.getInstance().prepareEnterPage(webBean.webParams.webUrl);
        // prepareEnterPage can return null; then no handler is registered, the page cannot report
        // completion, and only the timeout ends the skeleton.
        if (webViewInstance != null) {
            final BridgeWebView bridgeWebView = webViewInstance.getWebView();
            // The page asks for its data and receives the whole bean as JSON, the same parameters
            // the fragment was built with.
            bridgeWebView.registerHandler("getDialogData",
                    (data, function) -> function.onCallBack(GsonUtil.toJson(webBean)));

            bridgeWebView.registerHandler("onLoadComplete", (data, function) -> {
                // Once the timeout has fired, completion is ignored; otherwise onPageLoaded is
                // posted to the main thread because it changes views.
                if (fragment.timedOut) return;
                AndroidSchedulers.mainThread().scheduleDirect(fragment::onPageLoaded);
            });

            bridgeWebView.registerHandler("onContentClick", (data, function) -> {
                // Taps caught by isRapidClick500 are dropped, so a double tap reports a single
                // click.
                if (BaseUtils.isRapidClick500()) return;
                if (null != callback) {
                    callback.onContentClicked(bridgeWebView);
                }
            });
        }

        return fragment;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.easycash_fragment_component_web_view;
    }

    @Override
    protected void initParams(@NonNull Bundle bundle) {
        super.initParams(bundle);

        webBean = (ComponentWebBean) bundle.getSerializable("webComponentBean");
    }

    @Override
    protected void initData() {
        // In the "REGISTER" group a non-empty extraParams entry "timeoutInMillsFirst" replaces the
        // configured timeout; e.g. 3000 with "1500" gives a 1500 ms timer, and a non-numeric value
        // makes Long.parseLong throw.
        long timeoutInMills = webBean.webParams.timeoutInMills;

        if (TextUtils.equals(webBean.expGroup, "REGISTER")) {
            final Map<String, String> extraParams = webBean.webParams.extraParams;
            final String timeoutInMillsFirst = extraParams == null ? null : extraParams.get("timeoutInMillsFirst");
            if (!TextUtils.isEmpty(timeoutInMillsFirst)) {
                timeoutInMills = Long.parseLong(timeoutInMillsFirst);
            }
        }

        // Fires once on the main thread and reports "timeout"; stream errors go to
        // DevUtil.throwIfDebug.
        timeoutDisposable = Flowable.timer(timeoutInMills, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(aLong -> notifyLoadFailed("timeout"), DevUtil::throwIfDebug);
        onSubscribe(timeoutDisposable);

        // The URL is loaded after the timer starts, so the timeout covers the whole load.
        loadUrl2(actionUrl);
    }

    @Override
    protected void saveParams(@NonNull Bundle outState) {
        super.saveParams(outState);
        // Keeps the bean so initParams can restore it after recreation.
        outState.putSerializable("webComponentBean", webBean);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, so the subscribers below receive events
        // even while the fragment is stopped.
        EventBus.getDefault().register(this);
    }

    /**
     * True only for a non-empty expStyle not starting with "A" or "B": "C1" gives true, while "B2"
     * or null gives false. It picks llBackupTwo with highlighted text over llBackup with plain
     * text.
     */
    private boolean isNewExpStyle() {
        if (webBean == null || TextUtils.isEmpty(webBean.expStyle)) {
            return false;
        }
        final String expStyle = webBean.expStyle;
        return !expStyle.startsWith("A") && !expStyle.startsWith("B");
    }

    private boolean hasBigBanner() {
        return webBean != null && webBean.webParams != null && webBean.webParams.isBigBanner();
    }

    @Override
    protected void initWebView() {
        super.initWebView();

        // The listener only reports the click to both analytics trackers, but having one makes the
        // error view take the tap.
        llErrorContent.setOnClickListener(v -> {
            AutoTrackHelper.trackViewOnClick(v);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        // The third layout and the rounded top are always hidden; no other code here shows them.
        llBackupThree.setVisibility(View.GONE);
        vRoundTop.setVisibility(View.GONE);
        llBackup.setVisibility(isNewExpStyle() ? View.GONE : View.VISIBLE);
        llBackupTwo.setVisibility(isNewExpStyle() ? View.VISIBLE : View.GONE);
        setErrorViewVisibility(wvWebView == null ? View.VISIBLE : View.GONE);

        // The skeleton container is shown in both cases, but it only animates when there is no big
        // banner.
        showSkeleton(!hasBigBanner());
    }

    /**
     * fromParams is true when called from loadExtraParams while the skeleton shows, and false from
     * notifyLoadFailed. With a scrolling banner the skeleton pass blanks the title and content and
     * uses the drawable background, while a timeout shows the full text on white.
     */
    private void updateLayout(boolean fromParams) {
        final boolean newExpStyle = isNewExpStyle();
        final boolean scrollBanner = webBean.webParams.isScrollBanner();
        llBackup.setVisibility(newExpStyle ? View.GONE : View.VISIBLE);
        llBackupTwo.setVisibility(newExpStyle ? View.VISIBLE : View.GONE);

        setMarketingTip(tip, tipHighlight);

        if (scrollBanner && fromParams) {
            setMarketingTitles("", "");
            setMarketingContent("", "");

            llBackupTwo.setBackgroundResource(R.drawable.easycash_bg_login_and_login);
        } else {
            setMarketingTitles(title, titleHighlight);
            setMarketingContent(content, contentHighlight);

            // The drawable is cleared first so the plain white colour replaces it.
            llBackupTwo.setBackgroundResource(0);
            llBackupTwo.setBackgroundColor(Color.WHITE);
        }
        llBackup.setBackgroundColor(Color.WHITE);
    }

    /**
     * Empty content clears both text views but leaves their visibility unchanged; otherwise only
     * the view for the current style is filled.
     */
    private void setMarketingContent(String content, String contentHighlight) {
        if (TextUtils.isEmpty(content)) {
            tvMarketingContent.setText("");
            tvMarketingContentTwo.setText("");
            return;
        }
        if (isNewExpStyle()) {
            setMarketingContentTwo(content, contentHighlight);
        } else {
            setMarketingContentPlain(content);
        }
    }

    private void setMarketingTitles(String title, String titleHighlight) {
        if (TextUtils.isEmpty(title)) {
            tvMarketingTitle.setText("");
            tvMarketingTitleTwo.setText("");
            return;
        }
        if (isNewExpStyle()) {
            setMarketingTitleTwo(title, titleHighlight);
        } else {
            setMarketingTitle(title);
        }
    }

    private void setMarketingContentPlain(String content) {
        if (!TextUtils.isEmpty(content)) {
            tvMarketingContent.setText(content);
            tvMarketingContent.setVisibility(View.VISIBLE);
        } else {
            tvMarketingContent.setVisibility(View.GONE);
        }
    }

    /**
     * A single highlight string is drawn bold in base green by TextViewUtil.highlightSet; e.g.
     * content "Get 100 now" with highlight "100" marks only "100".
     */
    private void setMarketingContentTwo(String content, String contentHighlight) {
        if (!TextUtils.isEmpty(content)) {
            CharSequence text = content;
            if (!TextUtils.isEmpty(contentHighlight)) {
                Set<String> highlightSet = new HashSet<>();
                highlightSet.add(contentHighlight);
                text = TextViewUtil.highlightSet(content, highlightSet, EasyCashApplication.getInstance()
                        .getResources().getColor(R.color.c_base_green), Typeface.BOLD);
            }
            tvMarketingContentTwo.setText(text);
            tvMarketingContentTwo.setVisibility(View.VISIBLE);
        } else {
            tvMarketingContentTwo.setVisibility(View.GONE);
        }
    }

    /**
     * Both styles share this one tip view, which is hidden when the tip is empty.
     */
    private void setMarketingTip(String tip, String tipHighlight) {
        if (!TextUtils.isEmpty(tip)) {
            if (!TextUtils.isEmpty(tipHighlight)) {
                Set<String> highlightSet = new HashSet<>();
                highlightSet.add(tipHighlight);
                tvMarketingTip.setText(TextViewUtil.highlightSet(tip, highlightSet, EasyCashApplication.getInstance()
                        .getResources().getColor(R.color.c_base_green), Typeface.BOLD));
            } else {
                tvMarketingTip.setText(tip);
            }
            tvMarketingTip.setVisibility(View.VISIBLE);
        } else {
            tvMarketingTip.setVisibility(View.GONE);
        }
    }

    private void setMarketingTitle(String title) {
        if (!TextUtils.isEmpty(title)) {
            tvMarketingTitle.setText(title);
            tvMarketingTitle.setVisibility(View.VISIBLE);
        } else {
            tvMarketingTitle.setVisibility(View.GONE);
        }
    }

    private void setMarketingTitleTwo(String title, String titleHighlight) {
        if (!TextUtils.isEmpty(title)) {
            CharSequence text = title;
            if (!TextUtils.isEmpty(titleHighlight)) {
                Set<String> highlightSet = new HashSet<>();
                highlightSet.add(titleHighlight);
                text = TextViewUtil.highlightSet(title, highlightSet, EasyCashApplication.getInstance()
                        .getResources().getColor(R.color.c_base_green), Typeface.BOLD);
            }
            tvMarketingTitleTwo.setText(text);
            tvMarketingTitleTwo.setVisibility(View.VISIBLE);
        } else {
            tvMarketingTitleTwo.setVisibility(View.GONE);
        }
    }


    /**
     * History is cleared now and again on the next ready page. actionUrl is replaced before
     * clearCookies because that method syncs cookies for actionUrl.
     */
    @Override
    public void dealHostLookUpError(@NonNull String action) {
        if (getWebView() != null) {
            getWebView().clearHistory();
        }
        needClearHistory = true;
        actionUrl = action;
        clearCookies();
        loadUrl2(action);
    }

    @Override
    public void onWebReceivedError(int errorCode, String action) {
        // Defaults to true, so a malformed URL still gets base handling. Only when both URLs parse
        // and their hosts differ ignoring case does the error go to hideLoading, which does
        // nothing here.
        boolean easycashHost = true;
        try {
            URL globalConfigUrl = ECServerApiConfig.getInstance().getApiServer();
            URL actionUrl = new URL(action);
            if (!globalConfigUrl.getHost().equalsIgnoreCase(actionUrl.getHost())) {
                easycashHost = false;
            }
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
        if (easycashHost) {
            super.onWebReceivedError(errorCode, action);
        } else {
            hideLoading();
        }
    }

    @Override
    protected void onWebViewUnavailable() {
        // The error content is shown directly here, because setErrorViewVisibility is a no-op in
        // this class.
        llErrorContent.setVisibility(View.VISIBLE);
        trackErrorPageExposure();
    }

    @Override
    protected void adjustForKeyboard(BridgeWebView bridgeWebView) {
        //不做软键盘适配
    }

    @Override
    protected boolean shouldInterceptOnPause() {
        return true;
    }

    @Override
    protected void hideLoading() {
        // NOOP.
    }

    @Override
    protected void setErrorViewVisibility(int visibility) {
        // NO Native Error Content.
        // NOOP.
    }

    /**
     * The WebView is paused when the fragment stops.
     */
    @Override
    public void onStop() {
        super.onStop();
        if (getWebView() != null) {
            getWebView().onPause();
        }
    }

    @Override
    public void onPageReady(String url, boolean shouldShowHeaderView) {
        // History is cleared once after a host lookup reload, and only for pages that show the
        // header view.
        if (shouldShowHeaderView && needClearHistory && getWebView() != null) {
            getWebView().clearHistory();
            needClearHistory = false;
        }
        super.onPageReady(url, shouldShowHeaderView);
    }

    /**
     * INVISIBLE keeps the web container in the layout while hidden; the marketing text is filled
     * before the skeleton is shown.
     */
    private void showSkeleton(boolean showShimmer) {
        flWvContainer.setVisibility(View.INVISIBLE);
        loadExtraParams();
        shimmerLayout.setVisibility(View.VISIBLE);
        if (showShimmer) {
            shimmerLayout.startShimmerAnimation();
        }
    }

    private void loadExtraParams() {
        final Map<String, String> extraParams = webBean.webParams.extraParams;
        // Without extraParams the text fields stay empty and updateLayout is not called, so the
        // visibility set in initWebView stays.
        if (extraParams == null) {
            return;
        }
        tip = extraParams.get("tip");
        tipHighlight = extraParams.get("tipHighlight");
        title = extraParams.get("title");
        titleHighlight = extraParams.get("titleHighlight");
        content = extraParams.get("content");
        contentHighlight = extraParams.get("contentHighlight");
        updateLayout(true);
    }

    /**
     * On success the skeleton is hidden; on failure it stays visible without animation and holds
     * the fallback text.
     */
    private void stopSkeleton(boolean dismissSkeleton) {
        shimmerLayout.stopShimmerAnimation();
        shimmerLayout.setVisibility(dismissSkeleton ? View.INVISIBLE : View.VISIBLE);
    }

    /**
     * Reached from the page's "onLoadComplete" handler; stopping the timer here keeps a later
     * timeout from reporting failure.
     */
    public void onPageLoaded() {
        stopSkeleton(true);
        flWvContainer.setVisibility(View.VISIBLE);
        RxUtil.dispose(timeoutDisposable);
        if (callback != null) {
            callback.onLoadSuccess();
        }
    }

    /**
     * timedOut is set before the layout update so any later completion signal is ignored.
     */
    private void notifyLoadFailed(String reason) {
        stopSkeleton(false);
        timedOut = true;
        updateLayout(false);
        if (callback != null) {
            RxUtil.dispose(timeoutDisposable);
            callback.onLoadFailed(reason);
        }
    }

    /**
     * onLoadSuccess and onLoadFailed each follow one outcome of the load; onContentClicked
     * receives the BridgeWebView that was tapped.
     */
    public interface Callback {
        void onLoadSuccess();
        void onLoadFailed(String reason);
        void onContentClicked(View bridgeWebView);
    }

    @Nullable
    @Override
    public BridgeWebView getWebView() {
        return wvWebView;
    }


    /**
     * These four methods pass this fragment as the lifecycle owner to the matching LifecycleUtils
     * call and return its Disposable.
     */
    @SuppressLint("CheckResult")
    @NonNull
    @Override
    public Disposable runOnCreated(@NonNull Runnable runnable) {
        return LifecycleUtils.runWhenCreated(this, runnable);
    }

    @SuppressLint("CheckResult")
    @NonNull
    @Override
    public Disposable runOnDestroy(@NonNull Runnable runnable) {
        return LifecycleUtils.runWhenDestroyed(this, runnable);
    }

    @SuppressLint("CheckResult")
    @NonNull
    @Override
    public Disposable runOnEvent(@NonNull LifecycleEvent event, @Nullable Runnable runnable) {
        return LifecycleUtils.runWhenReached(this, event, runnable);
    }

    @NonNull
    @Override
    public Disposable runOnEvents(@NonNull LifecycleEvent[] events, @Nullable Runnable runnable) {
        return LifecycleUtils.runWhenAnyEvent(this, events, runnable);
    }

    protected void clearCookies() {
        // CookieManagerHelper.syncActivityCookies is called for the host activity and the current
        // actionUrl.
        new CookieManagerHelper();
        CookieManagerHelper.syncActivityCookies(activity, actionUrl);
    }

    @Override
    public void webPageFinished(WebView view) {
        super.webPageFinished(view);
    }

    private void trackErrorPageExposure() {
        try {
            // load_url prefers the WebView's current URL, then actionUrl, then an empty string;
            // "path" is taken from that URL. Any exception from building or sending the event goes
            // to DevUtil.throwIfDebug.
            JSONObject properties = new JSONObject();
            properties.put("page_name", this.getClass().getSimpleName());
            WebView currentWebview = getWebView();
            String currentUrl;
            if (currentWebview != null && !TextUtils.isEmpty(currentWebview.getUrl())) {
                currentUrl = currentWebview.getUrl();
            } else if (!TextUtils.isEmpty(actionUrl)) {
                currentUrl = actionUrl;
            } else {
                currentUrl = "";
            }
            properties.put("load_url", currentUrl);
            properties.put("action_url", TextUtils.isEmpty(actionUrl) ? "" : actionUrl);
            properties.put("path", "" + BaseUtils.getUriPath(currentUrl));

            ThirdPartEventUtils.onSensorEvent(activity, TechSensorTrackEvent.H5_ERROR_PAGE_EXPOSURE,
                    properties);
        } catch (Exception e) {
            DevUtil.throwIfDebug(e);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventLoginOrRegister(EventLoginOrRegisterEnd eventLoginOrRegisterEnd) {
        // Cookies are synced before the page's stored "showLoginFlow" callback is answered with an
        // empty string; if no callback is stored, nothing else happens.
        clearCookies();
        CallBackFunction showLoginFlowFunction =
                getEasycashJsBridgeHandler().getCallBackFunctionMap().get("showLoginFlow");
        if (showLoginFlowFunction != null) {
            showLoginFlowFunction.onCallBack("");
        }
    }

    //设置密码完成，执行jsbridgehandler中goSetPassword的callback
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSetPasswordSuccess(SetPasswordSuccess setPasswordSuccess) {
        // Follows the same order for the stored "goSetPassword" callback.
        clearCookies();
        CallBackFunction goSetPasswordFuction =
                getEasycashJsBridgeHandler().getCallBackFunctionMap().get("goSetPassword");
        if (goSetPasswordFuction != null) {
            goSetPasswordFuction.onCallBack("");
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate.
        EventBus.getDefault().unregister(this);
    }
}
