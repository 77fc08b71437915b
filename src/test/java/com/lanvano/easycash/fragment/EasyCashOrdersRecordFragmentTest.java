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
import com.lanvano.easycash.adapters.OrderRecordAdapter;
import com.lanvano.easycash.models.order.OrderRecordInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.math.BigDecimal;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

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

    /** Loading more orders: the page's records are inserted ahead of the footer, and the footer rebinds. */
    @Test
    public void aLoadedPageIsInsertedBeforeTheFooterWhichThenRebinds() {
        OrderRecordAdapter adapter = new OrderRecordAdapter(RuntimeEnvironment.getApplication(), null);
        adapter.notifyOrderRecord(true, false, Collections.singletonList(new OrderRecordInfo()));
        int[] inserted = {0};
        Set<Integer> rebound = new HashSet<>();
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                inserted[0] += itemCount;
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount) {
                for (int i = positionStart; i < positionStart + itemCount; i++) rebound.add(i);
            }
        });
        adapter.notifyOrderRecord(false, false, Arrays.asList(new OrderRecordInfo(), new OrderRecordInfo()));
        assertEquals("the two records are inserted", 2, inserted[0]);
        rebound.clear();
        // An empty last page: the footer, now at 3, turns to the all-shown label.
        adapter.notifyOrderRecord(false, true, Collections.emptyList());
        assertTrue(rebound.contains(3));
    }
}
