/*
 * Hosts the H5 loan flow in a reused bridge WebView inside the home container and passes native
 * events into the page. The home body arrives through arguments, initHomeBody or setHomeBody;
 * resolveLoanUrl turns it, or an explicit actionUrl, into the URL that initData loads, and
 * getLoanInitDataObs packs it for the page. The page asks for a native SMS/password overlay
 * through showCaptchaWithContent, and the overlay's callbacks call back into JS handlers under a
 * timer that removes the overlay if the page does not confirm. Back presses are handed to the
 * page's own handler, oversized saved state is reported and cleared, and repeated load failures of
 * the loan URL can fall back to the native home page.
 */
package com.lanvano.easycash.business.subhome.loan;

import android.annotation.SuppressLint;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcel;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.github.lzyzsd.jsbridge.CallBackFunction;
import com.lanvano.easycash.R;
import com.lanvano.easycash.business.home.IHomeContract;
import com.lanvano.easycash.business.home.IHomeFragment;
import com.lanvano.easycash.business.nsrender.IWebPage;
import com.lanvano.easycash.business.nsrender.IWebViewInstance;
import com.lanvano.easycash.business.nsrender.WebViewCore;
import com.lanvano.easycash.commom.EasyCashCommonActivity;
import com.lanvano.easycash.fragment.EasyCashCaptchaFragment;
import com.lanvano.easycash.fragment.EasyCashWebViewFragment;
import com.lanvano.easycash.fragment.LoanTrack;
import com.lanvano.easycash.models.BundleSizeGuardConfig;
import com.lanvano.easycash.models.MobileVerificationPurpose;
import com.lanvano.easycash.models.OpenWebWithCallbackBean;
import com.lanvano.easycash.models.bank.BankAccountChangeEvent;
import com.lanvano.easycash.models.event.UserConfirmAgreementStickyEvent;
import com.lanvano.easycash.models.home.HomeBody;
import com.lanvano.easycash.models.response.HomeResponse;
import com.lanvano.easycash.net.EasyCashResponseCode;
import com.lanvano.easycash.utils.BundleSizeUtil;
import com.lanvano.easycash.utils.EasycashUmengEvent;
import com.lanvano.easycash.widght.webViewPart.JsFunctions;
import com.lanvano.idnbaselib.SentryTransactionConstants;
import com.lanvano.idnbaselib.model.IdnBaseResult;
import com.lanvano.idnbaselib.utils.DevUtil;
import com.lanvano.idnbaselib.utils.GsonUtil;
import com.lanvano.idnbaselib.utils.TechSensorTrackEvent;
import com.lanvano.idnbaselib.utils.ThirdPartEventUtils;
import com.lanvano.supertoolkit.customtools.Logger;
import com.lanvano.supertoolkit.lifecycle.LifecycleEvent;
import com.lanvano.supertoolkit.lifecycle.LifecycleUtils;
import com.lanvano.supertoolkit.phonetools.NetworkUtils;
import com.lanvano.supertoolkit.phonetools.ScreenUtils;
import com.lanvano.supertoolkit.rxjavatools.RxUtil;
import com.lanvano.supertoolkit.widgets.BaseUtils;
import com.caldevio.android.networklib.domain.WebDomainManager;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import io.sentry.ITransaction;
import io.sentry.Sentry;
import io.sentry.SpanStatus;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

import app.home.HomeFragmentHelper;

/**
 * Implements the captcha CallBack so the SMS overlay reports its input here, and IHomeFragment so
 * the home activity can host and feed it.
 */
public class LoanContainer extends EasyCashWebViewFragment implements IWebPage, IHomeFragment,
        EasyCashCaptchaFragment.CallBack {

    /**
     * Set by initHomeBody, setHomeBody or the restore in initParams; while null and with no
     * actionUrl, resolveLoanUrl returns an empty string.
     */
    private HomeBody           homeBody;
    /**
     * Filled in initParams only when no webViewInstance exists yet, then handed over in
     * initWebView through setH5Params.
     */
    private String             jsFuncName;
    /**
     * Created lazily by ensureCaptchaFragment and set to null only by dismissCaptchaFragment;
     * hideCaptchaFragment keeps it so the next show reuses the same instance.
     */
    private EasyCashCaptchaFragment captchaFragment;
    /**
     * Used both to add the overlay and to find a leftover instance in removeCaptchaFragment, so
     * the two must stay equal.
     */
    private String             captchaFragmentTag         = "SMS_VERIFY";
    /**
     * While registered, from init to onDestroy, adds isH5LoanFlow=true to tracked events.
     */
    private final ThirdPartEventUtils.TrackCallback trackCallback = () -> {
        Map<String, String> data = new HashMap<>();
        data.put("isH5LoanFlow", "true");
        return data;
    };
    private OpenWebWithCallbackBean callBackBean;
    /**
     * Sticky agreement events with any other purpose are left on the bus untouched.
     */
    private final String agreementPurpose = "LOAN_AGREEMENT";
    /**
     * Counts failed loads of the loan URL; onPageReady resets it after a successful load, and
     * three or more can trigger fallbackToHome.
     */
    private int errorCount;
    /**
     * Set by onWebReceivedError and consumed by onPageReady to tell a failed page finish from a
     * successful one.
     */
    private boolean pageLoadFailed;
    /**
     * Refreshed whenever a home body is set, and sent to the page as "timestamp".
     */
    private long openTimeMillis;
    /**
     * The tracker receives only this weak reference; the strong trackCallback field keeps the
     * lambda alive as long as the fragment, and the same reference object is passed to add and
     * remove.
     */
    private final WeakReference<ThirdPartEventUtils.TrackCallback> trackCallbackRef = new WeakReference<>(trackCallback);

    /**
     * Starts a timer of the configured number of seconds; unless disposed first, it removes the
     * captcha overlay, hides the keyboard and reports a RuntimeException via DevUtil.throwIfDebug.
     * With a value of 15 and no confirming reply from JS, the overlay is gone 15 seconds later;
     * timer errors are ignored by the empty consumer.
     */
    private Disposable buildTimeoutTask(String funcName) {
        final int safeTime = userSession.getEcConfig().appCustomConfig.h5LoanFuncTimeoutInSeconds;
        return Flowable.timer(userSession.getEcConfig().appCustomConfig.h5LoanFuncTimeoutInSeconds, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(aLong -> {
                    dismissCaptchaFragment();
                    activity.hideSoftInput();
                    DevUtil.throwIfDebug(new RuntimeException("call H5 bridge timeout in "+ safeTime+","+funcName));
                }, throwable -> {
                });

    }

    /**
     * A topN of zero or less returns "{}" without inspecting the bundle; otherwise builds a JSON
     * object of key to size for the entries BundleSizeUtil reports, and any failure also yields
     * "{}" so the overflow event is still sent.
     */
    private String bundleToJson(Bundle bundle, int topN) {
        if (topN <= 0) return "{}";
        try {
            Map<String, Integer> map = BundleSizeUtil.getTopBundleEntrySizes(bundle, topN);
            JSONObject jo = new JSONObject();
            for (Map.Entry<String, Integer> e : map.entrySet()) {
                jo.put(e.getKey(), e.getValue());
            }
            return jo.toString();
        } catch (Exception e) {
            DevUtil.throwIfDebug(e);
            return "{}";
        }
    }

    /**
     * Does nothing for a null bundle, a missing config or a disabled guard. If the parceled size
     * exceeds limitBytes, for example 620000 against 500000, it sends an overflow event with total
     * size, limit and key detail, then clears the whole bundle.
     */
    private void guardBundleSize(Bundle bundle) {
        if (bundle == null) return;
        try {
            BundleSizeGuardConfig config = userSession.getEcConfig().appCustomConfig.bundleSizeGuardConfig;
            if (config == null || !config.isEnabled) return;
            int limit = config.limitBytes;
            int keysTop = config.keysDetailTopN;
            int size = measureBundleSize(bundle);
            if (size > limit) {
                String keysDetail = bundleToJson(bundle, keysTop);
                try {
                    TechSensorTrackEvent event = TechSensorTrackEvent.TECH_SAVE_BUNDLE_OVERFLOW;
                    JSONObject obj = event.getTrackEventObj();
                    obj.put("total_size", size);
                    obj.put("limit_bytes", limit);
                    obj.put("keys_detail", keysDetail);
                    ThirdPartEventUtils.onSensorEvent(activity, this, event, obj);
                } catch (Exception ex) {
                    DevUtil.throwIfDebug(ex);
                }
                // Clearing drops everything saveParams wrote before this call, including the home
                // body and callback bean; only entries added later by super.saveParams remain.
                bundle.clear();
            }
        } catch (Exception e) {
            DevUtil.throwIfDebug(e);
        }
    }

    /**
     * Calls getH5LoanUrl, so body must be non-null; the loan URL is passed to WebViewCore before
     * the fragment is even created, and the body travels in the arguments under "homeBody".
     */
    public static LoanContainer newInstance(HomeBody body) {
        String h5LoanUrl = body.getH5LoanUrl();
        WebViewCore.getInstance().prepareEnterPage(h5LoanUrl);
        LoanContainer instance = new LoanContainer();
        Bundle bundle = new Bundle();
        bundle.putSerializable("homeBody", body);
        instance.setArguments(bundle);
        return instance;
    }

    @Override
    public void reloadPage() {
        super.reloadPage();
    }

    /**
     * Builds the overlay once, for the user's mobile number with the VERIFY_CREATE_ORDER purpose,
     * and routes its callbacks to this fragment.
     */
    private void ensureCaptchaFragment() {
        if (captchaFragment == null) {
            captchaFragment = EasyCashCaptchaFragment.newInstance(
                    userSession.getUserInfo().mobileNumber,
                    MobileVerificationPurpose.VERIFY_CREATE_ORDER);
            captchaFragment.setCallBack(this);
        }
    }

    /**
     * Does nothing when no home contract can be found.
     */
    private void fallbackToHome() {
        IHomeContract homeContract = getHomeContract();
        if (homeContract != null) {
            homeContract.switchToHomeFragment(homeBody, 2);
        }
    }

    /**
     * Looks the overlay up by tag rather than through the field, so it also removes an instance
     * the FragmentManager brought back while captchaFragment is still null; commitNow finishes the
     * removal before returning.
     */
    private void removeCaptchaFragment() {
        Fragment fragment = activity.getSupportFragmentManager().findFragmentByTag(captchaFragmentTag);
        if (fragment != null) {
            activity.getSupportFragmentManager()
                    .beginTransaction()
                    .remove(fragment)
                    .commitNowAllowingStateLoss();
        }
    }

    /**
     * Deferred to the view's message queue, and skipped when the view does not exist yet.
     */
    private void postRemoveCaptcha() {
        if (getView() == null) {
            return;
        }
        getView().post(this::removeCaptchaFragment);
    }

    public void setCallBackBean(OpenWebWithCallbackBean callBackBean) {
        this.callBackBean = callBackBean;
    }

    @Override
    protected void initWebView() {
        super.initWebView();
        // Clears any overlay left from an earlier instance before the page starts, then hides home
        // chrome when hosted by the home activity.
        postRemoveCaptcha();
        if (activity instanceof IHomeContract) {
            IHomeContract homeContract = (IHomeContract) activity;
            homeContract.setPulRefreshEnable(false);
            homeContract.setToolBarVisibility(View.GONE);
        }
        // Hands over the JS function name captured in initParams when the WebView instance was not
        // yet available.
        if (webViewInstance != null) {
            webViewInstance.setH5Params(jsFuncName);
        }
    }

    /**
     * Builds the page's init JSON on the io scheduler and delivers it on the main thread. The body
     * comes from its original server JSON when present; otherwise it is wrapped in a HomeResponse
     * with status code 0 and reserialized so it has the same body/status shape. With a null body
     * the "homeBody" key is omitted; "restoreData" is read from webViewInstance, which must exist
     * by then.
     */
    public Flowable<String> getLoanInitDataObs() {
        return Flowable.just(1).subscribeOn(Schedulers.io())
                .map(aLong -> {
                    HashMap<String, Object> data = new HashMap<>();
                    if (null != homeBody && !TextUtils.isEmpty(homeBody.originJsonString)) {
                        data.put("homeBody", GsonUtil.getGson().fromJson(homeBody.originJsonString,
                                HashMap.class));
                    } else if (null != homeBody) {
                        HomeResponse homeResponse = new HomeResponse();
                        homeResponse.body = homeBody;
                        homeResponse.status = new IdnBaseResult.Status(0, null, "");
                        String json = GsonUtil.getGson().toJson(homeResponse);
                        data.put("homeBody", GsonUtil.getGson().fromJson(json, HashMap.class));
                    }
                    data.put("restoreData", GsonUtil.getGson().fromJson(webViewInstance.getH5Params(), HashMap.class));
                    data.put("timestamp", openTimeMillis);

                    return GsonUtil.getGson().toJson(data);
                })
                .observeOn(AndroidSchedulers.mainThread());


    }

    @Override
    protected int getLayoutResId() {
        return R.layout.easycash_fragment_h5_loan_layout;
    }

    /**
     * Each new body also restarts the timestamp sent to the page.
     */
    @Override
    public void initHomeBody(@Nullable HomeBody body) {
        this.homeBody = body;
        openTimeMillis = System.currentTimeMillis();
    }

    @Override
    public Fragment getContentFragment() {
        return this;
    }

    @Override
    @Nullable
    public IHomeContract getHomeContract() {
        return HomeFragmentHelper.findHomeContract(this);
    }

    /**
     * Order matters: the body and callback bean are restored first, the extras go to the WebView
     * instance if it exists or are reduced to jsFuncName for initWebView, and actionUrl is
     * resolved last so the restored body can supply it.
     */
    @Override
    public void initParams(@NonNull Bundle extras) {
        super.initParams(extras);
        HomeFragmentHelper.restoreHomeBody(this, extras);
        callBackBean = (OpenWebWithCallbackBean) extras.getSerializable("webCallBackBean");
        if (webViewInstance != null) {
            webViewInstance.initParams(extras);
        } else {
            jsFuncName = JsFunctions.JSFunctionUtils.getParams(extras);
        }
        actionUrl = resolveLoanUrl();
    }

    /**
     * Writes the body and callback bean first; the size guard runs only when the WebView instance
     * has written its state, and may clear all of it.
     */
    @Override
    public void saveParams(Bundle outState) {
        HomeFragmentHelper.saveHomeBody(this, outState);
        outState.putSerializable("webCallBackBean", callBackBean);
        if (webViewInstance != null) {
            webViewInstance.saveParams(outState);
            guardBundleSize(outState);
        }
        super.saveParams(outState);
    }

    @Override
    protected boolean shouldReuseWebView() {
        return true;
    }

    /**
     * Paired with removeTrackCallback in onDestroy using the same reference.
     */
    @Override
    protected void init() {
        super.init();
        ThirdPartEventUtils.addTrackCallback(trackCallbackRef);
    }

    @Override
    public void setHomeBody(HomeBody homeBody) {
        this.homeBody = homeBody;//更新model
        openTimeMillis = System.currentTimeMillis();
    }

    @Override
    public HomeBody getHomeBody() {
        return homeBody;
    }

    /**
     * Precedence: a non-empty actionUrl wins, then an empty string when no body is set, then the
     * body's loan URL passed through WebDomainManager. Since initParams stores the result in
     * actionUrl, a URL once resolved sticks.
     */
    public String resolveLoanUrl() {
        if (!TextUtils.isEmpty(actionUrl)) {// 直接跳转H5的界面
            return actionUrl;
        }
        if (homeBody == null) {
            return "";
        }
        return WebDomainManager.resolveWebUrl(homeBody.getH5LoanUrl());
   }

    /**
     * Submits the entered code if it is complete before hiding, and keeps the instance so a later
     * show can reuse it.
     */
    public void hideCaptchaFragment() {
        if (captchaFragment != null && captchaFragment.isAdded()) {
            captchaFragment.submitIfComplete();
            activity.getSupportFragmentManager()
                    .beginTransaction()
                    .hide(captchaFragment)
                    .commitAllowingStateLoss();
        }
    }

    /**
     * Removes the overlay and drops the reference, so the next show builds a fresh one.
     */
    public void dismissCaptchaFragment() {
        if (captchaFragment != null && captchaFragment.isAdded()) {
            captchaFragment.dismissDialogs();
            activity.getSupportFragmentManager()
                    .beginTransaction()
                    .remove(captchaFragment)
                    .commitAllowingStateLoss();
            captchaFragment = null;
        }
    }


    /**
     * Deferred through runWhenWebReady so the page gets the change even if it arrives before the
     * page is ready.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBankAccountChange(BankAccountChangeEvent event) {
        runWhenWebReady(() -> sendBankAccountChange(event));
    }

    @Override
    protected void initData() {
        super.initData();
        loadUrl2(resolveLoanUrl());
    }

    @Override
    public void dealThirdPartiesUrlSslError(String thirdPartiesUrl, SslErrorHandler sslErrorHandler) {
        // donothing
    }

    /**
     * Shows the status detail as a toast when present, passes the code to an open overlay, and
     * records a loan failure for only the credits-expired and need-refresh-home codes.
     */
    public void handleResponseStatus(IdnBaseResult.Status status) {
        int code = status.code;
        if (!TextUtils.isEmpty(status.detail)) {
            BaseUtils.showErrorToastText(activity, status.detail);
        }
        if (captchaFragment != null) {
            captchaFragment.onVerificationError(code);
        }

        if (EasyCashResponseCode.CASH_LOAN_CREDITS_EXPIRED.code == code) {
            trackLoanFailure(false, EasyCashResponseCode.CASH_LOAN_CREDITS_EXPIRED.text);
        }

        if (EasyCashResponseCode.EXPECT_EXCEPTION_NEED_FLASH_HOME.code == code) {
            trackLoanFailure(false, EasyCashResponseCode.EXPECT_EXCEPTION_NEED_FLASH_HOME.text);
        }
    }

    /**
     * Fire-and-forget call with no reply handler; silently does nothing without a WebView
     * instance.
     */
    public void callJsFunc(@NonNull String funcName, @Nullable String params) {
        if (webViewInstance == null) {
            return;
        }
        webViewInstance.getWebView().callHandler(funcName, params);

    }


    /** 展示短信验证码输入框*/
    public void showCaptchaWithContent(String otpAlertContent) {
        // The dialog event is recorded before the overlay is created or shown.
        ThirdPartEventUtils.trackFragmentEvent(activity,this,EasycashUmengEvent.oldLoanCreateOrderDialog);
        ensureCaptchaFragment();
        captchaFragment.setExtraContent(otpAlertContent);
        // The first show adds the overlay over the activity's content root under the shared tag;
        // later shows only unhide the existing instance.
        if (!captchaFragment.isAdded()) {
            activity.getSupportFragmentManager().beginTransaction()
                    .add(android.R.id.content, captchaFragment, captchaFragmentTag)
                    .commitAllowingStateLoss();
        } else {
            activity.getSupportFragmentManager()
                    .beginTransaction()
                    .show(captchaFragment)
                    .commitAllowingStateLoss();
        }
        ThirdPartEventUtils.trackFragmentEvent(activity, this, EasycashUmengEvent.homeLoanSmsVerificationShow);
        captchaFragment.trackOtpAlertShow();
    }


    /**
     * Always reports a failed result; isSubsequentLoan picks "supplementLoan" or "loan" as the
     * type.
     */
    private void trackLoanFailure(boolean isSubsequentLoan, String failReason) {
        LoanTrack.getInstance().loanBtnClickResult(activity, false, isSubsequentLoan ?
                        "supplementLoan" : "loan",
                2000, failReason, userSession.getUserInfo().uiV2);// 提交失败
    }

    @Override
    public boolean applyHomeBody(HomeBody body) {
        return false;
    }


    @Override
    protected void adjustForKeyboard(BridgeWebView webView) {
        ScreenUtils.webviewAdapterForKeyBoard(this, webView, getView(), true);
    }

    @Override
    public void refreshData() {
        // noop
    }

    @Override
    public void dispatchTouchEvent(MotionEvent event) {

    }

    @Override
    public boolean isReady() {
        return true;
    }

    @Override
    public boolean isHomeVisible() {
        return true;
    }

    /**
     * Mirrors the error view's visibility onto the home toolbar, so the toolbar appears together
     * with the error view.
     */
    @Override
    protected void setErrorViewVisibility(int visibility) {
        super.setErrorViewVisibility(visibility);
        IHomeContract homeContract = getHomeContract();
        if (homeContract != null) {
            homeContract.setToolBarVisibility(visibility);
        }
    }

    @Override
    public boolean onBackPressed() {
        // Returns false so the host handles the back press when there is no WebView, the load
        // failed or no URL is loaded yet.
        if (getWebView() == null || hasLoadError || TextUtils.isEmpty(getWebView().getUrl())) {
            Logger.getInstance().log("direct onBackPressed");
            return false;
        } else {
            ITransaction jsTransaction = Sentry.startTransaction(SentryTransactionConstants.jsFuncCallTransaction, "op_h5");
            jsTransaction.setTag("url", actionUrl);
            jsTransaction.setTag("name", "onBackPressed");

            // Three-second watchdog for the page's reply; on expiry the transaction is marked
            // INTERNAL_ERROR, and with h5AuthAutoBack on and the fragment still attached, the
            // activity finishes only when its container type is NEW_HOME.
            Disposable d = Flowable.timer(3, TimeUnit.SECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(aLong -> {
                        jsTransaction.finish(SpanStatus.INTERNAL_ERROR);
                        if(userSession.getEcConfig().appCustomConfig.h5AuthAutoBack && isAdded() && !activity.isFinishing()) {
                            if (activity instanceof IHomeContract) {
                                IHomeContract contract = (IHomeContract) activity;
                                if (contract.getContainerType() == IHomeContract.PageType.NEW_HOME) {
                                    contract.getActivity().finish();
                                }
                            }
                        }
                    }, throwable -> {
                    });
            onSubscribe(d);
            // A reply from the page cancels the watchdog and closes the transaction as OK with the
            // reply attached.
            getWebView().callHandler("onBackPressed", "", s -> {
                RxUtil.dispose(d);
                jsTransaction.setTag("result", "" + s);
                jsTransaction.finish(SpanStatus.OK);
                Logger.getInstance().log("web process onBackPressed " + s);
            });

        }
        // Returned whenever the page was asked, so the host never handles this back press itself.
        return true;
    }

    @Override
    public void setTitle(CharSequence title) {

    }

    @Override
    public void setTitle(int resId) {

    }

    @Override
    public void webPageFinished(WebView view) {
    }

    @Override
    public void onPageReady(String url, boolean isSuccess) {
        super.onPageReady(url, isSuccess);
        // A successful load restarts the failure count used by onWebReceivedError. A failed load
        // also ends in page finish and gets here, so it keeps the count.
        if (!pageLoadFailed) {
            errorCount = 0;
        }
        pageLoadFailed = false;
    }

    /**
     * The timeout is cancelled only when the page replies "true"; any other reply, including null,
     * parses as false and leaves the timer to remove the overlay.
     */
    @Override
    public void onCheckPwd(String pwd) {
        if (webViewInstance == null) {
            return;
        }
        Disposable d = buildTimeoutTask("onLoanVerificationDlgPwd");
        onSubscribe(d);
        webViewInstance.getWebView().callHandler("onLoanVerificationDlgPwd", pwd, s -> {
            boolean canDealtContinue = Boolean.parseBoolean(s);
            if (canDealtContinue) {
                d.dispose();
            }
        });
    }

    /**
     * Same contract as onCheckPwd, but sends the SMS code to the page's code handler.
     */
    @Override
    public void onCheckVerification(String smsCode) {
        if (webViewInstance == null) {
            return;
        }
        Disposable d = buildTimeoutTask("onLoanVerificationDlgCode");;
        onSubscribe(d);
        webViewInstance.getWebView().callHandler("onLoanVerificationDlgCode", smsCode, new CallBackFunction() {
            @Override
            public void onCallBack(String s) {
                boolean canDealtContinue = Boolean.parseBoolean(s);
                if (canDealtContinue) {
                    d.dispose();
                }
            }
        });
    }

    /**
     * Hides rather than removes the overlay so it can be shown again, then notifies the page even
     * though the hide has already happened.
     */
    @Override
    public void onClose() {
        hideCaptchaFragment();
        if (webViewInstance == null) {
            return;
        }
        webViewInstance.getWebView().callHandler("onLoanVerificationDlgClose", "");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ThirdPartEventUtils.removeTrackCallback(trackCallbackRef);
    }

    /**
     * Only LOAN_AGREEMENT events are consumed and removed from the bus so they are not delivered
     * again; the callback bean is cleared after use, so the page's function is called at most once
     * per bean.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEventUserConfirmAgreement(UserConfirmAgreementStickyEvent event) {
        if (agreementPurpose.equals(event.purpose)) {
            EventBus.getDefault().removeStickyEvent(event);
            runWhenWebReady(new Runnable() {
                @Override
                public void run() {
                    if (webViewInstance != null
                            && callBackBean != null) {
                        webViewInstance.getWebView().callHandler(
                                callBackBean.jsFuncName,
                                event.purpose);
                        callBackBean = null;
                    }
                }
            });
        }
    }

    @Override
    public void onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams) {

    }

    /**
     * An error counts only when its description matches the loan URL, the network is connected and
     * it is not inside the rapid-click window. The threshold check runs on every error, so three
     * counted failures without a successful load in between trigger the fallback when
     * isNeedFallbackLoan is on.
     */
    @Override
    public void onWebReceivedError(int errorCode, String description) {
        if (BaseUtils.isSameUri(description, resolveLoanUrl()) && NetworkUtils.isNetworkConnected(getContext())
                && !BaseUtils.isRapidClick500()) {
            errorCount++;
            pageLoadFailed = true;
        }
        if (errorCount >= 3 && userSession.getEcConfig().appCustomConfig.isNeedFallbackLoan) {
            fallbackToHome();
        }
        super.onWebReceivedError(errorCode, description);
    }

    /**
     * Sends the event to the page as JSON; skipped when there is no WebView instance.
     */
    private void sendBankAccountChange(BankAccountChangeEvent event) {
        if (webViewInstance == null) {
            return;
        }
        webViewInstance.getWebView().callHandler("onBankAccountChange", GsonUtil.getGson().toJson(event));
    }

    /**
     * Measures the bundle by writing it into a pooled Parcel and reading its data size; the parcel
     * is recycled in finally even if writing fails.
     */
    private int measureBundleSize(Bundle bundle) {
        Parcel parcel = Parcel.obtain();
        try {
            parcel.writeBundle(bundle);
            return parcel.dataSize();
        } finally {
            parcel.recycle();
        }
    }

    /**
     * Each of these lifecycle hooks delegates to LifecycleUtils with this fragment as owner and
     * returns its Disposable.
     */
    @SuppressLint("CheckResult")
    @Override
    public Disposable runOnCreated(@NonNull Runnable r) {
        return LifecycleUtils.runWhenCreated(this, r);
    }

    @SuppressLint("CheckResult")
    @Override
    public Disposable runOnDestroy(@NonNull Runnable r) {
        return LifecycleUtils.runWhenDestroyed(this, r);
    }

    @SuppressLint("CheckResult")
    @Override
    public Disposable runOnEvent(@NonNull LifecycleEvent event, @Nullable Runnable r) {
        return LifecycleUtils.runWhenReached(this, event, r);
    }

    @Override
    public Disposable runOnEvents(@NonNull LifecycleEvent[] events, @Nullable Runnable r) {
        return LifecycleUtils.runWhenAnyEvent(this, events, r);
    }
}
