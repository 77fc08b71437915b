package com.lanvano.easycash.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.lanvano.easycash.LoanTestSupport;
import com.lanvano.easycash.R;
import com.lanvano.easycash.activity.ECBillFeeDetailActivity;
import com.lanvano.easycash.activity.ECBillRecordActivity;
import com.lanvano.easycash.activity.EasyCashBillsOrderDetailActivity;
import com.lanvano.easycash.activity.EasyCashMainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.math.BigDecimal;

import stub.backend.HomeRoutes;

/** Order history (from the Bills tab's toolbar) and order detail and fees, for an order of the borrower. */
@RunWith(RobolectricTestRunner.class)
public class EasyCashOrdersRecordFragmentTest {

    private LoanTestSupport support;
    private HomeRoutes.Order order;

    @Before
    public void setUp() throws Exception {
        support = new LoanTestSupport(new BigDecimal(5_000_000));
        order = HomeRoutes.placeOrder(support.server, support.mobile, "P30X3", new BigDecimal(3_000_000));
    }

    @After
    public void tearDown() throws Exception {
        support.settle();
    }

    @Test
    public void theHistoryListsTheOrderAndOpensItsDetail() throws Exception {
        // From the launcher's Bills tab (the native page, with the fetched config), its toolbar's order history.
        EasyCashMainActivity main = support.openBillsTab();
        support.unpaidBills(main);
        LoanTestSupport.findFragment(main, EasyCashBillsNativeFragment.class).btbvToolBarView
                .findViewById(R.id.iv_bills_record).performClick();
        ECBillRecordActivity history = support.start(ECBillRecordActivity.class, support.started(ECBillRecordActivity.class));
        EasyCashOrdersRecordFragment all = LoanTestSupport.findFragment(history, EasyCashOrdersRecordFragment.class);
        assertTrue("the order is listed", support.waitFor(() -> all.rvOrderRecord.getAdapter().getItemCount() >= 1
                && LoanTestSupport.showsTextContaining(all.rvOrderRecord, order.orderId), 10_000));

        all.rvOrderRecord.measure(0, 0);
        all.rvOrderRecord.layout(0, 0, 1000, 3000);
        RecyclerView.ViewHolder row = all.rvOrderRecord.findViewHolderForAdapterPosition(0);
        row.itemView.findViewById(R.id.tv_loan_order_id).performClick();
        Intent detail = support.started(EasyCashBillsOrderDetailActivity.class);
        assertEquals(order.orderId, detail.getStringExtra("orderId"));

        EasyCashBillsOrderDetailActivity page = support.start(EasyCashBillsOrderDetailActivity.class, detail);
        assertTrue("the detail shows the loan and the repayment", support.waitFor(() -> {
            String text = ((android.widget.TextView) page.findViewById(R.id.tv_order_detail)).getText().toString();
            return text.contains("Loan amount") && text.contains("Total repayment");
        }, 10_000));
    }

    @Test
    public void theFeeDetailOfABillListsItsFeesAndTheRules() throws Exception {
        HomeRoutes.Instalment first = order.instalments.get(0);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ECBillFeeDetailActivity.class)
                .putExtra("orderId", order.orderId).putExtra("instalmentId", first.instalmentId);
        ECBillFeeDetailActivity page = support.start(ECBillFeeDetailActivity.class, intent);
        assertTrue(support.waitFor(() -> support.requests().contains("GET api/cashloan/instalment/details"), 10_000));
        RecyclerView totals = ReflectionHelpers.getField(page, "rvTotalDetails");
        RecyclerView rules = ReflectionHelpers.getField(page, "rvFeeDetailRules");
        assertTrue("fee rows and one rule per instalment", support.waitFor(() -> totals.getAdapter() != null
                && totals.getAdapter().getItemCount() > 0 && rules.getAdapter().getItemCount() == order.terms, 10_000));
    }
}
