/*
 * Shows a web page in a BridgeWebView and links it to app-wide events. startWebActivity puts the
 * URL in the intent, and initParams reads it back; saveParams writes it along with the menu flag
 * and the WebView state. initView installs the JS bridge and cookies, and initData loads the page
 * through refreshWeb. When the WebView cannot be found, an empty view is shown, and tapping it
 * inflates the view and retries. EventBus subscribers close the screen after lending, logout,
 * top-up or a sign interruption, and answer callbacks parked by LenderJsBridgeHandler for login
 * and live detection.
 */
package com.almerix.lender.module.webpage;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.almerix.lender.R;
import com.almerix.lender.R2;
import com.almerix.lender.module.events.EventLendSuccess;
import com.almerix.lender.module.events.EventOpenLender;
import com.almerix.lender.module.events.EventTopUpSuccess;
import com.almerix.lender.module.events.EventUserLoginOrRegisterSuccess;
import com.almerix.lender.module.events.EventWebQuit;
import com.almerix.lender.module.events.LenderSignInterrupt;
import com.almerix.lender.module.gesture.InputGestureActivity;
import com.almerix.lender.module.gesture.models.GestureUsedType;
import com.almerix.lender.module.livecheck.LiveCheckPreviewActivity;
import com.almerix.lender.module.network.HeaderInfoHelper;
import com.almerix.lender.module.network.ServerApiConfig;
import com.almerix.lender.module.setting.LenderDeleteAccountActivity;
import com.almerix.lender.module.user.EventLogout;
import com.almerix.lender.module.utils.AuthStepRationale;
import com.almerix.lender.module.utils.GesturePasswordManager;
import com.almerix.livenessdetection.facev5.models.LiveDetectionArgs;
import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.github.lzyzsd.jsbridge.CallBackFunction;
import com.lanvano.idnbaselib.model.events.DeleteUserReasonEvent;
import com.lanvano.idnbaselib.model.live.LiveDetectionEvent;
import com.lanvano.idnbaselib.utils.EcUriUtil;
import com.lanvano.idnbaselib.widget.RetryableWebViewContainer;
import com.lanvano.supertoolkit.lifecycle.LifecycleEvent;
import com.lanvano.supertoolkit.lifecycle.LifecycleUtils;
import com.lanvano.supertoolkit.phonetools.ScreenUtils;
import com.lanvano.supertoolkit.widgets.BaseUtils;

import io.reactivex.disposables.Disposable;

import java.net.URL;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@AuthStepRationale
public class LenderWebViewActivity extends BaseWebViewActivity {

    private static final String USER_TOKEN = "userToken";
    /**
     * Bundle key under which shouldShowMenu survives state saving.
     */
    private static final String INTENT_KEY_SHOULD_SHOW_MENU = "SHOULD_SHOW_MENU";

    /**
     * Stays null when the layout has no inflated WebView, so each method that uses it checks for
     * null first.
     */
    @Nullable
    BridgeWebView wvWebView;
    @BindView(R2.id.ll_empty)    LinearLayout llEmpty;
    @BindView(R2.id.retryable_web_view_container)    RetryableWebViewContainer retryableWebViewContainer;

    /**
     * Read by onCreateOptionsMenu. Set by the page's showCustomerService call or restored from
     * saved state.
     */
    private boolean shouldShowMenu = false;
    /**
     * Set only by a sticky EventOpenLender. It sends back presses and web-quit events to the main
     * page.
     */
    private boolean fromLauncher;

    /**
     * Null until initJsBridge runs with a WebView. Event subscribers read stored page callbacks
     * through it.
     */
    private LenderJsBridgeHandler lenderJsBridgeHandler;

    /**
     * An empty URL shows a toast and starts nothing. The extra key must match initParams and
     * saveParams character for character.
     */
    public static void startWebActivity(Context context, String actionUrl) {
        if (TextUtils.isEmpty(actionUrl)) {
            BaseUtils.showErrorToastText(context, "url is null");
            return;
        }
        Intent intent = new Intent(context, LenderWebViewActivity.class);
        intent.putExtra("intentKeyActionUrL", actionUrl);
        context.startActivity(intent);
    }

    public void displayOptionsMenu() {
        shouldShowMenu = true;
        // invalidateOptionsMenu makes the system call onCreateOptionsMenu again, so the new flag
        // takes effect.
        invalidateOptionsMenu();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returning false shows no menu. clear() keeps items from doubling each time the menu is
        // rebuilt.
        if (shouldShowMenu) {
            menu.clear();
            getMenuInflater().inflate(R.menu.lender_menu_customer_service, menu);
            return true;
        } else {
            return false;
        }
    }

    @Override
    public int getLayoutID() {
        return R.layout.layout_lender_webview;
    }

    @Override
    protected void init() {
        super.init();
        wvWebView = (BridgeWebView) findViewById(R.id.wv_web_view);
        // With no WebView found, the empty view is shown so the user can retry.
        if (wvWebView == null) setEmptyViewVisibility(View.VISIBLE);
    }

    @Override
    protected void initData() {
        if (wvWebView == null) return;
        refreshWeb();
    }

    @Override
    protected void initParams(@NonNull Bundle bundle) {
        super.initParams(bundle);
        actionUrl = bundle.getString("intentKeyActionUrL");
        shouldShowMenu = bundle.getBoolean(INTENT_KEY_SHOULD_SHOW_MENU, false);
        // WebView history comes back only when the view already exists at this point.
        if (getWebView() != null) {
            getWebView().restoreState(bundle);
        }
    }

    @Override
    protected void onWebReceivedError(int errorCode, String description) {
        // An error whose description mentions the configured web server host (compared
        // case-insensitively) gets the base error handling. Any other error only dismisses the
        // loading dialog. The title is cleared in both cases.
        URL host = ServerApiConfig.getInstance().getWebServer();
        if (description.toLowerCase().contains(host.getHost().toLowerCase())) {
            super.onWebReceivedError(errorCode, description);
        } else {
            dismissLoadingDialog();
        }
        setTitle("");
    }

    @Override
    protected void initView() {
        super.initView();
        if (wvWebView == null) return;
        setTitle("");
        // The bridge is registered before loading starts, so the page's onWebviewLoaded call can
        // dismiss the loading dialog shown below.
        initJsBridge(getWebView());
        setEmptyViewVisibility(View.GONE);
        initCookieManager();
        showLoadingDialog();
    }

    @Override
    protected void setEmptyViewVisibility(int visibility) {
        // llEmpty is bound by ButterKnife, so this relies on binding having happened first.
        llEmpty.setVisibility(visibility);
    }

    @Override
    protected void saveParams(@NonNull Bundle bundle) {
        super.saveParams(bundle);
        bundle.putString("intentKeyActionUrL", actionUrl);
        bundle.putBoolean(INTENT_KEY_SHOULD_SHOW_MENU, shouldShowMenu);
        if (getWebView() != null) {
            getWebView().saveState(bundle);
        }
    }

    /**
     * 初始化JsBridge
     */
    private void initJsBridge(BridgeWebView webView) {
        if (webView == null) return;
        lenderJsBridgeHandler = new LenderJsBridgeHandler();
        lenderJsBridgeHandler.registerHandlers(webView, this);
    }


    private void initCookieManager() {
        if (wvWebView == null) return;
        LenderCookieManagerHelper lenderCookieManagerHelper = new LenderCookieManagerHelper();
        // Cookies are synced for actionUrl; the login subscriber runs this again so the page sees
        // the new session.
        lenderCookieManagerHelper.syncCookiesToWebView(this, actionUrl);
    }


    @Override
    @Nullable
    public BridgeWebView getWebView() {
        return wvWebView;
    }

    @Override
    protected String getUserAgent() {
        return HeaderInfoHelper.getUserAgent(this);
    }

    /**
     * 根据不同的页面刷新webview
     */
    private void refreshWeb() {
        Uri uri = Uri.parse(actionUrl);
        // Pages that need the special bar get the window reset, the toolbar hidden and the URL
        // rewritten to mark the app bar hidden before loading.
        if (EcUriUtil.isSpecialBarRequired(uri)) {
            ScreenUtils.resetWindow(getWindow());
            tbToolbar.setVisibility(View.GONE);
            uri = EcUriUtil.setAppBarHidden(uri);
        }
        loadUrl(uri.toString());
    }


    @SuppressLint("CheckResult")
    @Override
    public Disposable runOnCreated(@NonNull Runnable runnable) {
        // Lifecycle helpers delegate to LifecycleUtils. The caller can dispose the returned
        // Disposable to drop a runnable that has not run yet.
        return LifecycleUtils.runWhenCreated(this, runnable);
    }

    @SuppressLint("CheckResult")
    @Override
    public Disposable runOnDestroy(@NonNull Runnable runnable) {
        return LifecycleUtils.runWhenDestroyed(this, runnable);
    }

    @SuppressLint("CheckResult")
    @Override
    public Disposable runOnEvent(@NonNull LifecycleEvent event, @Nullable Runnable runnable) {
        return LifecycleUtils.runWhenReached(this, event, runnable);
    }

    @Override
    public Disposable runOnActiveEvent(Runnable runnable) {
        return LifecycleUtils.runOnceResumed(this, runnable);
    }

    @Override
    public Disposable runOnEvents(@NonNull LifecycleEvent[] events, @Nullable Runnable runnable) {
        return LifecycleUtils.runWhenAnyEvent(this, events, runnable);
    }

    @Override
    public void onBackPressed() {
        // The base back handling runs first. When the screen was opened through EventOpenLender,
        // the main page is also started and this activity finished.
        super.onBackPressed();
        if (fromLauncher){
            jumpToMainPage();
            finish();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void lendSuccess(EventLendSuccess eventLendSuccess) {
        finish();
    }

    /**
     * Sticky, so a logout posted before this subscriber registered still closes the screen.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEventLougout(EventLogout eventLougout){
        finish();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventTopUpSuccess(EventTopUpSuccess eventTopUpSuccess){
        finish();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventLoginOrRegister(EventUserLoginOrRegisterSuccess eventUserLogin){
        // Cookies are re-synced before the page is told, then the stored showLoginFlow callback
        // gets an empty-string answer.
        initCookieManager();
        if (lenderJsBridgeHandler == null) return;
        CallBackFunction callback = lenderJsBridgeHandler.getCallbacks().get("showLoginFlow");
        if(callback != null) {
            callback.onCallBack("");
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventWebQuit(EventWebQuit event){
        if(fromLauncher){
            jumpToMainPage();
        }
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void openLenderGesturePassword(EventOpenLender event){
        // The sticky event is removed so it takes effect once. If gesture lock is on, the unlock
        // screen opens after a 100 ms delay posted on the WebView.
        fromLauncher = true;
        EventBus.getDefault().removeStickyEvent(event);
        if(GesturePasswordManager.isGestureEnabled(this)) {
            wvWebView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    InputGestureActivity.startInputGestureActivity(LenderWebViewActivity.this, GestureUsedType.UN_LOCK);
                }
            }, 100);
        }
    }

    @OnClick({ R2.id.llEmpty})
    public void onRetryClick(View view) {
        // Without a WebView, the stub is inflated and, if the view now exists, setup and loading
        // run again. Otherwise the page reloads and mHasError is cleared so the next error is
        // handled afresh.
        if (wvWebView == null) {
            retryableWebViewContainer.inflateStub();
            wvWebView = (BridgeWebView) findViewById(R.id.wv_web_view);
            if (wvWebView != null){
                setEmptyViewVisibility(View.GONE);
                initView();
                refreshWeb();
            }

        } else {
            wvWebView.reload();
            showLoadingDialog();
            mHasError = false;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onChooseDeleteUserReason(DeleteUserReasonEvent event) {
        if (event == null) {
            finish();
        }
        Uri uri = Uri.parse(actionUrl);
        // Both flags come from the page URL's query. parseBoolean is true only for "true" in any
        // letter case, and a missing value counts as false. For example,
        // ?hasIdentity=true&hasLivingInfo=1 gives true and false, which leads straight to the
        // delete-account screen.
        boolean hasIdentity = Boolean.parseBoolean(uri.getQueryParameter("hasIdentity"));
        boolean hasLivingInfo = Boolean.parseBoolean(uri.getQueryParameter("hasLivingInfo"));
        if (hasLivingInfo) {
            Bundle bundle = new Bundle();
            // The same purpose value 40000108 goes into both the bundle and LiveDetectionArgs.
            bundle.putInt("securityPurpose", 40000108);
            bundle.putBoolean("hasIdentity", hasIdentity);
            bundle.putString("reason", event.reason);
            LiveDetectionArgs livenessDetectionArgs
                    = new LiveDetectionArgs(40000108, userSession.getUserInfo().userPhone, bundle);
            LiveCheckPreviewActivity.startECLiveCheckPreviewActivity(this, livenessDetectionArgs);
        } else {
            LenderDeleteAccountActivity.startDeleteAccountActivity(this, hasIdentity, event.reason, userSession.getUserInfo().userPhone);
        }
        // This screen closes after whichever next screen was started.
        finish();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLiveDetectionFinish(LiveDetectionEvent event) {
        // Only a non-empty face image answers the stored openLiveDetection callback.
        if (lenderJsBridgeHandler != null && !TextUtils.isEmpty(event.faceImageToWeb)) {
            CallBackFunction callback = lenderJsBridgeHandler.getCallbacks().get("openLiveDetection");
            if (callback != null) {
                callback.onCallBack(event.faceImageToWeb);
            }
        }
    }

    /**
     * 产品详情页收到签署中断事件时关闭页面
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSignInterrupt(LenderSignInterrupt event) {
        Uri uri = Uri.parse(actionUrl);
        // The URL path must match one of the two paths exactly; the query string is ignored.
        if ("/webview/product-detail-debt/DEBT_PRODUCT_DETAIL_FLEXIBLE".equals(uri.getPath()) ||
                "/webview/new-product-detail/INVESTAJA_PRODUCT_DETAIL_FIXED_AUTO_DEBT".equals(uri.getPath())) {
            finish();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key walks the web history first and falls through to the default handling when
        // none is left.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && wvWebView != null && wvWebView.canGoBack()) {
            wvWebView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
