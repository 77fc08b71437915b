/*
 * Lists the lender's coupons for one status group, ENABLED or DISABLED, read in initParams from
 * the bundle that saveParams also writes. initData shows a loading dialog and requests the coupon
 * info. On success, CouponConverter turns the coupons into CouponItems off the main thread, and
 * they are copied into dataList, which the adapter reads directly. An empty result shows a
 * no-coupon message that depends on the group, and a request error shows a retry panel. Tapping a
 * selectable coupon's status opens the home tab and closes this screen. The ENABLED screen also
 * has a link that opens a second instance for DISABLED coupons.
 */
package com.almerix.lender.module.coupon;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.almerix.lender.R;
import com.almerix.lender.R2;
import com.almerix.lender.module.baseui.LenderCommonActivity;
import com.almerix.lender.module.coupon.adapter.CouponAdapter;
import com.almerix.lender.module.coupon.adapter.CouponDelegates;
import com.almerix.lender.module.coupon.model.CouponInfoResponse;
import com.almerix.lender.module.coupon.model.CouponStatusGroup;
import com.almerix.lender.module.coupon.viewitem.CouponItem;
import com.almerix.lender.module.maintab.MainActivity;
import com.lanvano.idnbaselib.model.IdnObserver;
import com.lanvano.idnbaselib.utils.ThirdPartEventUtils;
import com.lanvano.supertoolkit.customtools.CollectionUtils;
import com.lanvano.supertoolkit.lifecycle.LifecycleEvent;
import com.lanvano.supertoolkit.lifecycle.LifecycleUtils;
import com.lanvano.supertoolkit.widgets.BaseUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.caldevio.android.statistics.AutoTrackHelper;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

public class CouponActivity extends LenderCommonActivity implements CouponAdapter.Delegate{
    /**
     * Holds the group as its enum name string; it is written by both intent builders and by
     * saveParams, and read by initParams.
     */
    private static final String KEY_COUPON_STATUS_GROUP = "status_group";

    /**
     * The adapter is given this same list, so refreshData changes it in place and then notifies
     * the adapter instead of replacing it.
     */
    private final List<CouponItem> dataList = new ArrayList<>();
    private CouponAdapter adapter;
    private CouponStatusGroup couponStatusGroup;

    @BindView(R2.id.rv_coupon)
    RecyclerView rvCoupon;
    @BindView(R2.id.ll_net_error)
    LinearLayout llNetError;
    @BindView(R2.id.ll_no_coupon)
    LinearLayout llNoCoupon;
    @BindView(R2.id.tv_no_coupon)
    TextView tvNoCoupon;
    @BindView(R2.id.tv_view_past)
    TextView tvViewPast;

    /**
     * Builds, but does not start, an intent for the ENABLED group.
     */
    public static Intent defaultIntent(@NonNull Activity activity) {
        Intent intent = new Intent(activity, CouponActivity.class);
        intent.putExtra(KEY_COUPON_STATUS_GROUP, CouponStatusGroup.ENABLED.toString());
        return intent;
    }

    @Override
    public int getLayoutID() {
        return R.layout.lender_activity_coupon;
    }

    @Override
    protected void initData() {
        sendGetCouponInfoRequest();
    }

    @Override
    protected void initParams(@NonNull Bundle savedInstanceState) {
        super.initParams(savedInstanceState);
        // valueOf throws on a missing key (null) or an unknown name, so every launch path must put
        // this extra; both builders in this class do.
        couponStatusGroup = CouponStatusGroup.valueOf(savedInstanceState.getString(KEY_COUPON_STATUS_GROUP));
    }

    @Override
    protected void initView() {
        initToolbar();
        initRvCoupon();
        initNetError();
        // The past-coupons link appears only on the ENABLED screen, so the DISABLED screen it
        // opens cannot open another one.
        tvViewPast.setVisibility(isEnabledCouponGroup() ? View.VISIBLE : View.GONE);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return false;
    }

    @OnClick(R2.id.tv_view_past)
    public void onViewPastClicked() {
        // Clicks that BaseUtils.isRapidClick500 flags as rapid are dropped.
        if (BaseUtils.isRapidClick500()) {
            return;
        }
        // Starts a new DISABLED instance on top; this ENABLED screen stays underneath.
        startCouponActivity(this, CouponStatusGroup.DISABLED);
    }

    @DrawableRes
    @Override
    public int getCouponFlagSrcId() {
        return CouponDelegates.defaultCouponFlagSrcId(this);
    }

    @Override
    public void onCouponStatusClicked(CouponAdapter.CouponViewHolder holder, CouponItem couponItem) {
        // click to go to home page
        if (couponItem.selectable) {
            // Navigation happens only for selectable items. finish() removes this screen, so Back
            // from home does not return to it.
            startActivity(MainActivity.IntentBuilder.with(this).home().build());
            finish();
        }
    }

    @Override
    public boolean isCouponStatusVisible() {
        return true;
    }

    @Override
    public boolean isCouponSelectVisible() {
        return CouponDelegates.defaultIsCouponSelectVisible(this);
    }

    @Override
    public boolean isCouponSelected(CouponAdapter.CouponViewHolder holder, CouponItem item) {
        return CouponDelegates.defaultIsCouponSelected(this, holder, item);
    }

    @Override
    public void onCouponSelectClicked(CouponAdapter.CouponViewHolder holder, CouponItem couponItem) {
        CouponDelegates.defaultOnCouponSelectClicked(this, holder, couponItem);
    }

    private void initToolbar() {
        // The cast requires the icon's layout params to be Toolbar.LayoutParams. The icon is
        // resized to the ds36 dimension and shifted by the ds50 margin.
        Toolbar.LayoutParams layoutParams = (Toolbar.LayoutParams) ivToolbarRightIcon.getLayoutParams();
        layoutParams.rightMargin = getResources().getDimensionPixelOffset(R.dimen.ds50);
        layoutParams.width = getResources().getDimensionPixelOffset(R.dimen.ds36);
        layoutParams.height = getResources().getDimensionPixelOffset(R.dimen.ds36);
        ivToolbarRightIcon.setImageResource(R.drawable.base_ic_question_mark);

        ivToolbarRightIcon.setOnClickListener(v -> {
            // On a rapid click, analytics still record the tap, but the web page and the event log
            // are skipped.
            if (BaseUtils.isRapidClick500()) {
                AutoTrackHelper.trackViewOnClick(v);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }

            // The instructions page URL is the configured web server base plus a fixed path.
            jumpToWebPage(appGlobal.serverConfig.getWebServer() + "/webview/coupon-instructions");
            ThirdPartEventUtils.logClickEvent(this, "lender_coupon_btn_viewins");
            AutoTrackHelper.trackViewOnClick(v);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }

    private void initRvCoupon() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        // The activity serves both as the context and as the adapter's Delegate, which supplies
        // the flag icon, visibility and click behaviour.
        adapter = new CouponAdapter(this, dataList, this);
        rvCoupon.setLayoutManager(linearLayoutManager);
        rvCoupon.setAdapter(adapter);
    }

    private void initNetError() {
        llNetError.findViewById(R.id.btn_retry).setOnClickListener(v -> {
            if (BaseUtils.isRapidClick500()) {
                AutoTrackHelper.trackViewOnClick(v);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }
            // The error panel is hidden before the retry; if the request fails again, onError
            // shows it again.
            llNetError.setVisibility(View.GONE);
            sendGetCouponInfoRequest();
            AutoTrackHelper.trackViewOnClick(v);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }

    private void refreshData(@Nullable List<CouponItem> items) {
        // A non-empty list replaces the content. A null or empty list clears the old rows and
        // shows the empty state.
        if (!CollectionUtils.isEmpty(items)) {
            dataList.clear();
            dataList.addAll(items);
            adapter.notifyDataSetChanged();
        } else {
            dataList.clear();
            adapter.notifyDataSetChanged();
            renderNoCouponUI();
        }
    }

    @SuppressLint("CheckResult")
    private void processCouponInfoResponse(CouponInfoResponse response) {
        // With no coupons there is no async work, so the dialog is dismissed here. Otherwise it is
        // dismissed when the conversion completes or fails. For example, three coupons lead to one
        // emission, refreshData with three items, and then onComplete dismisses the dialog.
        if (CollectionUtils.isEmpty(response.body.coupons)) {
            dismissLoadingDialog();
            refreshData(null);
        } else {
            // The subscription is handed to onSubscribe. A conversion error only dismisses the
            // dialog and leaves the current list unchanged.
            onSubscribe(CouponConverter.asyncConvert2CouponItems(this, response.body.coupons, false)
                    .subscribe(this::refreshData, throwable -> dismissLoadingDialog(), this::dismissLoadingDialog));
        }
    }

    private void renderNoCouponUI() {
        llNoCoupon.setVisibility(View.VISIBLE);
        // The empty message depends on the group: "no available" for ENABLED and "no past" for
        // DISABLED.
        tvNoCoupon.setText(isEnabledCouponGroup() ? R.string.lender_coupon_no_available : R.string.lender_coupon_no_past);
    }

    private void sendGetCouponInfoRequest() {
        showLoadingDialog();
        apiHelper.getApi().getCouponInfo(getCouponStatusGroup(), "", "")
                .subscribe(new IdnObserver<CouponInfoResponse>(getCallBack()) {
                    @Override
                    protected void onError(Throwable e, CouponInfoResponse data) {
                        // Dismisses the dialog and shows the retry panel after the observer's base
                        // error handling.
                        super.onError(e, data);
                        dismissLoadingDialog();
                        llNetError.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onSuccess(CouponInfoResponse data) {
                        // The loading dialog stays up until processCouponInfoResponse dismisses
                        // it.
                        processCouponInfoResponse(data);
                    }
                });
    }

    CouponStatusGroup getCouponStatusGroup() {
        return couponStatusGroup;
    }

    @Override
    protected void saveParams(@NonNull Bundle outState) {
        super.saveParams(outState);
        // Saves the group so initParams can restore it when the activity is recreated.
        outState.putString(KEY_COUPON_STATUS_GROUP, couponStatusGroup.toString());
    }

    boolean isEnabledCouponGroup() {
        return couponStatusGroup == CouponStatusGroup.ENABLED;
    }

    @Override
    public Disposable runOnActiveEvent(Runnable execution) {
        return LifecycleUtils.runOnceResumed(this, execution);
    }

    @SuppressLint("CheckResult")
    @Override
    public Disposable runOnCreated(@NonNull Runnable execution) {
        return LifecycleUtils.runWhenCreated(this, execution);
    }

    @SuppressLint("CheckResult")
    @Override
    public Disposable runOnDestroy(@NonNull Runnable execution) {
        return LifecycleUtils.runWhenDestroyed(this, execution);
    }

    @SuppressLint("CheckResult")
    @Override
    public Disposable runOnEvent(@NonNull LifecycleEvent event, @Nullable Runnable execution) {
        return LifecycleUtils.runWhenReached(this, event, execution);
    }

    @Override
    public Disposable runOnEvents(@NonNull LifecycleEvent[] events, @Nullable Runnable execution) {
        return LifecycleUtils.runWhenAnyEvent(this, events, execution);
    }

    public static void startCouponActivity(@NonNull Activity activity) {
        // The public entry point always opens the ENABLED group; DISABLED is reachable only
        // through the past-coupons link.
        startCouponActivity(activity, CouponStatusGroup.ENABLED);
    }

    private static void startCouponActivity(@NonNull Activity activity, @NonNull CouponStatusGroup couponStatusGroup) {
        Intent intent = new Intent(activity, CouponActivity.class);
        intent.putExtra(KEY_COUPON_STATUS_GROUP, couponStatusGroup.toString());
        activity.startActivity(intent);
    }
}
