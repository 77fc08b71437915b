package com.almerix.lender.module.orders;

import static com.almerix.lender.LenderMoneyFixture.login;
import static com.almerix.lender.LenderMoneyFixture.order;
import static com.almerix.lender.LenderMoneyFixture.product;
import static com.almerix.lender.LenderMoneyFixture.rowShowing;
import static com.almerix.lender.LenderMoneyFixture.shows;
import static com.almerix.lender.LenderMoneyFixture.verifiedLender;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.almerix.lender.LenderDriver;
import com.almerix.lender.LenderMoneyFixture;
import org.robolectric.RobolectricTestRunner;
import com.almerix.lender.R;
import com.almerix.lender.module.maintab.MainActivity;
import com.almerix.lender.module.orders.adapter.OrderRecordsAdapter;
import com.almerix.lender.module.orders.models.OrderBean;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;

@RunWith(RobolectricTestRunner.class)
public class LenderOrdersActivityTest {

    @Rule
    public final LenderDriver driver = new LenderDriver();

    /**
     * From My assets the lender opens the lending orders: the totals and the order in
     * service with its expected earnings, and the order's detail.
     */
    @Test
    public void ordersAndEarningsFromAssetsTab() throws Exception {
        login("081300000501", verifiedLender("1000000"));
        product("P501", 180);
        java.util.Map<String, Object> order = order("501", "081300000501", "P501", "3000000", "IN_SERVICE");
        MainActivity main = LenderMoneyFixture.openMain(driver);
        LenderMoneyFixture.tapOnAssetsTab(driver, main, R.id.cl_assets_lending);

        LenderOrdersActivity orders = driver.runUntilStarted(LenderOrdersActivity.class);
        TextView total = orders.findViewById(R.id.tv_total);
        // Balance 1,000,000 and 3,000,000 lent
        driver.runUntil(() -> "4,000,000.00".contentEquals(total.getText()), 10000);
        // 3,000,000 x 12% x 180 / 365
        assertEquals("+177,534.00", ((TextView) orders.findViewById(R.id.tv_order_left_amount)).getText().toString());
        // The tabs are built again once the pending lists are in: look the list up each time.
        driver.runUntil(() -> orders.findViewById(R.id.rv_trade_records) != null
                && shows(orders.findViewById(R.id.rv_trade_records), "3,000,000.00"), 10000);
        driver.tap(rowShowing(orders.findViewById(R.id.rv_trade_records), "3,000,000.00"));

        CurrentOrFutureFixedOrderDetailActivity detail = driver.runUntilStarted(CurrentOrFutureFixedOrderDetailActivity.class);
        assertTrue(((TextView) detail.findViewById(R.id.tv_product_name)).getText().toString().endsWith("Fixed 180 days"));
        // The money comes back at the end of the 180 days.
        assertEquals(com.lanvano.idnbaselib.utils.EcFormatUtil.formatDateTime((Long) order.get("timeInvest") + 180 * 86400000L),
                ((TextView) detail.findViewById(R.id.tv_payback_time)).getText().toString());
        // The amounts say what they are.
        assertTrue(shows(detail.findViewById(R.id.olv_lending_amount), "Lend amount")
                && shows(detail.findViewById(R.id.expect_total_earnings_view), "Expected earnings"));
    }

    /**
     * Redeem: a returning lender whose order set to reinvest has earned for ten days sees the
     * reinvest reward and the earnings so far, and redeems the order: its principal and earnings
     * go back to the balance, and the past order and its detail show what it earned after tax.
     */
    @Test
    public void redeemOrderEarningForTenDays() throws Exception {
        login("081300000502", verifiedLender("1000000"));
        product("P502", 180).put("autoReinvestInterestRate", "0.01");
        java.util.Map<String, Object> order = order("502", "081300000502", "P502", "3000000", "IN_SERVICE");
        order.put("transferType", "REINVEST");
        order.put("timeInvest", System.currentTimeMillis() - 10 * 86400000L);
        MainActivity main = LenderMoneyFixture.launchMain(driver);
        LenderMoneyFixture.tapOnAssetsTab(driver, main, R.id.cl_assets_lending);

        LenderOrdersActivity orders = driver.runUntilStarted(LenderOrdersActivity.class);
        // The reward of 3,000,000 x 1% x 180 / 365
        driver.runUntil(() -> shows(main.findViewById(R.id.tv_auto_reinvest_reward_tip), "14794"), 10000);
        // Earned so far: 3,000,000 x 12% x 10 / 365
        TextView earned = orders.findViewById(R.id.tv_order_right_amount);
        driver.runUntil(() -> "+9,863.00".contentEquals(earned.getText()), 10000);
        driver.runUntil(() -> orders.findViewById(R.id.rv_trade_records) != null
                && shows(orders.findViewById(R.id.rv_trade_records), "3,000,000.00"), 10000);
        driver.tap(rowShowing(orders.findViewById(R.id.rv_trade_records), "3,000,000.00").findViewById(R.id.btn_redeem));
        android.app.Dialog confirm = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertTrue(shows(confirm.findViewById(R.id.tv_amount), "3,009,863.00"));
        driver.tap(confirm.findViewById(R.id.tv_confirm));

        driver.runUntil(() -> "COMPLETE".equals(order.get("status")), 10000);
        assertEquals(0, new java.math.BigDecimal("4009863").compareTo(LenderMoneyFixture.balance("081300000502")));
        // The past tab: the ten days' earnings after 15% tax, 9,863 - 1,479
        driver.runUntil(() -> shows(orders.findViewById(R.id.vp_records), "8,384.00"), 10000);
        driver.tap(((com.google.android.material.tabs.TabLayout) orders.findViewById(R.id.tl_tabs)).getTabAt(1).view);
        android.view.ViewGroup past = rowShowing(orders.findViewById(R.id.vp_records), "8,384.00").findViewById(R.id.rv_trade_records);
        driver.tap(rowShowing(past, "8,384.00"));

        // The past order's detail, under its title: each amount beside its label, the tax among them.
        PastFixedOrderDetailActivity detail = driver.runUntilStarted(PastFixedOrderDetailActivity.class);
        assertTrue(shows(detail.findViewById(R.id.tb_toolbar), "Order detail"));
        android.view.View earnings = detail.findViewById(R.id.ll_after_tax_earning);
        assertTrue(shows(earnings, "Earnings after tax") && shows(earnings, "8,384.00"));
        driver.tap(earnings);
        assertTrue(shows(detail.findViewById(R.id.ll_pay_tax), "Tax amount 15%") && shows(detail.findViewById(R.id.ll_pay_tax), "1,479.00"));
        // Not a debt product: no match time.
        assertFalse(detail.findViewById(R.id.tv_lending_match_time).isShown());
    }

    /**
     * Auto-debt order: the detail tells what of the lending still waits for borrowers, and the
     * lender sets the order to be lent again at the end of its term, then, shown the reward for
     * reinvesting, back to redeem.
     */
    @Test
    public void autoDebtOrderDetailSetToReinvest() throws Exception {
        login("081300000503", verifiedLender("0"));
        java.util.Map<String, Object> product = product("P503", 90);
        product.put("financingProductType", "AUTO_DEBT_MATCH");
        product.put("autoAllocate", true);
        product.put("autoReinvestInterestRate", "0.01");
        java.util.Map<String, Object> order = order("503", "081300000503", "P503", "3000000", "IN_SERVICE");
        LenderMoneyFixture.server().table("loans").put("L5031", LenderMoneyFixture.row("productId", "P503", "name", "Andi", "loanAmount", "1000000", "orderId", "503"));
        MainActivity main = LenderMoneyFixture.launchMain(driver);
        LenderMoneyFixture.tapOnAssetsTab(driver, main, R.id.cl_assets_lending);
        LenderOrdersActivity orders = driver.runUntilStarted(LenderOrdersActivity.class);
        driver.runUntil(() -> orders.findViewById(R.id.rv_trade_records) != null
                && shows(orders.findViewById(R.id.rv_trade_records), "3,000,000.00"), 10000);
        driver.tap(rowShowing(orders.findViewById(R.id.rv_trade_records), "3,000,000.00"));

        CurrentOrFutureFixedOrderDetailActivity detail = driver.runUntilStarted(CurrentOrFutureFixedOrderDetailActivity.class);
        // 2,000,000 of the 3,000,000 still waits for borrowers, which the product name's tip tells.
        driver.runUntil(() -> detail.findViewById(R.id.iv_product_name_tips).hasOnClickListeners(), 10000);
        driver.tap(detail.findViewById(R.id.iv_product_name_tips));
        driver.runUntil(() -> org.robolectric.shadows.ShadowDialog.getLatestDialog() != null
                && shows(org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Rp 2000000"), 10000);
        org.robolectric.shadows.ShadowDialog.getLatestDialog().dismiss();
        driver.tap(detail.findViewById(R.id.cl_transfer_type));
        driver.runUntil(() -> org.robolectric.shadows.ShadowDialog.getLatestDialog() != null
                && org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.fl_reinvest) != null, 10000);
        android.app.Dialog types = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertTrue(shows(types.findViewById(R.id.fl_reinvest), "Reinvest"));
        driver.tap(types.findViewById(R.id.fl_reinvest));
        driver.tap(types.findViewById(R.id.tv_confirm));

        driver.runUntil(() -> "REINVEST".equals(order.get("transferType")), 10000);

        // Set to reinvest, the order earns the reward: the sheet tells it, and the lender goes back to Redeem.
        driver.runUntil(() -> shows(detail.findViewById(R.id.cl_transfer_type), detail.getString(com.almerix.lender.module.orders.models.TransferType.REINVEST.descResId)), 10000);
        driver.tap(detail.findViewById(R.id.cl_transfer_type));
        driver.runUntil(() -> org.robolectric.shadows.ShadowDialog.getLatestDialog() != types
                && org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.fl_reinvest) != null, 10000);
        android.app.Dialog sheet = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertTrue(shows(sheet.findViewById(R.id.tv_reinvest_reward_tip), "+1% more a year"));
        driver.tap(sheet.findViewById(R.id.fl_redeem));
        driver.tap(org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm));
        driver.tap(sheet.findViewById(R.id.tv_confirm));
        driver.runUntil(() -> "REDEEM".equals(order.get("transferType")), 10000);
    }

    /**
     * Paging: the second page of orders fails while the server is down; once it is back, the
     * next scroll to the end loads that page, and all eleven orders are listed.
     */
    @Test
    public void failedPageLoadsAgainOnNextScroll() throws Exception {
        login("081300000504", verifiedLender("0"));
        product("P504", 90);
        for (int i = 0; i < 11; i++) {
            order("504" + i, "081300000504", "P504", String.valueOf(1000000 + i * 1000), "IN_SERVICE");
        }
        MainActivity main = LenderMoneyFixture.openMain(driver);
        LenderMoneyFixture.tapOnAssetsTab(driver, main, R.id.cl_assets_lending);

        LenderOrdersActivity orders = driver.runUntilStarted(LenderOrdersActivity.class);
        driver.runUntil(() -> orders.findViewById(R.id.rv_trade_records) != null
                && ((androidx.recyclerview.widget.RecyclerView) orders.findViewById(R.id.rv_trade_records)).getAdapter().getItemCount() == 11, 10000);
        androidx.recyclerview.widget.RecyclerView list = orders.findViewById(R.id.rv_trade_records);
        java.util.List<?> listed = org.robolectric.util.ReflectionHelpers.getField(list.getAdapter(), "orders");
        int asked = LenderMoneyFixture.server().requests().size();
        LenderMoneyFixture.server().table("outages").put("api/financing/orders", "Server down");
        list.scrollBy(0, 100000);
        driver.runUntil(() -> LenderMoneyFixture.server().requests().subList(asked, LenderMoneyFixture.server().requests().size())
                .contains("GET api/financing/orders"), 10000);
        long settled = System.currentTimeMillis() + 1000;
        driver.runUntil(() -> System.currentTimeMillis() > settled, 5000);

        LenderMoneyFixture.server().table("outages").clear();
        list.scrollBy(0, -300);
        list.scrollBy(0, 100000);
        driver.runUntil(() -> listed.size() == 11 && !listed.contains(null), 10000);
    }

    /**
     * A page of orders goes in before the loading row, and the list is told so: the first order
     * takes the row where the loading row stood.
     */
    @Test
    public void appendedOrdersAreReportedWhereTheyGo() {
        OrderRecordsAdapter adapter = new OrderRecordsAdapter(org.robolectric.RuntimeEnvironment.getApplication(), null);
        int[] inserted = {-1};
        adapter.registerAdapterDataObserver(new androidx.recyclerview.widget.RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                inserted[0] = positionStart;
            }
        });
        adapter.appendOrders(java.util.Collections.singletonList(new OrderBean()));

        assertEquals(0, inserted[0]);
    }

    /** Once the last page is in, the loading row is reported removed where it stood, after the orders. */
    @Test
    public void theLoadingRowIsReportedRemovedWhenNoMoreDataFollows() {
        OrderRecordsAdapter adapter = new OrderRecordsAdapter(org.robolectric.RuntimeEnvironment.getApplication(), null);
        adapter.appendOrders(java.util.Collections.singletonList(new OrderBean()));
        int[] removed = {-1};
        adapter.registerAdapterDataObserver(new androidx.recyclerview.widget.RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                removed[0] = positionStart;
            }
        });
        adapter.onNoMoreData();

        assertEquals(1, removed[0]);
    }
}
