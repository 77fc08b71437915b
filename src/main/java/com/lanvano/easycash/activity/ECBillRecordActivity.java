/*
 * Shows the user's bill records as three tabbed pages: all orders, outstanding, and paid off. Each
 * page is an EasyCashOrdersRecordFragment built from an order status name, or from null for the
 * "all" page. initView builds the pager and its adapter first and only then links the TabLayout to
 * the pager. Tab selections are reported to two click-tracking helpers. Screenshot-protection
 * queries and lifecycle-scheduled runnables are handed on to ScreenShotGuard and LifecycleUtils.
 */
package com.lanvano.easycash.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;

import com.google.android.material.tabs.TabLayout;
import com.lanvano.easycash.R;
import com.lanvano.easycash.commom.EasyCashCommonActivity;
import com.lanvano.easycash.fragment.EasyCashOrdersRecordFragment;
import com.lanvano.easycash.models.enums.OrderRequestStatus;
import com.lanvano.idnbaselib.widget.UnSlidingConflictViewPager;
import com.lanvano.supertoolkit.lifecycle.LifecycleEvent;
import com.lanvano.supertoolkit.lifecycle.LifecycleUtils;
import com.lanvano.supertoolkit.screen.IScreenShotProtectPage;
import com.lanvano.supertoolkit.widgets.SimpleFragmentPagerAdapter;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.caldevio.android.statistics.AutoTrackHelper;

import app.dorrotec.ScreenShotGuard;
import app.dorrotec.TrackInfoNames;

import io.reactivex.disposables.Disposable;

/**
 * 账单记录页
 */
public class ECBillRecordActivity extends EasyCashCommonActivity implements IScreenShotProtectPage {

    /**
     * Filled by ECBillRecordActivity_ViewBinding from the view with id tl_tabs, and set back to
     * null on unbind.
     */
    @BindView(R.id.tl_tabs)
    TabLayout tlTabs;

    @BindView(R.id.vp_bills_records)
    UnSlidingConflictViewPager vpBillsRecords;
    /**
     * Page 0 of the pager. It is created with a null status, unlike the other two pages, which
     * pass an OrderRequestStatus name.
     */
    private EasyCashOrdersRecordFragment allOrdersRecordFragment;
    private EasyCashOrdersRecordFragment currentOrdersRecordFragment;
    private EasyCashOrdersRecordFragment pastOrdersRecordFragment;
    /**
     * Holds the three pages in insertion order; that order fixes each page's position in the
     * pager.
     */
    private SimpleFragmentPagerAdapter adapter;


    /**
     * Links the tabs to the pager. It must run after initViewPager, so that vpBillsRecords already
     * has its adapter when the tabs are linked.
     */
    private void initTabLayout() {
        tlTabs.setupWithViewPager(vpBillsRecords);
        tlTabs.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            @SensorsDataInstrumented
            public void onTabSelected(TabLayout.Tab tab) {
                // Each selection is reported to both helpers, AutoTrackHelper first and then
                // SensorsDataAutoTrackHelper.
                AutoTrackHelper.trackTabLayoutOnClick(tab);
                SensorsDataAutoTrackHelper.trackTabLayoutSelected(this, tab);
            }

            // Unselect and reselect do nothing, so tapping the tab that is already selected
            // reports nothing.
            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    /**
     * Registration order gives the page positions: 0 is all, 1 is outstanding (UN_FINISH_REPAY)
     * and 2 is paid off (FINISH_REPAY).
     */
    private void initViewPager() {
        adapter = new SimpleFragmentPagerAdapter(getSupportFragmentManager());
        allOrdersRecordFragment = EasyCashOrdersRecordFragment.newInstance(null);
        // The status goes in as the enum constant's name string, for example "UN_FINISH_REPAY".
        currentOrdersRecordFragment = EasyCashOrdersRecordFragment.newInstance(OrderRequestStatus.UN_FINISH_REPAY.name());
        pastOrdersRecordFragment = EasyCashOrdersRecordFragment.newInstance(OrderRequestStatus.FINISH_REPAY.name());

        adapter.addFragment(allOrdersRecordFragment, getString(R.string.easycash_all));
        adapter.addFragment(currentOrdersRecordFragment, getString(R.string.easycash_outstanding));
        adapter.addFragment(pastOrdersRecordFragment, getString(R.string.easycash_paid_off));

        vpBillsRecords.setAdapter(adapter);
    }

    /**
     * Starts this screen from the given activity with no extras, since the page reads no
     * parameters.
     */
    public static void startECBillRecordActivity(Activity activity) {
        Intent intent = new Intent(activity, ECBillRecordActivity.class);
        activity.startActivity(intent);
    }

    @Override
    public int getLayoutID() {
        return R.layout.easycash_activity_bill_record;
    }

    @Override
    public String getTrackUrl() {
        return TrackInfoNames.getInfoClassName(this);
    }

    /**
     * Base setup runs first, then the pager, then the tabs. Swapping the last two would link the
     * tabs to a pager that has no adapter yet.
     */
    @Override
    protected void initView() {
        super.initView();
        initViewPager();
        initTabLayout();
    }

    @Override
    public boolean isNeedProcessScreenShot() {
        // Whether screenshots are handled is decided by ScreenShotGuard for this activity, not
        // fixed here.
        return ScreenShotGuard.isProtected(this);
    }

    /**
     * Lifecycle hooks of IScreenShotProtectPage. Each passes this activity and the runnable to
     * LifecycleUtils and returns the Disposable, which a caller can dispose to cancel.
     */
    @Override
    public Disposable runOnActiveEvent(Runnable runnable) {
        return LifecycleUtils.runOnceResumed(this, runnable);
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

    /**
     * Unlike runOnEvent, this takes an array of events, which is passed whole to
     * LifecycleUtils.runWhenAnyEvent.
     */
    @Override
    public Disposable runOnEvents(@NonNull LifecycleEvent[] event, @Nullable Runnable runnable) {
        return LifecycleUtils.runWhenAnyEvent(this, event, runnable);
    }
}
