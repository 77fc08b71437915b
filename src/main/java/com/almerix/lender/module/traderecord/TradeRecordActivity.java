/*
 * Hosts the trade record screen: a ViewPager with one TradeRecordListFragment per transaction
 * type, linked to a tab strip. init builds the ordered label list, initParams picks the starting
 * tab from the launch extras, and initView builds the pager adapter over that list, so the list
 * must exist before initView runs. The chosen tab index is written back in saveParams under the
 * same key it is read from. The remaining overrides hand lifecycle-bound callbacks to
 * LifecycleUtils, scoped to this activity.
 */
package com.almerix.lender.module.traderecord;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.almerix.lender.R;
import com.almerix.lender.R2;
import com.almerix.lender.module.LabelBean;
import com.almerix.lender.module.baseui.LenderCommonActivity;
import com.almerix.lender.module.traderecord.model.TransactionType;
import com.almerix.lender.widget.FixTabLayout;
import com.google.android.material.tabs.TabLayout;
import com.lanvano.supertoolkit.lifecycle.LifecycleEvent;
import com.lanvano.supertoolkit.lifecycle.LifecycleUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.caldevio.android.statistics.AutoTrackHelper;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;

/**
 * desc:交易记录
 */
public class TradeRecordActivity extends LenderCommonActivity {
    /**
     * Position of the tax tab in arrayList: pay_tax is the seventh entry added in init, so its
     * index is 6. Keep the two in step if the list order changes.
     */
    public static final int TAX_TAB_INDEX = 6;
    @BindView(R2.id.vp_trade_records)
    ViewPager vpTradeRecords;
    @BindView(R2.id.tl_trade_indicator)
    FixTabLayout tlTradeRecordsIndicator;
    /**
     * Extra key shared by startTranslationActivity, initParams and saveParams.
     */
    private static final String INTENT_KEY_TAB_INDEX = "tab_index";

    private FragmentStatePagerAdapter adapter;

    private ArrayList<LabelBean> arrayList;
    //需要默认显示第几个
    private int tabIndex = 0;

    /**
     * Opens the screen without an index extra, so initParams falls back to 0, the All tab.
     */
    public static void startTranslationActivity(Activity activity) {
        Intent intent = new Intent(activity, TradeRecordActivity.class);
        activity.startActivity(intent);
    }

    /**
     * Opens the screen on a given tab counted by position in arrayList, for example TAX_TAB_INDEX
     * to land on the tax list.
     */
    public static void startTranslationActivity(Activity activity, int tabIndex) {
        Intent intent = new Intent(activity, TradeRecordActivity.class);
        intent.putExtra(INTENT_KEY_TAB_INDEX, tabIndex);
        activity.startActivity(intent);
    }

    @Override
    public int getLayoutID() {
        return R.layout.lender_layout_trasaction_activity;
    }

    @Override
    protected void init() {
        super.init();

        // Each label pairs a tab title with the type name handed to that tab's list fragment; the
        // All tab passes an empty type string.
        LabelBean all = new LabelBean(getString(R.string.lender_all), "");
        LabelBean topUp = new LabelBean(getString(R.string.lender_top_up), TransactionType.TOP_UP.name());
        LabelBean withdraw = new LabelBean(getString(R.string.lender_withdraw), TransactionType.WITHDRAW.name());
        LabelBean invest = new LabelBean(getString(R.string.lender_lend), TransactionType.INVEST.name());
        LabelBean redeem = new LabelBean(getString(R.string.lender_redeem), TransactionType.REDEEM.name());
        LabelBean rewardInvite = new LabelBean(getString(R.string.lender_invitation_reward), TransactionType.INVITE_REWARD.name());
        LabelBean pay_tax = new LabelBean(getString(R.string.lender_tax), TransactionType.PAY_TAX.name());
        //里面的顺序关乎到其他页面的跳转
        arrayList = new ArrayList<>();
        arrayList.add(all);
        arrayList.add(topUp);
        arrayList.add(withdraw);
        arrayList.add(invest);
        arrayList.add(redeem);
        arrayList.add(rewardInvite);
        arrayList.add(pay_tax);
    }

    @Override
    protected void initParams(@NonNull Bundle bundle) {
        super.initParams(bundle);
        // A missing key gives 0, the first tab.
        tabIndex = bundle.getInt(INTENT_KEY_TAB_INDEX, 0);
    }

    @Override
    protected void initView() {
        // Creates a list fragment per position from the label's value and takes the tab title from
        // the label's text; the page count follows arrayList.
        adapter = new FragmentStatePagerAdapter(getSupportFragmentManager()) {
            @Override
            public int getCount() {
                return arrayList.size();
            }

            @Override
            public Fragment getItem(int position) {
                return TradeRecordListFragment.newInstance(arrayList.get(position).value);
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return arrayList.get(position).label;
            }
        };

        // Keeps every page alive, here all seven, so moving between tabs does not tear down and
        // recreate list fragments and their loaded records.
        vpTradeRecords.setOffscreenPageLimit(arrayList.size());
        vpTradeRecords.setAdapter(adapter);
        // setupWithViewPager builds the tabs from getPageTitle.
        tlTradeRecordsIndicator.setupWithViewPager(vpTradeRecords);
        tlTradeRecordsIndicator.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            @SensorsDataInstrumented
            public void onTabSelected(TabLayout.Tab tab) {
                // Each selection is sent to both analytics helpers; unselect and reselect are not
                // tracked.
                AutoTrackHelper.trackTabLayoutOnClick(tab);//AOP自动打点
                SensorsDataAutoTrackHelper.trackTabLayoutSelected(this, tab);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        // ViewPager clamps an out-of-range index into 0..count-1, so a bad extra lands on the
        // first or last tab rather than failing.
        vpTradeRecords.setCurrentItem(tabIndex);
    }

    /**
     * Each of these overrides runs the runnable through LifecycleUtils tied to this activity and
     * returns the Disposable, which a caller can dispose to cancel a pending run.
     */
    @Override
    public Disposable runOnActiveEvent(Runnable runnable) {
        return LifecycleUtils.runOnceResumed(this, runnable);
    }

    @SuppressLint("CheckResult")
    @Override
    public Disposable runOnCreated(@NonNull Runnable runnable) {
        return LifecycleUtils.runWhenCreated(this, runnable);
    }

    @SuppressLint("CheckResult")
    @Override
    public Disposable runOnDestroy(@NonNull Runnable runnable) {
        return LifecycleUtils.runWhenDestroyed(this, runnable);
    }

    @SuppressLint("CheckResult")
    @Override
    public Disposable runOnEvent(@NonNull LifecycleEvent lifecycleEvent, @Nullable Runnable runnable) {
        return LifecycleUtils.runWhenReached(this, lifecycleEvent, runnable);
    }

    @Override
    public Disposable runOnEvents(@NonNull LifecycleEvent[] lifecycleEvents, @Nullable Runnable runnable) {
        return LifecycleUtils.runWhenAnyEvent(this, lifecycleEvents, runnable);
    }

    @Override
    protected void saveParams(@NonNull Bundle bundle) {
        // Written under the same key initParams reads.
        bundle.putInt(INTENT_KEY_TAB_INDEX, tabIndex);
        super.saveParams(bundle);
    }
}
