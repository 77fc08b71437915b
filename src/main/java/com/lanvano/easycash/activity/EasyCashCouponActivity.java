/*
 * Shows the user's coupons for one status group, ENABLED or DISABLED, which the launching intent
 * names and which is carried across recreation by saveParams and initParams. initView sets up the
 * toolbar, the list and the empty text for that group. initData then requests the coupon list and,
 * only for the ENABLED group, the banner and N-select-one popup resources in a single resource
 * request. Coupon results pass from sendGetCouponsRequest through processGetCouponsResponse to
 * processCoupons, which refills the adapter's backing list on the main thread. Resource results go
 * to processCouponBanner and processNSelectedOneDlg. Tapping a usable coupon goes to the main
 * screen's home or bills tab, or asks first in a confirm dialog.
 */
package com.lanvano.easycash.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.lanvano.easycash.R;
import com.lanvano.easycash.adapters.CouponAdapter;
import com.lanvano.easycash.business.market.OnItemClickListener;
import com.lanvano.easycash.business.market.ResourceTracCenter;
import com.lanvano.easycash.business.market.ResourceType;
import com.lanvano.easycash.commom.EasyCashCommonActivity;
import com.lanvano.easycash.models.Coupon;
import com.lanvano.easycash.models.enums.CouponUsedPlaceType;
import com.lanvano.easycash.models.enums.UserDisplayStatus;
import com.lanvano.easycash.models.marketmessage.MarketResource;
import com.lanvano.easycash.models.marketmessage.details.CouponNSelectOneDetail;
import com.lanvano.easycash.models.marketmessage.details.ImageDetail;
import com.lanvano.easycash.models.marketmessage.details.popupinfo.CouponNSelectOnePopupInfo;
import com.lanvano.easycash.models.marketmessage.requestparams.ResourceV2RequestParams;
import com.lanvano.easycash.models.response.AppResourceInfoResponseV2;
import com.lanvano.easycash.models.response.CouponListResponse;
import com.lanvano.easycash.route.RouteCenter;
import com.lanvano.easycash.utils.AppResourceReportUtils;
import com.lanvano.easycash.utils.MarketingEventUtils;
import com.lanvano.easycash.utils.SensorTrackEvent;
import com.lanvano.easycash.widget.bottomDialog.EasyCashBottomMarketingRightsDialog;
import com.lanvano.easycash.widght.EasycashConfirmDialog;
import com.lanvano.idnbaselib.model.AppResource;
import com.lanvano.idnbaselib.model.AppResourceReportPageType;
import com.lanvano.idnbaselib.model.IdnObserver;
import com.lanvano.idnbaselib.utils.DevUtil;
import com.lanvano.idnbaselib.utils.ThirdPartEventUtils;
import com.lanvano.idnbaselib.widget.RoundImageView;
import com.lanvano.supertoolkit.customtools.CollectionUtils;
import com.lanvano.supertoolkit.lifecycle.LifecycleEvent;
import com.lanvano.supertoolkit.lifecycle.LifecycleUtils;
import com.lanvano.supertoolkit.widgets.BaseUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.caldevio.android.statistics.AutoTrackHelper;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;

public class EasyCashCouponActivity extends EasyCashCommonActivity {

    /**
     * The adapter is given this exact instance, and processCoupons refills it in place rather than
     * replacing it, then calls notifyDataSetChanged.
     */
    private final List<Coupon> couponItemList = new ArrayList<>();
    private CouponAdapter adapter;
    @BindView(R.id.recycler_view)
    RecyclerView rvCoupon;
    @BindView(R.id.ll_error_content)
    LinearLayout llErrorContent;
    @BindView(R.id.ll_empty_content)
    LinearLayout llEmptyContent;
    @BindView(R.id.iv_banner)
    RoundImageView ivBanner;
    @BindView(R.id.tv_view_past)
    TextView tvViewPast;
    /**
     * Set in initParams and read by initView, initData and the coupon request, so it must be set
     * before any of those run.
     */
    private CouponStatusGroup couponStatusGroup;

    /**
     * Both the launch extra and the saved-state entry use this key to hold the enum name of
     * couponStatusGroup, e.g. "ENABLED".
     */
    private static final String KEY_COUPON_STATUS_GROUP = "status_group";

    /**
     * Builds, without starting, the same ENABLED-group intent that the public
     * startCouponActivity(Activity) launches.
     */
    public static Intent defaultIntent(@NonNull Activity activity) {
        Intent intent = new Intent(activity, EasyCashCouponActivity.class);
        intent.putExtra(KEY_COUPON_STATUS_GROUP, CouponStatusGroup.ENABLED.toString());

        return intent;
    }

    @Override
    protected void saveParams(@NonNull Bundle outState) {
        super.saveParams(outState);

        // Saves the enum name so that initParams can turn it back into the enum with valueOf after
        // the activity is recreated.
        outState.putString(KEY_COUPON_STATUS_GROUP, couponStatusGroup.toString());
    }

    @Override
    protected void initParams(@NonNull Bundle savedInstanceState) {
        super.initParams(savedInstanceState);

        // Enum.valueOf throws when the stored name is null or is anything other than ENABLED or
        // DISABLED, so every launch must supply this value.
        couponStatusGroup = CouponStatusGroup.valueOf(savedInstanceState.getString(KEY_COUPON_STATUS_GROUP));
    }

    @Override
    protected void initView() {
        initToolbar();
        initRecyclerView();
        initEmptyContent();

        // The past-coupons link appears only on the ENABLED screen, and the DISABLED screen it
        // opens hides it, so the chain is one level deep.
        tvViewPast.setVisibility(isEnabledCouponGroup() ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void initData() {
        super.initData();

        // Both requests are started here one after the other; each shows the loading dialog and
        // dismisses it on its own path.
        sendGetCouponsRequest();
        if (isEnabledCouponGroup()) {
            // The two type strings must match the keys that sendGetResourceV2Request's onSuccess
            // reads back from the response map.
            sendGetResourceV2Request(true, "LOAN_COUPON_PAGE_BANNER", "LOAN_COUPON_PAGE_N_SELECT_ONE_POPUP");
        }
    }

    @Override
    public int getLayoutID() {
        return R.layout.easycash_activity_coupon;
    }

    private void initRecyclerView() {
        adapter = new CouponAdapter(this, couponItemList, CouponUsedPlaceType.COUPON_LIST_ACTIVITY);
        // Taps on disabled or unusable coupons are ignored. MONEY_GIVEN with an order in REPAYMENT
        // goes to the home tab, and MONEY_OFF goes to the bills tab. Every other case, including
        // MONEY_GIVEN with no such order, shows a confirm dialog whose positive button leads to
        // the home tab.
        adapter.setClickListener(coupon -> {
            if (!coupon.isEnabled || !coupon.isUsable()) {
                return;
            }

            final Coupon.UsageType usageType = Coupon.usageTypeOf(coupon.usageType);
            if (usageType == Coupon.UsageType.MONEY_GIVEN && isHaveUnFinishOrder()) {
                gotoEasyCashMainActivity(false);
            } else if (usageType == Coupon.UsageType.MONEY_OFF) {
                gotoEasyCashMainActivity(true);
            } else {
                // The dialog message is the string resource carried by the coupon's usage type.
                EasycashConfirmDialog.create(this)
                        .setMessage(usageType.displayStrId)
                        .setNegativeText(R.string.easycash_no)
                        .setPositiveText(R.string.easycash_apply_now)
                        .setAnalyticsTag("dialog_coupon")
                        .setPositiveListener((dialog, which) -> {
                            // The dialog is dismissed first because gotoEasyCashMainActivity
                            // finishes this activity.
                            dialog.dismiss();
                            gotoEasyCashMainActivity(false);
                            AutoTrackHelper.trackViewOnClick(dialog, which);
                            SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                        }).show();
            }
        });

        rvCoupon.setLayoutManager(new LinearLayoutManager(this));
        rvCoupon.setAdapter(adapter);
    }

    private void initEmptyContent() {
        TextView tvEmptyContent = llEmptyContent.findViewById(R.id.tv_empty_content);

        tvEmptyContent.setText(
                isEnabledCouponGroup() ? R.string.easycash_coupon_no_available : R.string.easycash_coupon_no_past);
    }

    private void initToolbar() {
        // The cast requires ivToolbarRightIcon to sit directly in an androidx Toolbar; the margin
        // is set on the existing params object.
        Toolbar.LayoutParams layoutParams = (Toolbar.LayoutParams) ivToolbarRightIcon.getLayoutParams();
        layoutParams.rightMargin = getResources().getDimensionPixelOffset(R.dimen.ds40);
        ivToolbarRightIcon.setImageResource(R.drawable.easycash_ic_question_mark);
        ivToolbarRightIcon.setOnClickListener(v -> {
            // Taps that BaseUtils.isRapidClick500 flags are still sent to both analytics trackers
            // but open nothing.
            if (BaseUtils.isRapidClick500()) {
                AutoTrackHelper.trackViewOnClick(v);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }
            // Plain concatenation adds no separator, so the API server base must end in "/" for
            // the help path to be appended correctly.
            jumpToWebPage(appGlobal.serverConfig.getApiServer() + "webview/coupon-instructions");
            AutoTrackHelper.trackViewOnClick(v);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }

    /**
     * Opens the main screen on the bills tab when openBillsTab is true and on the home tab
     * otherwise, then finishes this screen.
     */
    private void gotoEasyCashMainActivity(boolean openBillsTab) {
        EasyCashMainActivity.IntentBuilder builder = EasyCashMainActivity.IntentBuilder.with(this);
        if (openBillsTab) {
            builder.selectBillsTab();
        } else {
            builder.selectHomeTab();
        }
        startActivity(builder.build());
        finish();
    }

    private boolean isHaveUnFinishOrder() {
        // Only the REPAYMENT display status counts as an unfinished order; getUserInfo() is
        // dereferenced, so it must not be null here.
        return userSession.getUserInfo().userStatus == UserDisplayStatus.REPAYMENT;
    }

    private boolean isEnabledCouponGroup() {
        return couponStatusGroup == CouponStatusGroup.ENABLED;
    }

    @OnClick(R.id.btn_retry)
    public void onClickRetryBtn(View view) {
        if (BaseUtils.isRapidClick500()) {
            return;
        }
        // The error view is hidden before the retry; sendGetCouponsRequest shows it again if the
        // request fails.
        llErrorContent.setVisibility(View.GONE);
        sendGetCouponsRequest();
    }

    private void sendGetCouponsRequest() {
        showLoadingDialog();
        // The server filters coupons by the enum name of the current group. On error, the loading
        // dialog closes and the error view with its retry button appears. On success, closing the
        // dialog is left to processGetCouponsResponse or processCoupons.
        apiHelper.getApi()
                .getCouponsByStatus(couponStatusGroup.toString())
                .subscribe(new IdnObserver<CouponListResponse>(this) {
                    @Override
                    protected void onError(Throwable e, CouponListResponse apiResult) {
                        super.onError(e, apiResult);
                        dismissLoadingDialog();
                        llErrorContent.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onSuccess(CouponListResponse response) {
                        processGetCouponsResponse(response);
                    }
                });
    }


    /**
     * The per-coupon pass runs on a new thread and its result is delivered on the main thread,
     * where the backing list is replaced and the adapter refreshed. Observable.just emits once and
     * then completes, so the completion callback dismisses the loading dialog after the list is
     * shown. The error callback dismisses it and leaves the previous items in place.
     */
    @SuppressLint("CheckResult")
    private void processCoupons(@NonNull List<Coupon> couponList) {
        Observable.just(couponList)
                .map(coupons -> {
                    // A fresh list is built off the main thread so that couponItemList itself is
                    // only changed in the main-thread callback.
                    List<Coupon> list = new ArrayList<>(coupons.size());
                    for (Coupon coupon : coupons) {
                        coupon.setEnabled(coupon.isEnabled());
                        list.add(coupon);
                    }
                    return list;
                })
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(coupons -> {
                    couponItemList.clear();
                    couponItemList.addAll(coupons);
                    adapter.notifyDataSetChanged();
                }, throwable -> {
                    dismissLoadingDialog();
                }, () -> {
                    dismissLoadingDialog();
                });
    }

    @OnClick(R.id.tv_view_past)
    public void onViewPastClicked(View view) {
        if (BaseUtils.isRapidClick500()) {
            return;
        }
        // Opens a second instance of this screen for the DISABLED group; the current one stays on
        // the back stack.
        startCouponActivity(this, CouponStatusGroup.DISABLED);
    }

    private void processGetCouponsResponse(CouponListResponse response) {
        // response.body is dereferenced, so it must be non-null. An empty list shows the empty
        // view and ends loading at once; otherwise the empty view is hidden and loading ends when
        // processCoupons completes.
        final List<Coupon> couponListResponses = response.body.coupons;
        if (CollectionUtils.isEmpty(couponListResponses)) {
            dismissLoadingDialog();

            llEmptyContent.setVisibility(View.VISIBLE);
        } else {
            llEmptyContent.setVisibility(View.GONE);
            processCoupons(couponListResponses);
        }
    }

    /**
     * @param couponStatusGroup 优惠券状态类别
     */
    private static void startCouponActivity(@NonNull Activity activity, @NonNull CouponStatusGroup couponStatusGroup) {
        // Both public entry points end up here; the extra carries the enum name that initParams
        // later reads.
        Intent intent = new Intent(activity, EasyCashCouponActivity.class);
        intent.putExtra(KEY_COUPON_STATUS_GROUP, couponStatusGroup.toString());
        activity.startActivity(intent);
    }

    public static void startCouponActivity(@NonNull Activity activity) {
        startCouponActivity(activity, CouponStatusGroup.ENABLED);
    }

    /**
     * Only the first banner resource is used. The banner view is hidden when the list is empty,
     * when the first entry is null, or when it does not convert to an ImageDetail.
     */
    private void processCouponBanner(List<MarketResource> couponBanners) {
        if (CollectionUtils.isEmpty(couponBanners)) {
            ivBanner.setVisibility(View.GONE);
            return;
        }
        final MarketResource bannerResource = couponBanners.get(0);
        if (bannerResource == null) {
            ivBanner.setVisibility(View.GONE);
            return;
        }
        final ImageDetail banner = bannerResource.asImageDetail();
        if (banner == null) {
            ivBanner.setVisibility(View.GONE);
            return;
        }
        // The banner stays hidden until Glide delivers the image. Exposure events and the click
        // handler are attached only then, so an image that never loads reports no exposure and
        // gives nothing to tap.
        Glide.with(this)
                .load(banner.imageUrl)
                .into(new SimpleTarget<GlideDrawable>() {
                    @Override
                    public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> glideAnimation) {
                        ivBanner.setImageDrawable(resource);
                        ivBanner.setVisibility(View.VISIBLE);
                        // Exposure is recorded three ways: as a sensor event, through the resource
                        // tracking center, and as an app resource report carrying the user's
                        // status.
                        logBannerForNSelectedOne(SensorTrackEvent.EC_SELECT_ONE_FROM_N_OPTIONS_BANNER_DISPLAY, bannerResource.resourceId, bannerResource.resourceType, banner);
                        ResourceTracCenter.getInstance().resourceExpose(AppResourceReportPageType.COUPON_PAGE.name(), banner, EasyCashCouponActivity.this);
                        reportAppResourceExposed(bannerResource.resourceId);
                        ivBanner.setOnClickListener(v -> {
                            if (BaseUtils.isRapidClick500()) {
                                AutoTrackHelper.trackViewOnClick(v);
                                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                                return;
                            }
                            ResourceTracCenter.getInstance().reportClickWithType(AppResourceReportPageType.COUPON_PAGE.name(),
                                    banner, EasyCashCouponActivity.this, ResourceType.ResourceBtnType.Confirm);
                            // Opens the banner's redirect URL through RouteCenter, then records
                            // the banner click event.
                            RouteCenter.openUrl(EasyCashCouponActivity.this, banner.redirectUrl);
                            logBannerForNSelectedOne(SensorTrackEvent.EC_SELECT_ONE_FROM_N_OPTIONS_BANNER_CLICK, bannerResource.resourceId, bannerResource.resourceType, banner);
                            AutoTrackHelper.trackViewOnClick(v);
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        });
                    }
                });
    }

    /**
     * needLoading decides only whether the dialog is shown; onSuccess dismisses it in either case.
     * The requested types are both sent as the request and passed to reportAppResource, which
     * reports the response against them.
     */
    private void sendGetResourceV2Request(boolean needLoading, String... requestResourceTypes) {
        if (needLoading) {
            showLoadingDialog();
        }

        apiHelper.getApi()
                .appResourceV2(new ResourceV2RequestParams(Arrays.asList(requestResourceTypes)))
                .subscribe(new IdnObserver<AppResourceInfoResponseV2>(this) {
                    @Override
                    public void onSuccess(AppResourceInfoResponseV2 response) {
                        MarketingEventUtils.reportAppResource(EasyCashCouponActivity.this, response.body.appResourceInfo,
                                Arrays.asList(requestResourceTypes));
                        List<MarketResource> couponBanners = response.body.appResourceInfo.get(
                                "LOAN_COUPON_PAGE_BANNER");
                        processCouponBanner(couponBanners);

                        List<MarketResource> dialogResources = response.body.appResourceInfo.get(
                                "LOAN_COUPON_PAGE_N_SELECT_ONE_POPUP");
                        processNSelectedOneDlg(dialogResources);

                        dismissLoadingDialog();
                    }

                    @Override
                    protected boolean superShowErrorToast() {
                        return false;
                    }
                });
    }

    /**
     * A bottom dialog is shown only when the first popup resource converts to
     * CouponNSelectOneDetail and has popupInfo. A successful choice fetches just the popup type
     * again, which runs this method once more and can show a refreshed dialog.
     */
    private void processNSelectedOneDlg(List<MarketResource> dialogResources) {
        if (CollectionUtils.isEmpty(dialogResources)) {
            return;
        }

        MarketResource resource = dialogResources.get(0);
        CouponNSelectOneDetail couponNSelectOneDetail = resource.asDetail(CouponNSelectOneDetail.class);
        if (couponNSelectOneDetail != null && couponNSelectOneDetail.popupInfo != null) {
            EasyCashBottomMarketingRightsDialog dialog = new EasyCashBottomMarketingRightsDialog(
                    this,
                    couponNSelectOneDetail,
                    AppResourceReportPageType.COUPON_PAGE.name(),
                    new EasyCashBottomMarketingRightsDialog.Provider() {
                        @NonNull
                        @Override
                        public void onChooseSuccess() {
                            // Reports the confirm click, then requests only the popup resource
                            // again with the loading dialog showing.
                            ResourceTracCenter.getInstance().reportClickWithType(AppResourceReportPageType.COUPON_PAGE.name(),
                                    couponNSelectOneDetail, EasyCashCouponActivity.this, ResourceType.ResourceBtnType.Confirm);
                            sendGetResourceV2Request(true, "LOAN_COUPON_PAGE_N_SELECT_ONE_POPUP");
                        }
                    });
            dialog.setItemClickListener(new OnItemClickListener<CouponNSelectOnePopupInfo.AwardListItemInfo>() {
                @Override
                public void onClick(CouponNSelectOnePopupInfo.AwardListItemInfo item) {
                    // Item taps are reported as NSelect1 clicks against the whole popup detail,
                    // not against the tapped item.
                    ResourceTracCenter.getInstance().reportClickWithType(AppResourceReportPageType.COUPON_PAGE.name(),
                            couponNSelectOneDetail, EasyCashCouponActivity.this, ResourceType.ResourceBtnType.NSelect1);
                }
            });
            dialog.setCloseListener(new EasyCashBottomMarketingRightsDialog.OnButtonClickListener() {
                @Override
                public void onClick() {
                    ResourceTracCenter.getInstance().reportCloseSimple(AppResourceReportPageType.COUPON_PAGE.name(),
                            couponNSelectOneDetail, EasyCashCouponActivity.this);
                }
            });
            // Exposure is reported when the dialog actually appears, not when its data arrives.
            dialog.setOnShowListener(dialog1 -> {
                ResourceTracCenter.getInstance().resourceExpose(AppResourceReportPageType.COUPON_PAGE.name(),
                        couponNSelectOneDetail, EasyCashCouponActivity.this);
                reportAppResourceExposed(resource.resourceId);
            });
            dialog.show();
        }

    }

    /**
     * The name() of each value serves as both the server's status filter and the saved or extra
     * value.
     */
    private enum CouponStatusGroup {
        ENABLED,
        DISABLED
    }

    /**
     * Each lifecycle hook below hands this activity and its arguments to LifecycleUtils and
     * returns the resulting Disposable so the caller can cancel it.
     */
    @SuppressLint("CheckResult")
    @Override
    public Disposable runOnCreated(@NonNull Runnable action) {
        return LifecycleUtils.runWhenCreated(this, action);
    }

    @Override
    public Disposable runOnActiveEvent(Runnable action) {
        return LifecycleUtils.runOnceResumed(this, action);
    }

    @SuppressLint("CheckResult")
    @Override
    public Disposable runOnEvent(@NonNull LifecycleEvent targetEvent, @Nullable Runnable onceAction) {
        return LifecycleUtils.runWhenReached(this, targetEvent, onceAction);
    }

    @Override
    public Disposable runOnEvents(@NonNull LifecycleEvent[] targetEvent, @Nullable Runnable onceAction) {
        return LifecycleUtils.runWhenAnyEvent(this, targetEvent, onceAction);
    }

    @SuppressLint("CheckResult")
    @Override
    public Disposable runOnDestroy(@NonNull Runnable action) {
        return LifecycleUtils.runWhenDestroyed(this, action);
    }

    private void reportAppResourceExposed(String resourceId) {
        // A single report item is built from the coupon page type, the user's exact status and the
        // resource id.
        AppResource item = new AppResource(AppResourceReportPageType.COUPON_PAGE.name(), userSession.getUserInfo().exactStatus,resourceId);
        AppResourceReportUtils.reportAppResource(this, Arrays.asList(item));
    }
    /**
     * Adds the resource fields to the event's tracking object and sends it. Any exception, for
     * example from a null bannerDetail, goes to DevUtil.throwIfDebug instead of escaping to the
     * caller.
     */
    protected void logBannerForNSelectedOne(SensorTrackEvent event, String id, String resourceType, ImageDetail bannerDetail) {
        try {
            JSONObject jsonObject = event.getTrackEventObj();
            jsonObject.put("resourceType",resourceType);
            jsonObject.put("resourceContent",bannerDetail.reportContent);
            jsonObject.put("resourceId", id);
            jsonObject.put("imageUrl", bannerDetail.imageUrl);
            jsonObject.put("resourceTitle", bannerDetail.title);
            logForEvent(event ,jsonObject);
        }catch (Exception e){
            DevUtil.throwIfDebug(e);
        }
    }

    protected void logForEvent( SensorTrackEvent event, JSONObject object) {
        // Every sensor event from this screen passes through this protected method, so a subclass
        // can redirect them.
        ThirdPartEventUtils.onSensorEvent(this, null, event, object);
    }
}
