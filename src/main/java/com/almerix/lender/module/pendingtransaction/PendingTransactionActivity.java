/*
 * Shows the user's pending lending transactions as swipeable tabs, with one fragment for each
 * transaction type. The product type read from config at init decides whether the second tab is
 * confirming, matching or reinvest; the signing, top-up and withdraw tabs are always present. Once
 * a request for pending counts succeeds, processTransactionTabResponse builds the tabs in order
 * and records each type in currentColumnNames, so page positions map back to types. It then
 * attaches the pager adapter and selects either the tab the launching intent asked for or the
 * first tab with pending items. Page changes, back presses, customer service opens and resumes
 * send tracking events tagged with the product type.
 */
package com.almerix.lender.module.pendingtransaction;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.almerix.lender.R;
import com.almerix.lender.module.baseui.LenderCommonActivity;
import com.almerix.lender.module.baseui.LenderCommonFragment;
import com.almerix.lender.module.events.CloseSignEvent;
import com.almerix.lender.module.events.EventLendSuccess;
import com.almerix.lender.module.launch.AppGeneralConfigUtils;
import com.almerix.lender.module.pendingtransaction.fragment.PendingConfirmFragment;
import com.almerix.lender.module.pendingtransaction.fragment.PendingMatchFragment;
import com.almerix.lender.module.pendingtransaction.fragment.PendingReinvestFragment;
import com.almerix.lender.module.pendingtransaction.fragment.PendingSignFragment;
import com.almerix.lender.module.pendingtransaction.fragment.PendingTransactionFragment;
import com.almerix.lender.module.traderecord.model.DebtProductType;
import com.almerix.lender.module.traderecord.model.PendingEventResponse;
import com.almerix.lender.module.traderecord.model.TransactionType;
import com.almerix.lender.module.utils.SensorTrackEvent;
import com.google.android.material.tabs.TabLayout;
import com.lanvano.idnbaselib.model.IdnObserver;
import com.lanvano.idnbaselib.utils.DevUtil;
import com.lanvano.idnbaselib.utils.ThirdPartEventUtils;
import com.lanvano.supertoolkit.widgets.SimpleFragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

/**
 * 各种拥有投资理财交易状态的列表
 */
public class PendingTransactionActivity extends LenderCommonActivity {
    @BindView(R.id.tl_tabs)
    TabLayout tlTabs;
    @BindView(R.id.vp_trade_records)
    ViewPager vpTradeRecords;
    public SimpleFragmentPagerAdapter adapter;
    private PendingSignFragment fragmentPendingSign;
    private PendingReinvestFragment fragmentPendingReinvest;
    private PendingConfirmFragment fragmentPendingConfirm;
    private PendingMatchFragment fragmentPendingMatch;
    /**
     * Top-up and withdraw use the same fragment class and differ only in the TransactionType put
     * in the intentKeyTradeType argument.
     */
    private PendingTransactionFragment fragmentPendingTopUp;
    private PendingTransactionFragment fragmentPendingWithdraw;
    /**
     * 现有的Fragment名称列表，用于ViewPager Tab顺序确定
     */
    List<TransactionType> currentColumnNames = new ArrayList<>();

    private String debtProductType;
    /**
     * At most one of these three flags is true, because each compares debtProductType with a
     * different enum name; a value matching none of the names leaves all three false.
     */
    private boolean isManualDebtProduct;
    private boolean isAutoDebtProduct;
    private boolean isDefaultProduct;
    private static final String PARAMETER_TRANSACTION_TYPE = "parameterTransactionType";
    /**
     * Tab type requested by the launching intent; null means the tab is picked from the pending
     * counts.
     */
    private TransactionType initialAssignColumnType;
    /**
     * Type of the last selected page, set in onPageSelected.
     */
    private TransactionType currentTab;

    /**
     * Receives CloseSignEvent on the main thread and closes the screen.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void closeSignActivity(CloseSignEvent event) {
        finish();
    }

    /**
     * Passing null for transactionType lets the screen pick its first tab from the pending counts
     * instead of a fixed tab.
     */
    public static void startPendingTransactionActivity(Context context, @Nullable TransactionType transactionType) {
        Intent intent = new Intent(context, PendingTransactionActivity.class);
        intent.putExtra(PARAMETER_TRANSACTION_TYPE, transactionType);

        context.startActivity(intent);
    }

    @Override
    public int getLayoutID() {
        return R.layout.lender_activity_pending_transaction;
    }

    @Override
    protected void init() {
        super.init();
        // A missing config falls back to RIGID_PAYMENT, so the screen then acts as the default
        // product with a reinvest tab.
        debtProductType = AppGeneralConfigUtils.getInstance().getStringConfig("app_config.debt_product_type", DebtProductType.RIGID_PAYMENT.name());
        isManualDebtProduct = DebtProductType.REDEEM_WITH_REPAYMENT.name().equals(debtProductType);
        isAutoDebtProduct = DebtProductType.AUTO_DEBT_MATCH.name().equals(debtProductType);
        isDefaultProduct = DebtProductType.RIGID_PAYMENT.name().equals(debtProductType);
    }

    @Override
    protected void initView() {
        super.initView();
        // The adapter starts empty; fragments are added only after the counts response arrives,
        // and initTradeRecordsPager attaches the adapter to the pager.
        adapter = new SimpleFragmentPagerAdapter(getSupportFragmentManager());
        // Linking before the pager has an adapter is allowed: with setupWithViewPager's default
        // auto refresh, the tab strip fills itself from the adapter's titles once an adapter is
        // set.
        tlTabs.setupWithViewPager(vpTradeRecords);
        tlTabs.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {}

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    @Override
    protected void initParams(@NonNull Bundle bundle) {
        super.initParams(bundle);
        // Null when the activity was started without a type or with a null type.
        initialAssignColumnType = (TransactionType) bundle.getSerializable(PARAMETER_TRANSACTION_TYPE);
    }

    @Override
    protected void initData() {
        super.initData();
        // Tabs can't be built until the pending counts are known, so this request drives the rest
        // of the setup.
        sendGetTransactionTabRequest();
    }

    @Override
    protected void saveParams(@NonNull Bundle bundle) {
        super.saveParams(bundle);
    }

    private void initTradeRecordsPager() {
        // The adapter is attached here, after every fragment has been added, so the tab strip
        // reads the final set of titles.
        vpTradeRecords.setAdapter(adapter);
        vpTradeRecords.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                //神策统计
                currentTab = currentColumnNames.get(position);
                // position indexes currentColumnNames, which matches the adapter order because
                // each add method appends its type right after adding its fragment.
                switch (currentTab) {
                    case SIGN:
                        ThirdPartEventUtils.logClickEvent(PendingTransactionActivity.this, "lender_appdetail_btn_sign");
                        break;
                    case REINVEST:
                        ThirdPartEventUtils.logClickEvent(PendingTransactionActivity.this, "lender_appdetail_btn_invest");
                        break;
                    case CONFIRMING:
                        ThirdPartEventUtils.logClickEvent(PendingTransactionActivity.this, "lender_appdetail_btn_confirm");
                        break;
                    case MATCH:
                        ThirdPartEventUtils.logClickEvent(PendingTransactionActivity.this, "lender_appdetail_btn_match");
                        break;
                    case TOP_UP:
                        ThirdPartEventUtils.logClickEvent(PendingTransactionActivity.this, "lender_appdetail_btn_topup");
                        break;
                    case WITHDRAW:
                        ThirdPartEventUtils.logClickEvent(PendingTransactionActivity.this, "lender_appdetail_btn_withdraw");
                        break;
                }
                TabLayout.Tab tabAt = tlTabs.getTabAt(position);
                // Only a missing tab gives a null label; a tab with null text gives the string
                // "null" through String.valueOf.
                logForTabClickTrackEvent(position, tabAt == null ? null : String.valueOf(tabAt.getText()));
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }

    /**
     * Sends the tab click tracking event with the zero-based position, the tab's displayed text
     * including any count suffix, and the product type code; any exception from building or
     * sending it is caught and passed to DevUtil.throwIfDebug.
     */
    private void logForTabClickTrackEvent(int tabPosition, String tabLabel) {
        try {
            SensorTrackEvent trackEvent = SensorTrackEvent.LENDER_TRANSACTION_DETAILS_TAB_CLICK;
            JSONObject trackObj = trackEvent.getTrackEventObj();
            trackObj.put("tab_location", tabPosition);
            trackObj.put("tab_name", tabLabel);
            trackObj.put("financing_product_type", DebtProductType.getCurrentDebtProductTypeCode());
            ThirdPartEventUtils.logAlmerixEventWithParams(this, null, trackEvent.getEventName(), null, trackObj);
        } catch (Exception e) {
            DevUtil.throwIfDebug(e);
        }
    }

    /**
     * Adds the product type code to the event's tracking object and sends it; exceptions go to
     * DevUtil.throwIfDebug, as in the tab click logger.
     */
    private void logWithProductType(SensorTrackEvent event) {
        try {
            final JSONObject params = event.getTrackEventObj()
                    .put("financing_product_type", DebtProductType.getCurrentDebtProductTypeCode());
            ThirdPartEventUtils.logAlmerixEventWithParams(this, null, event.getEventName(), null, params);
        } catch (Exception e) {
            DevUtil.throwIfDebug(e);
        }
    }


    public void sendGetTransactionTabRequest() {
        showLoadingDialog();
        // Only the success callback is handled here: the loading dialog is dismissed after the
        // tabs are built, and other outcomes are left to the callback from getCallBack.
        apiHelper.getApi().getPendingEventCount()
                .subscribe(new IdnObserver<PendingEventResponse>(getCallBack()) {
                    @Override
                    public void onSuccess(PendingEventResponse data) {
                        processTransactionTabResponse(data);
                        PendingTransactionActivity.this.dismissLoadingDialog();
                    }
                });
    }

    /**
     * Builds the tabs in a fixed order: sign, then one of confirming, matching or reinvest, then
     * top-up and withdraw, which gives four tabs in every branch. For example, a
     * REDEEM_WITH_REPAYMENT config gives sign, confirming, top-up and withdraw, while
     * AUTO_DEBT_MATCH gives matching in place of confirming unless the user is in the new
     * instalment mode. The pager is wired only after all fragments are added, and the current page
     * is chosen last because that choice looks up indexes in currentColumnNames.
     */
    public void processTransactionTabResponse(PendingEventResponse data) {
        // currentColumnNames must mirror the adapter's fragment order, because every lookup from
        // type to position depends on it.
        currentColumnNames.clear();
        addPendingSignFragment(data.body.waitSignatureCount);
        if (isManualDebtProduct) {
            addPendingConfirmFragment(data.body.waitConfirmCount);
        } else if (isAutoDebtProduct) {
            if (userSession.getUserInfo().isNewInstalmentMode()) {
                addPendingConfirmFragment(data.body.waitConfirmCount);
            } else {
                addPendingMatchFragment(data.body.waitAutoDebtMatchCount);
            }
        } else {
            // Reached for RIGID_PAYMENT and for any config value that matches none of the known
            // types.
            addPendingReinvestFragment(data.body.waitReinvestCount);
        }
        addPendingTopUpFragment(data.body.waitTopUpCount);
        addPendingWithdrawFragment(data.body.waitWithdrawCount);
        initTradeRecordsPager();
        setCurrentColumnIndex(data);
    }

    private void setCurrentColumnIndex(PendingEventResponse data) {
        // A requested type that has no tab in the current layout, such as MATCH under a manual
        // product, gives index -1, and ViewPager clamps that to the first page.
        if (initialAssignColumnType != null) {
            vpTradeRecords.setCurrentItem(getViewPagerIndexByType(initialAssignColumnType));
        } else {
            vpTradeRecords.setCurrentItem(getDefaultColumnIndex(data));
        }
    }

    /**
     * Picks the first tab with pending items in the priority order sign, confirming, matching,
     * reinvest, top-up, withdraw, and falls back to the first tab. Confirming and matching count
     * only when their tab exists, and reinvest only for the default product, so counts for tabs
     * outside the layout are ignored. Example: counts of sign 0, confirm 2, match 0 and top-up 5
     * return index 1 (confirming) in a manual layout; in a matching layout the confirm count is
     * skipped and top-up's index 2 is returned.
     */
    private int getDefaultColumnIndex(PendingEventResponse data) {
        if (data.body.waitSignatureCount > 0) {
            return getViewPagerIndexByType(TransactionType.SIGN);
        }
        if (data.body.waitConfirmCount > 0 && currentColumnNames.contains(TransactionType.CONFIRMING)) {
            return getViewPagerIndexByType(TransactionType.CONFIRMING);
        }
        if (data.body.waitAutoDebtMatchCount > 0 && currentColumnNames.contains(TransactionType.MATCH)) {
            return getViewPagerIndexByType(TransactionType.MATCH);
        }
        if (data.body.waitReinvestCount > 0 && isDefaultProduct) {
            return getViewPagerIndexByType(TransactionType.REINVEST);
        }
        if (data.body.waitTopUpCount > 0) {
            return getViewPagerIndexByType(TransactionType.TOP_UP);
        }
        if (data.body.waitWithdrawCount > 0) {
            return getViewPagerIndexByType(TransactionType.WITHDRAW);
        }
        return 0;
    }

    private void addPendingReinvestFragment(long sum) {
        fragmentPendingReinvest = new PendingReinvestFragment();
        // The count goes into the title in parentheses only when it is positive: 3 gives the
        // reinvest label followed by "(3)", while 0 gives the bare label. The other add methods
        // follow the same pattern.
        adapter.addFragment(fragmentPendingReinvest, getString(R.string.lender_reinvest) + (sum > 0 ? "(" + sum + ")" : ""));
        currentColumnNames.add(TransactionType.REINVEST);
    }

    private void addPendingSignFragment(long sum) {
        fragmentPendingSign = new PendingSignFragment();
        adapter.addFragment(fragmentPendingSign, getString(R.string.lender_sign) + (sum > 0 ? "(" + sum + ")" : ""));
        currentColumnNames.add(TransactionType.SIGN);
    }

    private void addPendingConfirmFragment(long sum) {
        fragmentPendingConfirm = new PendingConfirmFragment();
        adapter.addFragment(fragmentPendingConfirm, getString(R.string.lender_confirming) + (sum > 0 ? "(" + sum + ")" : ""));
        currentColumnNames.add(TransactionType.CONFIRMING);
    }

    private void addPendingMatchFragment(long sum) {
        fragmentPendingMatch = new PendingMatchFragment();
        adapter.addFragment(fragmentPendingMatch, getString(R.string.lender_matching) + (sum > 0 ? "(" + sum + ")" : ""));
        currentColumnNames.add(TransactionType.MATCH);
    }

    private void addPendingTopUpFragment(long sum) {
        fragmentPendingTopUp = new PendingTransactionFragment();
        Bundle bundle = new Bundle();
        // This argument is all that tells the top-up instance apart from the withdraw instance,
        // which is built the same way below.
        bundle.putSerializable("intentKeyTradeType", TransactionType.TOP_UP);
        fragmentPendingTopUp.setArguments(bundle);
        adapter.addFragment(fragmentPendingTopUp, getString(R.string.lender_top_up) + (sum > 0 ? "(" + sum + ")" : ""));
        currentColumnNames.add(TransactionType.TOP_UP);
    }

    private void addPendingWithdrawFragment(long sum) {
        fragmentPendingWithdraw = new PendingTransactionFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("intentKeyTradeType", TransactionType.WITHDRAW);
        fragmentPendingWithdraw.setArguments(bundle);
        adapter.addFragment(fragmentPendingWithdraw, getString(R.string.lender_withdraw) + (sum > 0 ? "(" + sum + ")" : ""));
        currentColumnNames.add(TransactionType.WITHDRAW);
    }

    /**
     * Like closeSignActivity, closes the screen when this event is delivered on the main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void lendSuccess(EventLendSuccess event) {
        finish();
    }

    /**
     * Renames the tab that shows the given fragment. It does nothing for a null fragment or an
     * empty title, and it also ignores a position with no tab, where getTabAt returns null.
     */
    public void modifyTabTitle(LenderCommonFragment fragment, String newTitle) {
        if (fragment == null || TextUtils.isEmpty(newTitle)) {
            return;
        }
        int fragmentPosition = adapter.getFragmentPosition(fragment);
        if (tlTabs.getTabAt(fragmentPosition) != null) {
            tlTabs.getTabAt(fragmentPosition).setText(newTitle);
        }
    }

    /**
     * 返回该类型在 ViewPager 中的位置，不存在时为 -1
     */
    public int getViewPagerIndexByType(@NonNull TransactionType transactionType) {
        return currentColumnNames.indexOf(transactionType);
    }

    @Override
    public void onBackPressed() {
        //神策统计
        logWithProductType(SensorTrackEvent.LENDER_TRANSACTION_DETAILS_BACK_CLICK);
        // Tracking is sent before super, which may finish the activity.
        super.onBackPressed();
    }

    @Override
    public void openCustomerService() {
        super.openCustomerService();
        logWithProductType(SensorTrackEvent.LENDER_TRANSACTION_DETAILS_CUSTOMER_SERVICE_CLICK);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Sent on every resume, including the first one after creation.
        logWithProductType(SensorTrackEvent.LENDER_TRANSACTION_DETAILS_ON_RESUME);
    }
}
