/*
 * Shows the lender's earnings summary above a tabbed list of order records. init shows a loading
 * dialog and asks the server whether reservation orders and wait-transfer orders exist.
 * initRecordsViewPager uses those two answers to decide which OrderRecordsFragment tabs to build.
 * The earnings figures are fetched on every onResume and again through refreshDate, which also
 * reloads whichever fragments were created. A lend-success dialog appears at start when a
 * non-empty content extra was passed, and a successful redeem event reloads everything and
 * switches to the past tab.
 */
package com.almerix.lender.module.orders;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Pair;
import android.view.Gravity;
import android.view.TouchDelegate;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.almerix.lender.R;
import com.almerix.lender.module.baseui.LenderCommonActivity;
import com.almerix.lender.module.events.EventLendSuccess;
import com.almerix.lender.module.events.EventRedeemSuccess;
import com.almerix.lender.module.lend.viewholder.LendSuccessDialogViewHolder;
import com.almerix.lender.module.orders.fragment.OrderRecordsFragment;
import com.almerix.lender.module.orders.models.EarningsResponse;
import com.almerix.lender.module.orders.models.TransferType;
import com.almerix.lender.widget.FullScreenDialog;
import com.almerix.lender.widget.LenderSingleButtonDialog;
import com.google.android.material.tabs.TabLayout;
import com.lanvano.idnbaselib.model.IdnObserver;
import com.lanvano.idnbaselib.utils.EcFormatUtil;
import com.lanvano.idnbaselib.utils.ThirdPartEventUtils;
import com.lanvano.supertoolkit.customtools.CollectionUtils;
import com.lanvano.supertoolkit.lifecycle.LifecycleEvent;
import com.lanvano.supertoolkit.lifecycle.LifecycleUtils;
import com.lanvano.supertoolkit.rxjavatools.RxUtil;
import com.lanvano.supertoolkit.widgets.BaseUtils;
import com.lanvano.supertoolkit.widgets.SimpleFragmentPagerAdapter;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.caldevio.android.statistics.AutoTrackHelper;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LenderOrdersActivity extends LenderCommonActivity {

    /**
     * Order-type values handed to each OrderRecordsFragment under orderTypeKey; the transferring
     * tab uses ORDER_TYPE_FUTURE + 1, which is 3.
     */
    private final int ORDER_TYPE_CURRENT = 0;
    private final int ORDER_TYPE_PAST= 1;
    private final int ORDER_TYPE_FUTURE= 2;

    @BindView(R.id.tv_total)
    TextView tvTotal;

    @BindView(R.id.tv_order_left_amount)
    TextView tvOrderLeftAmount;

    @BindView(R.id.tv_order_right_amount)
    TextView tvOrderRightAmount;

    @BindView(R.id.tl_tabs)
    TabLayout tlTabs;

    @BindView(R.id.vp_records)
    ViewPager vpRecords;

    @BindView(R.id.iv_question)
    ImageView ivQuestion;

    /**
     * All four fragments stay null until initRecordsViewPager runs after the tab-config request,
     * and the future and transfer ones stay null when their tab is not shown.
     */
    private OrderRecordsFragment fragmentOrders;

    private OrderRecordsFragment fragmentPastOrders;

    private OrderRecordsFragment fragmentFutureOrders;

    private OrderRecordsFragment fragmentTransferOrders;

    /**
     * Holds only the tab-config zip subscription, captured in onSubscribe and handed to
     * RxUtil.dispose in onDestroy.
     */
    private Disposable disposable;

    private TransferType transferType;

    private String content;

    @Override
    protected void initParams(@NonNull Bundle bundle) {
        super.initParams(bundle);
        // Reads the same keys that startLenderOrdersActivity puts into the intent and saveParams
        // writes. Both values may be null when the one-argument starter was used.
        transferType =(TransferType) bundle.getSerializable("transferType");
        content = bundle.getString("content");
    }

    @Override
    protected void initView() {
        super.initView();

        initToolBar();
        // Runs before the tab request finishes, so the dialog can be on screen while the pager is
        // still empty.
        showLendSuccessDialogDialog();
        // 扩大点击热区
        expandIvQuestionClickArea();
    }
    @Override
    public int getLayoutID() {
        return R.layout.lender_activity_orders;
    }

    @Override
    protected void init() {
        super.init();
        // 查询订单状态，预约中、待转入
        showLoadingDialog();
        // The loading dialog is dismissed only in the zip observer's onNext or onError, after the
        // pager has been built.
        sendTabConfigByRequest();
    }

    public static void startLenderOrdersActivity(Activity activity) {
        // Passes null for both extras, so no success dialog is shown and the pager opens on the
        // first tab.
        startLenderOrdersActivity(activity,null,null);
    }

    public static void startLenderOrdersActivity(Activity activity,TransferType transferType,String content) {
        Intent i = new Intent(activity, LenderOrdersActivity.class);
        i.putExtra("transferType",transferType);
        i.putExtra("content",content);
        activity.startActivity(i);
    }

    private void initToolBar() {
        ivToolbarRightIcon.setVisibility(View.GONE);
    }

    /**
     * Builds the adapter in a fixed tab order: current (0), then past (1), then future if
     * hasPendingOrders, then transferring if hasWaitTransferOrders. The future tab exists only
     * when reservations were found, and the transferring tab only when wait-transfer orders were
     * found.
     */
    private void initRecordsViewPager(boolean hasPendingOrders,boolean hasWaitTransferOrders) {

        SimpleFragmentPagerAdapter adapter = new SimpleFragmentPagerAdapter(getSupportFragmentManager());
        fragmentOrders = new OrderRecordsFragment();
        Bundle fragmentOrdersBundle = new Bundle();
        fragmentOrdersBundle.putInt(OrderRecordsFragment.orderTypeKey, ORDER_TYPE_CURRENT);
        fragmentOrders.setArguments(fragmentOrdersBundle);
        adapter.addFragment(fragmentOrders, getString(R.string.lender_current));
        fragmentPastOrders = new OrderRecordsFragment();
        Bundle fragmentPastOrdersBundle = new Bundle();
        fragmentPastOrdersBundle.putSerializable(OrderRecordsFragment.orderTypeKey, ORDER_TYPE_PAST);
        fragmentPastOrders.setArguments(fragmentPastOrdersBundle);
        adapter.addFragment(fragmentPastOrders, getString(R.string.lender_past));
        if(hasPendingOrders) {
            fragmentFutureOrders = new OrderRecordsFragment();
            Bundle fragmentFutureOrdersBundle = new Bundle();
            fragmentFutureOrdersBundle.putSerializable(OrderRecordsFragment.orderTypeKey, ORDER_TYPE_FUTURE);
            fragmentFutureOrders.setArguments(fragmentFutureOrdersBundle);
            adapter.addFragment(fragmentFutureOrders, getString(R.string.lender_future));
        }
        if(hasWaitTransferOrders) {
            fragmentTransferOrders = new OrderRecordsFragment();
            Bundle fragmentFutureOrdersBundle = new Bundle();
            fragmentFutureOrdersBundle.putSerializable(OrderRecordsFragment.orderTypeKey, ORDER_TYPE_FUTURE + 1);
            fragmentTransferOrders.setArguments(fragmentFutureOrdersBundle);
            adapter.addFragment(fragmentTransferOrders, getString(R.string.lender_transferring));
        }

        vpRecords.setAdapter(adapter);
        // Tab titles come from the adapter's page titles, so the TabLayout shows exactly the
        // fragments added above.
        tlTabs.setupWithViewPager(vpRecords);
        // Index 2 is the third tab. That is the future tab when pending orders exist; otherwise it
        // is the transferring tab if one exists.
        if(transferType ==TransferType.PENDING_RESERVATION) {
            vpRecords.setCurrentItem(2);
        } else{
            vpRecords.setCurrentItem(0);
        }
        // Only onTabSelected reports analytics; reselecting or leaving a tab does nothing.
        tlTabs.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            @SensorsDataInstrumented
            public void onTabSelected(TabLayout.Tab tab) {
                AutoTrackHelper.trackTabLayoutOnClick(tab);
                SensorsDataAutoTrackHelper.trackTabLayoutSelected(this, tab);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        vpRecords.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener(){
            @Override
            public void onPageSelected(int position) {
                // Logs a click event for positions 0 to 2 only. Selecting a fourth tab
                // (transferring) falls to default and logs nothing.
                switch (position) {
                    case 0:
                        ThirdPartEventUtils.logClickEvent(LenderOrdersActivity.this, "lender_fixedacc_btn_current");
                        break;
                    case 1:
                        ThirdPartEventUtils.logClickEvent(LenderOrdersActivity.this, "lender_fixedacc_btn_past");
                        break;
                    case 2:
                        ThirdPartEventUtils.logClickEvent(LenderOrdersActivity.this, "lender_fixedacc_btn_future");
                        break;
                    default:
                }
            }
        });
    }

    @Override
    protected void saveParams(@NonNull Bundle outState) {
        super.saveParams(outState);
        // Persists the two launch extras under their intent keys so that a recreated activity can
        // read them back in initParams.
        outState.putString("content", content);
        outState.putSerializable("transferType",transferType);
    }

    @OnClick(R.id.iv_question)
    public void clickExpectedEarningsTip() {
        // Ignores a second tap that isRapidClick500 reports as too quick, so the tip dialog is not
        // stacked twice.
        if(BaseUtils.isRapidClick500()) {
            return;
        }
        LenderSingleButtonDialog.create(this)
                .setContentGravity(Gravity.LEFT)
                .setContent(R.string.lender_expected_earnings_tips)
                .setButtonText(R.string.lender_ok)
                .setNegativeListener(((dialog1, which) -> {
                    dialog1.dismiss();
                    AutoTrackHelper.trackViewOnClick(dialog1, which);
                    SensorsDataAutoTrackHelper.trackDialog(dialog1, which);
                }))
                .show();
    }

    /**
     * Order of calls: earnings first, then past, current, and future/transferring fragments. Each
     * fragment refresh is skipped while its fragment is still null.
     */
    private void refreshDate() {
        sendGetEarningsRequest();
        refreshPastOrdersFragment();
        refreshCurrentOrdersFragment();
        refreshFutureOrdersFragment();
    }

    private void processGetEarningsResponse(EarningsResponse earningsResponse) {
        // The total is shown without a sign, while expected and total earnings get a leading "+".
        // For example, formatted "1,000" is shown as "+1,000".
        tvTotal.setText(EcFormatUtil.formatMoneyComma(earningsResponse.body.totalAmount));
        tvOrderLeftAmount.setText("+" +EcFormatUtil.formatMoneyComma(earningsResponse.body.expectedEarnings));
        tvOrderRightAmount.setText("+" +EcFormatUtil.formatMoneyComma(earningsResponse.body.totalEarnings));
    }

    private void sendGetEarningsRequest() {
        apiHelper.getApi()
                .getEarnings()
                .subscribe(new IdnObserver<EarningsResponse>(this) {
                    @Override
                    public void onSuccess(EarningsResponse earningsResponse) {
                        processGetEarningsResponse(earningsResponse);
                    }
                });
    }

    private void refreshFutureOrdersFragment() {
        // The future and transferring tabs are optional, so either field may still be null here
        // even after the pager is built.
        if (null != fragmentFutureOrders) {
            fragmentFutureOrders.refresh();
        }
        if (null != fragmentTransferOrders) {
            fragmentTransferOrders.refresh();
        }
    }

    private void refreshPastOrdersFragment() {
        if (null != fragmentPastOrders) {
            fragmentPastOrders.refresh();
        }
    }

    private void refreshCurrentOrdersFragment() {
        if (null != fragmentOrders) {
            fragmentOrders.refresh();
        }
    }

    private void showLendSuccessDialogDialog() {
        // TextUtils.isEmpty is true for both null and "", so the starter without content skips the
        // dialog.
        if(TextUtils.isEmpty(content)) {
            return;
        }
        FullScreenDialog dialog = new FullScreenDialog.Builder<>(this)
                .setLayoutResId(R.layout.lender_dialog_lend_success)
                .setInitCallback((activity, dialog1, view, data) -> {
                    LendSuccessDialogViewHolder lendSuccessDialogViewHolder = new LendSuccessDialogViewHolder(view);
                    lendSuccessDialogViewHolder.tvContent.setText(content);
                    lendSuccessDialogViewHolder.btnViewTheOrder.setOnClickListener(v -> {
                        ThirdPartEventUtils.logClickEvent(this, "lender_fixedplan_lendsuccess_btn_viewamount");
                        // Posting EventLendSuccess from the button and also from the cancel
                        // listener means both leaving paths notify subscribers.
                        EventBus.getDefault().post(new EventLendSuccess());
                        dialog1.dismiss();
                        AutoTrackHelper.trackViewOnClick(v);
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    });
                }).build();
        dialog.setOnCancelListener(f-> EventBus.getDefault().post(new EventLendSuccess()));
        dialog.show();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refetches earnings every time the screen returns to the foreground, including the first
        // resume after init.
        sendGetEarningsRequest();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Only the tab-config subscription is disposed here; the earnings request is handed to
        // IdnObserver with this activity.
        RxUtil.dispose(disposable);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void redeemSuccess(EventRedeemSuccess redeemSuccess) {
        // Only a successful redeem refreshes the data and jumps to index 1, the past tab, which
        // always exists once the pager is built.
        if(redeemSuccess.success) {
            refreshDate();
            vpRecords.setCurrentItem(1);
        }
    }

    private Observable<Boolean> buildReservationOrdersRequest() {
        return apiHelper.getApi()
                .getReservationOrders(0,1)
                .map(response -> !CollectionUtils.isEmpty(response.body().body.orders));
    }

    private Observable<Boolean> buildWaitTransferOrdersRequest() {
        return apiHelper.getApi()
                .getWaitTransferList(0,1)
                .map(response -> !CollectionUtils.isEmpty(response.body().body.orders));
    }

    private void sendTabConfigByRequest() {
        // Zip waits for both requests and pairs their results as (hasPendingOrders,
        // hasWaitTransferOrders). If either request fails, onError receives the failure instead of
        // onNext.
        Observable.zip(buildReservationOrdersRequest(), buildWaitTransferOrdersRequest(), Pair::new)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Pair<Boolean, Boolean>>() {
            @Override
            public void onSubscribe(Disposable disposable) {
                // The assignment qualifies the field with LenderOrdersActivity.this because the
                // parameter shadows it.
                LenderOrdersActivity.this.disposable = disposable;
            }

            @Override
            public void onNext(Pair<Boolean, Boolean> booleanPair) {
                initRecordsViewPager(booleanPair.first,booleanPair.second);
                dismissLoadingDialog();
            }

            @Override
            public void onError(Throwable e) {
                // On failure the pager is still built, with only the current and past tabs, so the
                // screen is never left without tabs.
                initRecordsViewPager(false,false);
                dismissLoadingDialog();
            }

            @Override
            public void onComplete() {
            }
        });
    }


    private void expandIvQuestionClickArea() {
        View parent = (View) ivQuestion.getParent();
        // Posting to the parent defers the work until after layout, when getHitRect returns the
        // icon's laid-out bounds.
        parent.post(() -> {
            Rect rect = new Rect();
            ivQuestion.getHitRect(rect);
            // The hit rectangle grows by this size on all four sides. For example, with 20 px, a
            // 48 px icon at left 100 gets a touch area from 80 to 168.
            int dimensionPixelSize = getResources().getDimensionPixelSize(R.dimen.ds10);
            rect.top -= dimensionPixelSize;
            rect.bottom += dimensionPixelSize;
            rect.left -= dimensionPixelSize;
            rect.right += dimensionPixelSize;
            // The parent routes touches that land in the enlarged rectangle to ivQuestion. A View
            // holds one TouchDelegate, so this replaces any earlier one on the parent.
            parent.setTouchDelegate(new TouchDelegate(rect, ivQuestion));
        });

    }

    @SuppressLint("CheckResult")
    @Override
    public Disposable runOnCreated(@NonNull final Runnable r) {
        // These lifecycle hooks each forward to the matching LifecycleUtils helper with this
        // activity and return its Disposable.
        return LifecycleUtils.runWhenCreated(this, r);
    }

    @SuppressLint("CheckResult")
    @Override
    public Disposable runOnDestroy(@NonNull final Runnable r) {
        return LifecycleUtils.runWhenDestroyed(this, r);
    }

    @Override
    public Disposable runOnActiveEvent(final Runnable r) {
        return LifecycleUtils.runOnceResumed(this, r);
    }

    @SuppressLint("CheckResult")
    @Override
    public Disposable runOnEvent(@NonNull final LifecycleEvent event, @Nullable final Runnable r) {
        return LifecycleUtils.runWhenReached(this, event, r);
    }

    @Override
    public Disposable runOnEvents(@NonNull final LifecycleEvent[] events,
                                  @Nullable final Runnable r) {
        return LifecycleUtils.runWhenAnyEvent(this, events, r);
    }
}
