/*
 * Shows trade history as two swipeable tabs, loans then repayments. Each tab is its own
 * TradeRecordsFragment, and a tradeType argument tells it which records to list. onCreate builds
 * the pager and its adapter first, then links the TabLayout to it. The tab listener only reports
 * selections to two analytics trackers. The lifecycle hooks forward to LifecycleUtils the same way
 * as on the other screens.
 */
package com.lanvano.easycash.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.google.android.material.tabs.TabLayout;
import com.lanvano.easycash.R;
import com.lanvano.easycash.commom.EasyCashCommonActivity;
import com.lanvano.easycash.fragment.TradeRecordsFragment;
import com.lanvano.easycash.models.TradeType;
import com.lanvano.supertoolkit.lifecycle.LifecycleEvent;
import com.lanvano.supertoolkit.lifecycle.LifecycleUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.caldevio.android.bananalibrary.common.SimpleFragmentPagerAdapter;
import com.caldevio.android.statistics.AutoTrackHelper;

import io.reactivex.disposables.Disposable;

public class TradeRecordsActivity extends EasyCashCommonActivity {

    /**
     * Passes no extras, so the screen needs no input and always shows both lists.
     */
    public static void startTradeRecordsActivity(Activity activity) {

        Intent intent = new Intent(activity, TradeRecordsActivity.class);
        activity.startActivity(intent);
    }

    @BindView(R.id.tl_tabs)
    TabLayout tlTabs;
    @BindView(R.id.vp_trade_records)
    ViewPager vpTradeRecords;
    private TradeRecordsFragment fragmentOrders;
    private TradeRecordsFragment fragmentRepayments;
    private SimpleFragmentPagerAdapter adapter;

    @Override
    public int getLayoutID() {
        return R.layout.layout_trade_records_activity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The views are used right after this call, so the base class must have set the layout and
        // bound tlTabs and vpTradeRecords by then.
        super.onCreate(savedInstanceState);
        initTradeRecordsPager();
        // Builds the tabs from the adapter that initTradeRecordsPager has just set on the pager.
        tlTabs.setupWithViewPager(vpTradeRecords);
        tlTabs.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            @SensorsDataInstrumented
            public void onTabSelected(TabLayout.Tab tab) {
                // Every selection goes to both trackers; unselect and reselect are ignored.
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

    /**
     * Page order follows the addFragment order below: index 0 is loans, index 1 is repayments.
     */
    private void initTradeRecordsPager() {
        fragmentOrders = new TradeRecordsFragment();
        fragmentRepayments = new TradeRecordsFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("tradeType", TradeType.LOAN);
        fragmentOrders.setArguments(bundle);

        // A fresh Bundle is needed because setArguments keeps the bundle it is given; reusing the
        // first one would switch the loans fragment to REPAYMENT as well.
        bundle = new Bundle();
        bundle.putSerializable("tradeType", TradeType.REPAYMENT);
        fragmentRepayments.setArguments(bundle);

        adapter = new SimpleFragmentPagerAdapter(getSupportFragmentManager());
        // getDesc returns a string resource id, which getString turns into the label passed with
        // the fragment.
        adapter.addFragment(fragmentOrders, getString(TradeType.LOAN.getDesc()));
        adapter.addFragment(fragmentRepayments, getString(TradeType.REPAYMENT.getDesc()));
        vpTradeRecords.setAdapter(adapter);
    }

    /**
     * Each hook passes this activity to LifecycleUtils and returns its Disposable, so a queued
     * callback can be cancelled.
     */
    @Override
    public Disposable runOnActiveEvent(Runnable onActive) {
        return LifecycleUtils.runOnceResumed(this, onActive);
    }

    @SuppressLint("CheckResult")
    @Override
    public Disposable runOnCreated(@NonNull Runnable onCreate) {
        return LifecycleUtils.runWhenCreated(this, onCreate);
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
    public Disposable runOnEvents(@NonNull LifecycleEvent[] event, @Nullable Runnable onEvent) {
        return LifecycleUtils.runWhenAnyEvent(this, event, onEvent);
    }
}
