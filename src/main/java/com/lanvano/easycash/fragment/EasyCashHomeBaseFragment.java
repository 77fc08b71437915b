/*
 * Supplies the shared behaviour of the home-screen fragments. It holds the current HomeBody and
 * uses it to show or hide the banner, middle card and notice views. It also sends analytics events
 * for page views, clicks and resource exposure. A body arrives through initHomeBody or is restored
 * from the arguments bundle, and initData then renders it, reports its resources and subscribes to
 * the index and refresh streams. Later bodies come through setHomeBody, which records status
 * changes, copies the body into the arguments and re-renders only when the body, its user info and
 * the activity are present. Rendering also checks, once per payout order, whether to fetch a gift
 * award and queue its dialog.
 */
package com.lanvano.easycash.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.lanvano.easycash.activity.EasyCashMainActivity;
import com.lanvano.easycash.business.home.IHomeContract;
import com.lanvano.easycash.business.home.IHomeFragment;
import com.lanvano.easycash.commom.EasyCashBaseFragment;
import com.lanvano.easycash.core.HomeCore;
import com.lanvano.easycash.models.AwardStepType;
import com.lanvano.easycash.models.enums.EasyCashHomeStatus;
import com.lanvano.easycash.models.enums.UserDisplayStatus;
import com.lanvano.easycash.models.home.DirectDebitBankListInfo;
import com.lanvano.easycash.models.home.HomeBannerInfo;
import com.lanvano.easycash.models.home.HomeBody;
import com.lanvano.easycash.models.home.HomeMiddleData;
import com.lanvano.easycash.models.home.HomeMiddleInfo;
import com.lanvano.easycash.models.response.DirectDebitBankInfo;
import com.lanvano.easycash.utils.AppResourceReportUtils;
import com.lanvano.easycash.utils.EasycashUmengEvent;
import com.lanvano.easycash.utils.GiftAwardOperationUtil;
import com.lanvano.easycash.utils.SensorTrackEvent;
import com.lanvano.easycash.utils.TrackUtils;
import com.lanvano.easycash.widght.bottomDialog.EasyCashDialogGiftDialog;
import com.lanvano.easycash.widght.home.HomeBannerView;
import com.lanvano.easycash.widght.home.HomeMiddleCard;
import com.lanvano.easycash.widght.home.HomeNoticeView;
import com.lanvano.idnbaselib.dialogmanager.DialogHandler;
import com.lanvano.idnbaselib.dialogmanager.DialogManager;
import com.lanvano.idnbaselib.dialogmanager.DialogTask;
import com.lanvano.idnbaselib.model.AppResource;
import com.lanvano.idnbaselib.model.AppResourceReportPageType;
import com.lanvano.idnbaselib.model.BannersBean;
import com.lanvano.idnbaselib.model.FreshmanGiftBean;
import com.lanvano.idnbaselib.model.FreshmanGiftDialogBean;
import com.lanvano.idnbaselib.model.MediaRegisterAwardResponse;
import com.lanvano.idnbaselib.utils.DevUtil;
import com.lanvano.idnbaselib.utils.JsonParamsBuilder;
import com.lanvano.idnbaselib.utils.ThirdPartEventUtils;
import com.lanvano.supertoolkit.customtools.CollectionUtils;
import com.lanvano.supertoolkit.lifecycle.LifecycleEvent;
import com.lanvano.supertoolkit.lifecycle.LifecycleUtils;
import com.lanvano.supertoolkit.phonetools.ScreenUtils;
import com.lanvano.supertoolkit.resourcetools.SharedPreferenceUtils;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import app.home.HomeFragmentHelper;

public abstract class EasyCashHomeBaseFragment extends EasyCashBaseFragment implements IHomeFragment {

    /**
     * Holds the status seen at the last resume or the last reported change; handleUserStatusChange
     * compares against it so that one status change is reported once, not on every body update.
     */
    private String lastExactStatus;

    /**
     * Current body read by the render, report and track methods; most of them dereference it and
     * its userInfo without a null check, so it must be set before initData, onResume or those
     * helpers run.
     */
    protected HomeBody homeBody;

    /**
     * Builds one show event on top of the event's base payload, with a fixed entry_page label. An
     * empty provider or bank name is left out of the payload rather than sent as an empty string,
     * and JSON errors are handed to DevUtil.throwIfDebug instead of propagating.
     */
    private void trackQuickRepayBankEnter(String provider, String bankName) {
        try {
            SensorTrackEvent sensorTrackEvent = SensorTrackEvent.EC_OPEN_QUICK_REPAY_BANK_ENTER_SHOW;
            JSONObject param = sensorTrackEvent.getTrackEventObj();
            param.put("entry_page", "打款中页面入口");

            if (!TextUtils.isEmpty(provider)) {
                param.put("provider", provider);
            }
            if (!TextUtils.isEmpty(bankName)) {
                param.put("pay_source", bankName);
            }
            logSensorEvent(sensorTrackEvent.getEventName(), param);
        } catch (JSONException e) {
            DevUtil.throwIfDebug(e);
        }
    }

    /**
     * Sends one event per non-null entry in the support list, so three banks with one null entry
     * give two events; a null holder or an empty list sends nothing.
     */
    protected void trackDirectDebitBanks(DirectDebitBankListInfo supportBankList) {
        if (supportBankList == null || CollectionUtils.isEmpty(supportBankList.supportBankList)) {
            return;
        }
        for (int i = 0; i < supportBankList.supportBankList.size(); i++) {
            DirectDebitBankInfo bankInfo = supportBankList.supportBankList.get(i);
            if (bankInfo == null) {
                continue;
            }
            trackQuickRepayBankEnter(bankInfo.provider, bankInfo.bankValue);
        }
    }

    /**
     * Off the home container the banner is always hidden; on it, visibility follows
     * homeBody.isShowBanner, and the data is bound before the view is made visible.
     */
    protected void updateBannerVisibility(HomeBannerView homeBanner) {
        if (!isHomePage()) {
            homeBanner.setVisibility(View.GONE);
            return;
        }
        if (homeBody.isShowBanner()) {
            homeBanner.bindBanners(activity, this, homeBody.banner, getPageName());
            homeBanner.setVisibility(View.VISIBLE);
        }
        else {
            homeBanner.setVisibility(View.GONE);
        }
    }

    /**
     * Logged-out users get setLightStatusBar(true) and logged-in users false. When the fragment
     * has no activity it returns without styling, since there is no window to change.
     */
    @Override
    public void setTranslucentStatusBar() {
        if (getActivity() == null) {
            return;
        }
        if (!userSession.isLoggedIn()) {
            ScreenUtils.setLightStatusBar(true, getActivity().getWindow());
        } else {
            ScreenUtils.setLightStatusBar(false, getActivity().getWindow());
        }
    }

    /**
     * Follows the banner rule: hidden off the home container. The page name is set before
     * bindData, so it is already in place when binding runs.
     */
    protected void updateMiddleCard(HomeMiddleCard homeMiddle) {
        if (!isHomePage()) {
            homeMiddle.setVisibility(View.GONE);
            return;
        }
        if (homeBody.isShowMiddle()) {
            homeMiddle.setVisibility(View.VISIBLE);
            homeMiddle.setPageName(getPageName());
            homeMiddle.bindData(activity, this, homeBody.middle);
        }
        else {
            homeMiddle.setVisibility(View.GONE);
        }
    }

    /**
     * Mirrors updateMiddleCard for the notice view: shown only on the home container when the body
     * asks for it, with its data refreshed after it becomes visible.
     */
    protected void updateNoticeView(HomeNoticeView homeNotice) {
        if (!isHomePage()) {
            homeNotice.setVisibility(View.GONE);
            return;
        }
        if (homeBody.isShowNotice()) {
            homeNotice.setVisibility(View.VISIBLE);
            homeNotice.refreshNoticeData(activity, this, homeBody.notice );
        }
        else {
            homeNotice.setVisibility(View.GONE);
        }
    }

    /**
     * Runs on each refresh event subscribed in initData; it is empty here, and subclasses override
     * it to react.
     */
    public void onLoanStateUpdated() {
    }

    /**
     * Runs on each index event subscribed in initData; subclasses override it as needed.
     */
    public void onCounterUpdated() {
        // do nothing;
    }

    /**
     * Collects exposure entries in a fixed order: top area first, then middle items, then banners.
     * Each entry is tagged with the page name and the current exact status. The login page view is
     * logged with homeBody.reportContent as the screen type, so it is dropped by logForEvent when
     * that value is empty.
     */
    public void reportAppResources() {
        List<AppResource> appResources = new ArrayList<>();
        addTopAreaResources(appResources);
        addMiddleResources(appResources);
        addBannerResources(appResources);

        trackLoginPageView(homeBody.reportContent);
        AppResourceReportUtils.reportAppResource(activity, appResources);
    }

    /**
     * Adds one entry per middle item, in list order; a null middle block or empty data adds
     * nothing.
     */
    private void addMiddleResources(List<AppResource> appResources) {
        HomeMiddleInfo middle = homeBody.middle;
        if (middle == null || CollectionUtils.isEmpty(middle.data)) {
            return;
        }
        for (int i = 0; i < homeBody.middle.data.size(); i++) {
            HomeMiddleData data = homeBody.middle.data.get(i);
            AppResource resource = new AppResource(getPageName(), homeBody.userInfo.exactStatus, data.id);
            appResources.add(resource);
        }
    }

    /**
     * Follows the middle-item pattern for banner ids, so with two banners the list grows by two.
     */
    private void addBannerResources(List<AppResource> appResources) {
        HomeBannerInfo homeBanners = homeBody.banner;
        if (homeBanners == null || CollectionUtils.isEmpty(homeBanners.data)) {
            return;
        }
        for (int i = 0; i < homeBody.banner.data.size(); i++) {
            BannersBean bean = homeBody.banner.data.get(i);
            AppResource resource = new AppResource(getPageName(), homeBody.userInfo.exactStatus, bean.id);
            appResources.add(resource);
        }
    }

    /**
     * Adds at most one entry, for the top area id, and skips it when there is no top area.
     */
    private void addTopAreaResources(List<AppResource> appResources) {
        if (homeBody.topArea == null) {
            return;
        }
        AppResource resource = new AppResource(getPageName(), homeBody.userInfo.exactStatus, homeBody.topArea.id);
        appResources.add(resource);
    }

    /**
     * Returns an empty string rather than null when no body or user info is loaded, so callers can
     * pass the result on without a null check.
     */
    protected String getExactStatus() {
        if (homeBody != null && homeBody.userInfo != null) {
            return homeBody.userInfo.exactStatus;
        } else {
            return "";
        }

    }

    @Override
    public HomeBody getHomeBody() {
        return homeBody;
    }

    /**
     * Returns true whenever either body is missing; otherwise it returns whatever isProductChanged
     * reports for the new body's product.
     */
    @Override
    public boolean applyHomeBody(HomeBody newHomeBody) {
        if (homeBody == null || newHomeBody == null) {
            return true;
        }
        return homeBody.isProductChanged(newHomeBody.product);
    }

    @Override
    public void dispatchTouchEvent(MotionEvent ev) {

    }

    /**
     * Readiness is delegated entirely to HomeFragmentHelper.canHandle for this fragment.
     */
    @Override
    public boolean isReady() {
        return HomeFragmentHelper.canHandle(this);
    }

    /**
     * Reads the flag straight from user info, so a loaded body is required.
     */
    public boolean isFirstLoan() {
        return homeBody.userInfo.firstLoan;
    }

    /**
     * Per the annotation, this may be null when the helper finds no home contract for this
     * fragment.
     */
    @Override
    @Nullable
    public IHomeContract getHomeContract() {
        return HomeFragmentHelper.findHomeContract(this);
    }

    @Override
    public void refreshData() {

    }

    /**
     * All three must hold: the status is LOAN, the display status is ENABLE_CREATE_ORDER, and the
     * exact status is MULTI_LOAN_CREDITS_ACCEPTED. Any other exact status gives false, even on the
     * loan screen.
     */
    public boolean isLoanCreateAvailable(EasyCashHomeStatus status) {
        return status == EasyCashHomeStatus.LOAN
                && homeBody.userInfo.isSameUserDisplayStatus(UserDisplayStatus.ENABLE_CREATE_ORDER)
                && "MULTI_LOAN_CREDITS_ACCEPTED".equals(homeBody.userInfo.exactStatus);
    }

    /**
     * An activity that is not an IHomeContract counts as home. Only a contract reporting a
     * container type other than HOME marks the fragment as sub-home, which hides the cards and
     * changes the page name.
     */
    protected boolean isHomePage() {
        if (activity instanceof IHomeContract) {
            return ((IHomeContract) activity).getContainerType() == IHomeContract.PageType.HOME;
        }
        return true;
    }

    /**
     * The stored body is rendered and its resources are reported before the subscriptions are
     * made, so the first screen and exposure report do not wait for an event. Both streams are
     * wrapped by duringActive, and their errors are passed to DevUtil.throwIfDebug.
     */
    @Override
    protected void initData() {
        super.initData();
        refreshView(homeBody);
        reportAppResources();
        duringActive(HomeCore.getInstance().getEventCenter().observeIndex()).subscribe(unused -> onCounterUpdated(), DevUtil::throwIfDebug);
        duringActive(HomeCore.getInstance().getEventCenter().observeRefresh()).subscribe(o -> this.onLoanStateUpdated(), DevUtil::throwIfDebug);
    }

    /**
     * Stores the body without rendering it; initData draws it later.
     */
    @Override
    public void initHomeBody(HomeBody body) {
        this.homeBody = body;
    }

    /**
     * After the base class reads its params, the helper restores the body from the bundle, pairing
     * with saveParams.
     */
    @Override
    public void initParams(@NonNull Bundle params) {
        super.initParams(params);
        HomeFragmentHelper.restoreHomeBody(this, params);
    }

    @Override
    public Fragment getContentFragment() {
        return this;
    }

    public void logEvent(String eventId) {
        ThirdPartEventUtils.trackFragmentEvent(activity, this, eventId);
    }

    /**
     * Reports false by default; subclasses that track visibility override it.
     */
    @Override
    public boolean isHomeVisible() {
        return false;
    }

    /**
     * Logs without a page event, unlike logForEvent, so it is sent even when no screen type is
     * known.
     */
    protected void logSensorEvent(String event, JSONObject param) {
        ThirdPartEventUtils.logAlmerixEventWithParams(activity, this, event, null, param);
    }

    /**
     * Drops the event entirely when pageEvent is empty, so each helper that passes a screen type
     * sends nothing until that type is known.
     */
    protected void logForEvent(String event, @NonNull String pageEvent, JSONObject param) {
        if (!TextUtils.isEmpty(pageEvent)) {
            ThirdPartEventUtils.logAlmerixEventWithParams(activity, this, event, pageEvent, param);
        }
    }

    /**
     * Starts from the event's base payload and copies every top-level key from uiParamsJson over
     * it, so a key present in both takes the UI value. For example, {"area":"amount"} adds
     * area=amount. Malformed JSON skips the merge, but the event is still logged with the base
     * payload.
     */
    protected void logForInputPageAreaClick(String currentScreenType, @NonNull String uiParamsJson) {
        try {
            SensorTrackEvent sensorTrackEvent = SensorTrackEvent.EC_NEW_LOAN_INPUT_AREA_CLICK;
            JSONObject sensorTrackParamsObj = sensorTrackEvent.getTrackEventObj();

            if (!TextUtils.isEmpty(uiParamsJson)) {
                // The inner catch keeps a bad UI payload from cancelling the event; the outer
                // catch covers the rest.
                try {
                    JSONObject uiParamsObj = new JSONObject(uiParamsJson);
                    Iterator<String> keys = uiParamsObj.keys();
                    while (keys.hasNext()) {
                        String key = keys.next();
                        sensorTrackParamsObj.put(key, uiParamsObj.get(key));
                    }
                } catch (JSONException e) {
                    DevUtil.throwIfDebug(e);
                }
            }

            logForEvent(
                    sensorTrackEvent.getEventName(),
                    currentScreenType,
                    sensorTrackParamsObj
            );
        } catch (Exception ex) {
            DevUtil.throwIfDebug(ex);
        }
    }

    /**
     * Uses a fixed requirement id and track sign; whether anything is sent depends on the screen
     * type, through logForEvent.
     */
    protected void trackLoginPageView(String currentScreenType) {
        try {
            JSONObject param = new JSONObject();
            param.put("requirement_id", 223);
            param.put("track_sign", "alogin.b70.pageview.login_b70_pageview");
            logForEvent("login_b70_pageview", currentScreenType, param);
        } catch (Exception ex) {
            DevUtil.throwIfDebug(ex);
        }
    }

    /**
     * Only the main activity can record full display; under any other activity nothing happens.
     * The exact status is passed along, or an empty string when no body is loaded.
     */
    protected void markPageLoadFinish(@NonNull String uiParamsJson) {
        if (activity instanceof EasyCashMainActivity) {
            ((EasyCashMainActivity) activity).reportFullDisplayManually(uiParamsJson, getExactStatus());
        }
    }

    /**
     * The sensor event sits inside the try block, but the LoanTrack call runs after it whether or
     * not logging failed.
     */
    public void trackAmountInput(String amountModificationMethod) {
        try {
            SensorTrackEvent sensorTrackEvent = SensorTrackEvent.EC_NEW_LOAN_INPUT_AMOUNT_INPUT;
            JSONObject jsonObject = sensorTrackEvent.getTrackEventObj();
            jsonObject.put("amount_modification_method", amountModificationMethod);
            logSensorEvent(sensorTrackEvent.getEventName(), jsonObject);
        } catch (Exception ex) {
            DevUtil.throwIfDebug(ex);
        }
        LoanTrack.getInstance().trackAmountClick(userSession.getUserInfo().uiV2);
    }

    /**
     * Uses the same layout as trackAmountInput: the page event is guarded, and then the next-click
     * track always runs.
     */
    protected void trackLoanClick(String currentScreenType) {
        try {
            JSONObject param = new JSONObject();
            param.put("requirement_id", 16);
            param.put("track_sign", "aloan.b1.d73.click.loan_b1_d73_click");
            logForEvent("loan_b1_d73_click", currentScreenType, param);
        } catch (Exception ex) {
            DevUtil.throwIfDebug(ex);
        }
        LoanTrack.getInstance().trackNextClick(userSession.getUserInfo().uiV2);
    }

    @Override
    public boolean onBackPressed() {
        return false;
    }

    @Override
    public void onPause() {
        super.onPause();
        ThirdPartEventUtils.trackFragmentEvent(activity, this, EasycashUmengEvent.homeFragmentOnPause);
    }

    @Override
    public void onResume() {
        // Sends the resume event and then resets lastExactStatus to the status already on screen.
        // A later setHomeBody carrying that same status therefore reports no change.
        super.onResume();
        ThirdPartEventUtils.trackFragmentEvent(activity, this, EasycashUmengEvent.homeFragmentOnResume);
        lastExactStatus = homeBody.userInfo.exactStatus;
    }

    /**
     * The entry value doubles as the page event, so an empty entry suppresses the click event.
     */
    protected void trackCouponClick(String entry, String result) {
        try {
            SensorTrackEvent sensorTrackEvent = SensorTrackEvent.EC_NEW_LOAN_INPUT_CLICK_COUPON;
            JSONObject jsonObject = sensorTrackEvent.getTrackEventObj();
            jsonObject.put("result", result);
            logForEvent(sensorTrackEvent.getEventName(), entry, jsonObject);
        } catch (Exception ex) {
            DevUtil.throwIfDebug(ex);
        }
    }

    /**
     * Sends the event's base payload unchanged, with the given value as the page event.
     */
    protected void trackCouponDisplay(String curEventValue) {
        try {
            SensorTrackEvent couponDisplay = SensorTrackEvent.EC_NEW_LOAN_INPUT_DISPLAY_COUPON;
            JSONObject jsonObject = couponDisplay.getTrackEventObj();
            logForEvent(couponDisplay.getEventName(), curEventValue, jsonObject);
        } catch (Exception ex) {
            DevUtil.throwIfDebug(ex);
        }

    }

    /**
     * ui_type carries the load status as given.
     */
    protected void trackRepayPlanDisplay(String curEventValue, String loadStatus) {
        try {
            SensorTrackEvent repayPlanDisplay = SensorTrackEvent.EC_NEW_LOAN_INPUT_DISPLAY_REPAY_PLAN;
            JSONObject jsonObject = repayPlanDisplay.getTrackEventObj();
            jsonObject.put("ui_type", loadStatus);
            logForEvent(repayPlanDisplay.getEventName(), curEventValue, jsonObject);
        } catch (Exception ex) {
            DevUtil.throwIfDebug(ex);
        }
    }

    /**
     * Subclasses must call super, which stores the body and starts the payout award check. The
     * stored reference is what later update and track helpers read.
     */
    @CallSuper
    protected void refreshView(HomeBody homeBody) {
        this.homeBody = homeBody;
        loadPayoutSuccessAward(homeBody.userInfo.latestPayoutSuccessOrderId);
    }

    @SuppressLint("CheckResult")
    @Override
    public Disposable runOnCreated(@NonNull Runnable onResume) {
        // Each lifecycle helper forwards to LifecycleUtils and returns its Disposable, so the
        // caller can cancel the pending action.
        return LifecycleUtils.runWhenCreated(this, onResume);
    }

    @SuppressLint("CheckResult")
    @Override
    public Disposable runOnDestroy(@NonNull Runnable onDestroy) {
        return LifecycleUtils.runWhenDestroyed(this, onDestroy);
    }

    @SuppressLint("CheckResult")
    @Override
    public Disposable runOnEvent(@NonNull LifecycleEvent event, @Nullable Runnable onEvent) {
        return LifecycleUtils.runWhenReached(this, event, onEvent);
    }

    @Override
    public Disposable runOnEvents(@NonNull LifecycleEvent[] events, @Nullable Runnable onEvents) {
        return LifecycleUtils.runWhenAnyEvent(this, events, onEvents);
    }

    /**
     * The period is sent as a string, so 3 becomes "3".
     */
    protected void trackProductSelect(String curEventValue, int selectedProductPeriod) {

        try {
            SensorTrackEvent productSelect = SensorTrackEvent.EC_NEW_LOAN_INPUT_PRODUCT_SELECT;
            JSONObject jsonObject = productSelect.getTrackEventObj();
            jsonObject.put("selected_product_issue_number", String.valueOf(selectedProductPeriod));
            logForEvent(productSelect.getEventName(), curEventValue, jsonObject);
        } catch (Exception ex) {
            DevUtil.throwIfDebug(ex);
        }
    }

    /**
     * Pairs with initParams so that the body survives state saving.
     */
    @Override
    public void saveParams(Bundle outState) {
        super.saveParams(outState);
        HomeFragmentHelper.saveHomeBody(this, outState);
    }

    /**
     * forward_source is sent as given, and is_default carries the remote-test-abnormal flag.
     */
    protected void trackLoanPageView(String currentScreenType, String forwardSource, boolean isRemoteTestAbnormal) {
        try {
            JSONObject param = new JSONObject();
            param.put("requirement_id", 223);
            param.put("track_sign", "aloan.b1.pageview.loan_b1_pageview");
            param.put("forward_source", forwardSource);
            param.put("is_default", isRemoteTestAbnormal);
            logForEvent("loan_b1_pageview", currentScreenType, param);
        } catch (Exception ex) {
            DevUtil.throwIfDebug(ex);
        }
    }

    /**
     * Sends the event's base payload with no extra keys; the event name comes from
     * EC_NEW_LOAN_INPUT_TIPS_DISPLAY.
     */
    protected void trackTipsDisplay(String event) {
        SensorTrackEvent sensorTrackEvent = SensorTrackEvent.EC_NEW_LOAN_INPUT_TIPS_DISPLAY;
        logForEvent(sensorTrackEvent.getEventName(), event, sensorTrackEvent.getTrackEventObj());
    }

    @Override
    public void setHomeBody(HomeBody homeBody) {
        // This runs before the validity check and skips a null body or missing userInfo; when
        // userInfo is present its exactStatus must be non-null.
        handleUserStatusChange(homeBody);
        // The body is written into the arguments even when it fails the validity check, so a later
        // restore sees the latest body.
        saveHomeBodyToArguments(homeBody);

        // Rendering and reporting need user info and an attached activity; otherwise the body is
        // only recorded.
        if (isBodyValid(homeBody)) {
            refreshView(homeBody);
            reportAppResources();
        }
    }

    // 用户状态变化时上报一次
    private void handleUserStatusChange(HomeBody body) {
        // Since lastExactStatus starts null, the first body with any status counts as a change.
        // For example, status A then A sends one report, and A then B sends two. Both trackers
        // receive the same params, and the status is stored only after sending.
        if (body != null && body.userInfo != null && !body.userInfo.exactStatus.equals(lastExactStatus)) {
            JSONObject params = TrackUtils.buildUserStatusJson(body.userInfo.exactStatus, userSession.getUserInfo().uiV2);
            ThirdPartEventUtils.trackFragmentEventWithContent(activity, this, EasycashUmengEvent.homeUserStatusChange, params.toString());
            ThirdPartEventUtils.onSensorEvent(activity, this, SensorTrackEvent.EC_HOME_USER_STATUS_CHANGE, params);
            lastExactStatus = body.userInfo.exactStatus;
        }
    }

    private boolean isBodyValid(HomeBody body) {
        return body != null
                && body.userInfo != null
                && getActivity() != null;
    }

    /**
     * Returns the enum constant name, HOME on the home container and SUB_HOME elsewhere. This
     * string tags every resource entry and card binding.
     */
    @NonNull
    protected String getPageName() {
        return (isHomePage() ? AppResourceReportPageType.HOME : AppResourceReportPageType.SUB_HOME).name();
    }

    private void saveHomeBodyToArguments(HomeBody body) {
        // getArguments must return a bundle here, so the fragment needs arguments before
        // setHomeBody is called.
        getArguments().putSerializable("homeBody", body);
    }

    public void trackLoginClick(String currentScreenType) {
        try {
            JSONObject param = new JSONObject();
            param.put("requirement_id", 16);
            param.put("track_sign", "alogin.b70.c137.d138.click.login_b70_c137_d138_click");
            // Uses the same pattern as the other fixed-sign helpers: the event is skipped when
            // currentScreenType is empty.
            logForEvent("login_b70_c137_d138_click", currentScreenType, param);
        } catch (Exception ex) {
            DevUtil.throwIfDebug(ex);
        }
    }

    /**
     * The first- and second-level click helpers differ only in event type; the button name is sent
     * as given.
     */
    public void trackLoanMarketFirstClick(String buttonName){
        SensorTrackEvent sensorTrackEvent = SensorTrackEvent.EC_LOAN_MARKET_FIRST_BTN_CLICK;
        try {
            JSONObject params = sensorTrackEvent.getTrackEventObj();
            params.put("button_name",buttonName);
            logSensorEvent(sensorTrackEvent.getEventName(),params);
        } catch (Exception ex) {
            DevUtil.throwIfDebug(ex);
        }
    }

    /**
     * Reports the user's showLoanMarketInfo flag, which requires a loaded body.
     */
    public void trackLoanMarketShow(){
        SensorTrackEvent sensorTrackEvent = SensorTrackEvent.EC_LOAN_MARKET_PAGE_SHOW;
        try {
            JSONObject params = sensorTrackEvent.getTrackEventObj();
            params.put("is_show_loanmarket",homeBody.userInfo.showLoanMarketInfo);
            logSensorEvent(sensorTrackEvent.getEventName(),params);
        } catch (Exception ex) {
            DevUtil.throwIfDebug(ex);
        }
    }

    public void trackLoanMarketSecondClick(String buttonName){
        SensorTrackEvent sensorTrackEvent = SensorTrackEvent.EC_LOAN_MARKET_SECOND_BTN_CLICK;
        try {
            JSONObject params = sensorTrackEvent.getTrackEventObj();
            params.put("button_name",buttonName);
            logSensorEvent(sensorTrackEvent.getEventName(),params);
        } catch (Exception ex) {
            DevUtil.throwIfDebug(ex);
        }
    }

    /**
     * Runs when the gift dialog's button is clicked.
     */
    private void trackUmengEvent() {
        ThirdPartEventUtils.logClickEvent(getContext() , EasycashUmengEvent.mediaRegisterPayoutSuccessDialogClick);
    }

    /**
     * Skips when the fragment is detached or the response body says no dialog is needed. The
     * dialog is queued through the activity's DialogManager under a fixed task name rather than
     * shown directly, and its dismiss listener removes that task from the manager. The displayed
     * event is logged when the task is queued, not when the dialog appears.
     */
    private void showGiftDialog(MediaRegisterAwardResponse.Body body) {
        if (!isAdded() || !body.isGiftDialogNeed()) {
            return;
        }
        List<FreshmanGiftBean> giftList = body.getGiftList();
        FreshmanGiftDialogBean giftDialogBean = new FreshmanGiftDialogBean(giftList, body.popUpImageUrl,
                body.popUpButtonText, body.popUpButtonUrl, body.popUpStartColorValue, body.popUpEndColorValue);
        EasyCashDialogGiftDialog dialog = new EasyCashDialogGiftDialog(activity , giftDialogBean);
        DialogManager dialogManager = activity.getDialogManager();
        DialogTask dialogTask = new DialogTask("payout_success_award_dialog");
        dialog.setOnDismissListener(dialog1 -> dialogManager.removeDialogTask(dialogTask));
        dialog.setOnButtonClickListener(this::trackUmengEvent);
        DialogHandler dialogShowRunnable = dialog::show;
        dialogManager.addDialogTask(dialogTask, dialogShowRunnable);

        String paramsJson = new JsonParamsBuilder()
                .forKey("step").withValue(AwardStepType.LOAN_SUCCESS.name())
                .forKey("operational_activity").withValue("big_gift_package_event")
                .toJsonString();
        ThirdPartEventUtils.logLabeledEvent(
                getContext(),
                EasycashUmengEvent.mediaRegisterAwardDisplayed,
                paramsJson);
    }

    /**
     * A zero id means there is no payout to reward. The last handled id is kept in shared
     * preferences, so each payout order triggers at most one award request across refreshes and
     * restarts. For example, id 42 then 42 sends one request, while 42 then 43 sends two.
     */
    private void loadPayoutSuccessAward(long latestPayoutSuccessOrderId){
        if (!isAdded() || latestPayoutSuccessOrderId == 0){
            return;
        }

        //同一笔放款成功订单只请求一次奖励
        if (SharedPreferenceUtils.getLong2(getContext(), "sp_loan_fragment_latest_payout_success_orderId", 0L) != latestPayoutSuccessOrderId) {
            GiftAwardOperationUtil.sendGetGiftAwardRequest(
                    AwardStepType.LOAN_SUCCESS.name(),
                    activity,
                    true,
                    new GiftAwardOperationUtil.GiftAwardCallback() {
                        @Override
                        public void onSuccess3(MediaRegisterAwardResponse response) {
                            showGiftDialog(response.body);
                        }

                        @Override
                        public void onFailure() {

                        }
                    }
            );

            // The id is saved right after the request is sent, without waiting for its result, so
            // a failed request is not repeated for the same order.
            SharedPreferenceUtils.saveLong(getContext(), "sp_loan_fragment_latest_payout_success_orderId", latestPayoutSuccessOrderId);
        }
    }

}
