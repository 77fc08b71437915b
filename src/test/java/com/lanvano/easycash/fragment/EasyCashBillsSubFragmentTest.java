package com.lanvano.easycash.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.lanvano.easycash.EasyCashApplication;
import com.lanvano.easycash.LoanTestSupport;
import org.robolectric.RobolectricTestRunner;
import com.lanvano.easycash.activity.EasyCashMainActivity;
import com.lanvano.easycash.activity.EasyCashRepaymentActivity;
import com.lanvano.easycash.appconfig.EasyCashConfigSetter;
import com.lanvano.easycash.appconfig.EasycashConfigKey;
import com.lanvano.idnbaselib.utils.EcFormatUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;

import stub.backend.HomeRoutes;

@RunWith(RobolectricTestRunner.class)
@Config(application = EasyCashApplication.class)
public class EasyCashBillsSubFragmentTest {

    private LoanTestSupport support;
    private HomeRoutes.Order order;

    @Before
    public void setUp() throws Exception {
        support = new LoanTestSupport(new BigDecimal(5_000_000));
        // The native bill pages: the served config names no web bill page (the launch page
        // applies it before the main page; the main page is opened directly here).
        support.server.table("configs").put(EasycashConfigKey.BILL_H5_URL, "");
        EasyCashConfigSetter.setBillUrlPath("");
        order = HomeRoutes.placeOrder(support.server, support.mobile, "P30X3", new BigDecimal(3_000_000));
    }

    @After
    public void tearDown() throws Exception {
        support.settle();
    }

    private EasyCashBillsSubFragment openUnpaidBills() throws Exception {
        Intent intent = EasyCashMainActivity.IntentBuilder.with(RuntimeEnvironment.getApplication()).selectBillsTab().build();
        EasyCashMainActivity main = support.start(EasyCashMainActivity.class, intent);
        assertTrue("the bills tab lists the order's bills", support.waitFor(() -> {
            EasyCashBillsSubFragment bills = LoanTestSupport.findFragment(main, EasyCashBillsSubFragment.class);
            return bills != null && bills.rvBills.getAdapter() != null && bills.rvBills.getAdapter().getItemCount() > 0;
        }, 20_000));
        return LoanTestSupport.findFragment(main, EasyCashBillsSubFragment.class);
    }

    @Test
    public void repayNowOpensTheRepaymentOfTheSelectedBills() throws Exception {
        EasyCashBillsSubFragment bills = openUnpaidBills();
        RecyclerView.Adapter<?> adapter = bills.rvBills.getAdapter();
        assertEquals("all three instalments", 3, adapter.getItemCount());
        // The first instalment is selected at first.
        BigDecimal first = order.instalments.get(0).amount();
        assertEquals(EcFormatUtil.formatRupiah(first), bills.tvTotal.getText().toString());

        bills.btnRepayImmediately.performClick();
        assertTrue(support.waitFor(() -> support.requests().contains("POST api/cashloan/instalment/repayment/preCheck"), 10_000));
        Intent[] started = new Intent[1];
        assertTrue(support.waitFor(() -> (started[0] = LoanTestSupport.nextStartedActivity()) != null
                && started[0].getComponent().getClassName().equals(EasyCashRepaymentActivity.class.getName()), 10_000));
        assertEquals(first, started[0].getSerializableExtra(EasyCashRepaymentActivity.INTENT_KEY_REPAYMENT_AMOUNT));
        assertEquals(new ArrayList<>(Collections.singletonList(order.instalments.get(0).instalmentId)),
                started[0].getStringArrayListExtra(EasyCashRepaymentActivity.INTENT_KEY_SELECTED_INSTALMENT_ID_LIST));
    }

    @Test
    public void selectingALaterBillSelectsTheOnesBeforeIt() throws Exception {
        EasyCashBillsSubFragment bills = openUnpaidBills();
        bills.rvBills.measure(0, 0);
        bills.rvBills.layout(0, 0, 1000, 3000);
        RecyclerView.ViewHolder third = bills.rvBills.findViewHolderForAdapterPosition(2);
        assertNotNull(third);
        third.itemView.performClick();
        support.idle();
        assertEquals("bills are repaid in order, so all three are selected",
                EcFormatUtil.formatRupiah(order.repayAmount()), bills.tvTotal.getText().toString());
        bills.rvBills.layout(0, 0, 1000, 3000);
        bills.rvBills.findViewHolderForAdapterPosition(1).itemView.performClick();
        support.idle();
        assertEquals("unselecting the second leaves the first, which is always due first",
                EcFormatUtil.formatRupiah(order.instalments.get(0).amount()), bills.tvTotal.getText().toString());
        bills.rvBills.layout(0, 0, 1000, 3000);
        assertFalse("the first bill cannot be unselected", bills.rvBills.findViewHolderForAdapterPosition(0).itemView.isEnabled());
    }
}
