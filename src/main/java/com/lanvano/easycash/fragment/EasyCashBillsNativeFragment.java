/*
 * Native bill screen with a toolbar, a total-amount header that has two alternative layouts, a
 * guide-bubble tip, and a pager with two tabs: unpaid bills first, then paid bills. initWebView
 * attaches the adapter to the pager before linking the tabs to it. initData then subscribes to
 * HomeCore's guide-bubble and refresh streams and builds the two sub fragments. The sub fragments
 * are saved and restored under fixed bundle keys, and loadSubFragments removes any restored pair
 * before creating new ones. updateTotalAmount is the entry point for bill totals and picks the
 * header layout from the response's experiment result.
 */
package com.lanvano.easycash.fragment;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;

import com.google.android.material.tabs.TabLayout;
import com.lanvano.easycash.R;
import com.lanvano.easycash.activity.EasyCashMainActivity;
import com.lanvano.easycash.commom.EasyCashBaseFragment;
import com.lanvano.easycash.core.HomeCore;
import com.lanvano.easycash.models.ResourceLimitTriggerSource;
import com.lanvano.easycash.models.enums.InstalmentRequestStatus;
import com.lanvano.easycash.models.home.HomePageGuideBubbleInfo;
import com.lanvano.easycash.models.home.HomePageGuideBubbleInfoEvent;
import com.lanvano.easycash.models.home.TestDisplayStrategy;
import com.lanvano.easycash.models.order.InstalmentListBody;
import com.lanvano.easycash.utils.SensorTrackEvent;
import com.lanvano.easycash.widget.BillToolBarView;
import com.lanvano.easycash.widght.bottomDialog.EasyCashBottomGuideBubbleDialog;
import com.lanvano.idnbaselib.utils.DevUtil;
import com.lanvano.idnbaselib.utils.EcFormatUtil;
import com.lanvano.idnbaselib.utils.ThirdPartEventUtils;
import com.lanvano.idnbaselib.widget.UnSlidingConflictViewPager;
import com.lanvano.supertoolkit.lifecycle.LifecycleEvent;
import com.lanvano.supertoolkit.lifecycle.LifecycleUtils;
import com.lanvano.supertoolkit.phonetools.ScreenUtils;
import com.lanvano.supertoolkit.rxjavatools.RxUtil;
import com.lanvano.supertoolkit.widgets.BaseUtils;
import com.lanvano.supertoolkit.widgets.SimpleFragmentPagerAdapter;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.caldevio.android.statistics.AutoTrackHelper;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import org.json.JSONObject;

public class EasyCashBillsNativeFragment extends EasyCashBaseFragment {

    @BindView(R.id.btbv_tool_bar_view)
    BillToolBarView btbvToolBarView;
    @BindView(R.id.ll_bill_title)
    LinearLayout llBillTitle;
    @BindView(R.id.tv_total_outstanding_amount)
    TextView tvTotalOutstandingAmount;
    @BindView(R.id.ll_total_v1)
    LinearLayout llTotalV1;
    @BindView(R.id.ll_total_v2)
    LinearLayout llTotalV2;
    @BindView(R.id.tv_total_outstanding_amount_title_v2)
    TextView tvTotalOutstandingAmountTitleV2;
    @BindView(R.id.tv_total_outstanding_amount_v2)
    TextView tvTotalOutstandingAmountV2;
    @BindView(R.id.tv_total_unpaid_amount_desc)
    TextView tvTotalUnpaidAmountDesc;
    @BindView(R.id.tv_total_unpaid_amount_value)
    TextView tvTotalUnpaidAmountValue;
    @BindView(R.id.tl_tabs)
    TabLayout tlTabs;
    @BindView(R.id.vp_order_records)
    UnSlidingConflictViewPager vpOrderRecords;
    @BindView(R.id.tv_guide_tips)
    TextView tvGuideTips;

    /**
     * Holds the destroy-time dismissal for the most recent bubble dialog; it is disposed before
     * being replaced, so only the newest dialog stays tied to destroy.
     */
    private Disposable subscription;
    private SimpleFragmentPagerAdapter pagerAdapter;
    private EasyCashBillsSubFragment unpaidFragment;
    private EasyCashBillsSubFragment paidFragment;

    // 首次Tab选中时不设置触发来源
    private boolean skipTabSelect = true;


    /**
     * Swiping is turned off, so pages change only through the tabs.
     */
    private void setupOrderPager() {
        pagerAdapter = new SimpleFragmentPagerAdapter(getChildFragmentManager());
        vpOrderRecords.setScrollable(false);
        vpOrderRecords.setAdapter(pagerAdapter);
    }

    public static EasyCashBillsNativeFragment newInstance() {
        return new EasyCashBillsNativeFragment();
    }

    /**
     * setupWithViewPager fills the tabs from the adapter, so an adapter must already be set.
     */
    private void setupTabs(TabLayout tlTabs) {
        tlTabs.setupWithViewPager(vpOrderRecords);
        tlTabs.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            @SensorsDataInstrumented
            public void onTabSelected(TabLayout.Tab tab) {
                if (skipTabSelect) {
                    skipTabSelect = false;
                } else {
                    // Every selection after the first marks the next load as triggered by RESUME.
                    setTriggerSource(ResourceLimitTriggerSource.RESUME);
                }
                // 标签切换刷新账单的角标
                ((EasyCashMainActivity) activity).getBillingOrderCountTipRequestForLoggedIn();
                // Both analytics trackers record the selection on every call, skipped or not.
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
    }

    private void refreshToolBar(){
        // Rebinds the toolbar to the activity on each refresh event from HomeCore's event center.
        btbvToolBarView.bindActivity(activity);
    }

    @Override
    protected void initWebView() {
        super.initWebView();
        // Status bar padding is added only under EasyCashMainActivity.
        if (activity instanceof EasyCashMainActivity) {
            ScreenUtils.addStatusBarPadding(btbvToolBarView);
        }
        // Order matters: setupTabs needs the adapter that setupOrderPager sets.
        setupOrderPager();
        setupTabs(tlTabs);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.easycash_fragment_bills_native;
    }

    /**
     * 复原至第一页
     */
    public void resetToFirstPage(){
        // The null check covers calls made while the views are not bound; the pager moves only
        // when it is not already on the unpaid page at index 0.
        if(vpOrderRecords != null) {
            if (vpOrderRecords.getCurrentItem() != 0) {
                vpOrderRecords.setCurrentItem(0);
            }
        }
    }

    protected void trackEvent(SensorTrackEvent event) {
        // Sends the event with the property object the event supplies itself.
        sendSensorEvent(event, event.getTrackEventObj());
    }

    protected void sendSensorEvent(SensorTrackEvent event, JSONObject properties) {
        ThirdPartEventUtils.onSensorEvent(activity, this, event, properties);
    }

    @Override
    protected void initData() {
        super.initData();
       // 气泡
        duringActive(HomeCore.getInstance().getGuideBubbleFlowable())
                .distinctUntilChanged()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(event -> showGuideBubble(event));
        // Refresh errors go to DevUtil.throwIfDebug; the bubble subscription above passes no error
        // handler.
        duringActive(HomeCore.getInstance().getEventCenter().observeRefresh())
                .subscribe(b -> refreshToolBar(), DevUtil::throwIfDebug);
        // Builds the sub fragments only after both subscriptions are set up.
        loadSubFragments();
    }

    @Override
    protected void initParams(@NonNull Bundle savedInstanceState) {
        super.initParams(savedInstanceState);
        // Restored references let loadSubFragments remove the previous pair before adding new
        // ones.
        unpaidFragment = (EasyCashBillsSubFragment) getChildFragmentManager().getFragment(savedInstanceState, "unpaidBillFragment");
        paidFragment = (EasyCashBillsSubFragment) getChildFragmentManager().getFragment(savedInstanceState, "paidBillFragment");
    }

    public void showGuideBubble(HomePageGuideBubbleInfoEvent event) {
        HomePageGuideBubbleInfo info = event.homePageGuideBubbleInfo;
        // A null bubble info hides the tip rather than leaving an old message visible.
        if (info == null) {
            tvGuideTips.setVisibility(View.GONE);
            return;
        }
        tvGuideTips.setVisibility(View.VISIBLE);
        tvGuideTips.setText(info.bubbleContent);
        tvGuideTips.setOnClickListener(v -> {
            // When BaseUtils.isRapidClick500() reports a rapid click, the click is only tracked
            // and no dialog opens.
            if (BaseUtils.isRapidClick500()) {
                AutoTrackHelper.trackViewOnClick(v);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }
            // Without pop info there is nothing to show, so the click is only tracked.
            if (info.bubblePopInfo == null) {
                AutoTrackHelper.trackViewOnClick(v);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }
            EasyCashBottomGuideBubbleDialog bubbleDialog = new EasyCashBottomGuideBubbleDialog(activity, info.bubblePopInfo);
            bubbleDialog.show();
            // Replaces the previous dialog's dismissal hook so the dialog shown now is dismissed
            // when this fragment is destroyed.
            RxUtil.dispose(subscription);
            subscription = runOnDestroy(bubbleDialog::dismiss);
            trackEvent(SensorTrackEvent.EC_BILL_BUBBLE_CLICK);
            AutoTrackHelper.trackViewOnClick(v);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }

    public void updateTotalAmount(InstalmentListBody instalmentListBody) {
        // The V2 header is used only when reminderExpResult equals "C" (the name of
        // TestDisplayStrategy.C) and amountResponse is non-null. For example, "C" with a null
        // amountResponse, or any other value, shows the V1 header with the formatted
        // totalUnpaidAmount.
        if(TextUtils.equals(instalmentListBody.reminderExpResult, TestDisplayStrategy.C.name())&&(instalmentListBody.amountResponse!=null)){
            tvTotalOutstandingAmountTitleV2.setText(instalmentListBody.amountResponse.urgentUnpaidAmountTitle);
            tvTotalOutstandingAmountV2.setText(instalmentListBody.amountResponse.urgentUnpaidAmount);
            // Colors are applied only when non-empty, so an empty color leaves the previous text
            // color in place. A non-empty string that Color.parseColor cannot read throws
            // IllegalArgumentException.
            if(!TextUtils.isEmpty(instalmentListBody.amountResponse.urgentUnpaidColor)){
                tvTotalOutstandingAmountV2.setTextColor(Color.parseColor(instalmentListBody.amountResponse.urgentUnpaidColor));
                tvTotalOutstandingAmountTitleV2.setTextColor(Color.parseColor(instalmentListBody.amountResponse.urgentUnpaidColor));
            }
            tvTotalUnpaidAmountDesc.setText(instalmentListBody.amountResponse.totalUnpaidAmountDesc);
            if(!TextUtils.isEmpty(instalmentListBody.amountResponse.totalUnpaidColor)){
                tvTotalUnpaidAmountValue.setTextColor(Color.parseColor(instalmentListBody.amountResponse.totalUnpaidColor));
            }
            tvTotalUnpaidAmountValue.setText(EcFormatUtil.formatRupiah(instalmentListBody.totalUnpaidAmount));

            // Exactly one header layout is visible after each update.
            llTotalV1.setVisibility(View.GONE);
            llTotalV2.setVisibility(View.VISIBLE);
        }else {
            tvTotalOutstandingAmount.setText(EcFormatUtil.formatRupiah(instalmentListBody.totalUnpaidAmount));

            llTotalV2.setVisibility(View.GONE);
            llTotalV1.setVisibility(View.VISIBLE);
        }
    }

    @Override
    @SuppressLint("CheckResult")
    public Disposable runOnCreated(@NonNull Runnable runnable) {
        return LifecycleUtils.runWhenCreated(this, runnable);
    }

    @Override
    @SuppressLint("CheckResult")
    public Disposable runOnDestroy(@NonNull Runnable runnable) {
        return LifecycleUtils.runWhenDestroyed(this, runnable);
    }

    @Override
    @SuppressLint("CheckResult")
    public Disposable runOnEvent(@NonNull LifecycleEvent event, @Nullable Runnable runnable) {
        return LifecycleUtils.runWhenReached(this, event, runnable);
    }

    @Override
    public Disposable runOnEvents(@NonNull LifecycleEvent[] event, @Nullable Runnable runnable) {
        return LifecycleUtils.runWhenAnyEvent(this, event, runnable);
    }

    @Override
    protected void saveParams(Bundle outState) {
        super.saveParams(outState);
        // Only attached sub fragments are stored, because putFragment throws for others.
        if(unpaidFragment != null && unpaidFragment.isAdded()){
            getChildFragmentManager().putFragment(outState, "unpaidBillFragment", unpaidFragment);
        }
        if(paidFragment != null && paidFragment.isAdded()){
            getChildFragmentManager().putFragment(outState, "paidBillFragment", paidFragment);
        }
    }

    private void loadSubFragments() {
        // Returns early when detached, because getChildFragmentManager and getString need an
        // attached fragment.
        if (!isAdded()) {
            return;
        }

        //移除已有的子页面,重新创建并刷新viewPager
        if(unpaidFragment!=null && paidFragment!=null){
            getChildFragmentManager()
                    .beginTransaction()
                    .remove(unpaidFragment)
                    .remove(paidFragment)
                    .commitAllowingStateLoss();
        }
        // Clearing the adapter first keeps the pager from holding stale pages next to the new
        // ones.
        pagerAdapter.clear();

        unpaidFragment = EasyCashBillsSubFragment.newInstance(InstalmentRequestStatus.UNPAID);
        paidFragment = EasyCashBillsSubFragment.newInstance(InstalmentRequestStatus.PAID);

        // Adding order sets the tab order: unpaid at index 0, which resetToFirstPage returns to,
        // and paid at index 1.
        pagerAdapter.addFragment(unpaidFragment, getString(R.string.easycash_outstanding_bills));
        pagerAdapter.addFragment(paidFragment, getString(R.string.easycash_paid_bills));
        vpOrderRecords.setSmoothScrollable(true);
        vpOrderRecords.setScrollable(false);
        pagerAdapter.notifyDataSetChanged();
    }
}
