package com.lanvano.easycash.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.lanvano.easycash.EasyCashApplication;
import com.lanvano.easycash.LoanTestSupport;
import com.lanvano.easycash.R;
import org.robolectric.RobolectricTestRunner;
import com.lanvano.easycash.activity.EasyCashMainActivity;
import com.lanvano.easycash.activity.EasyCashRepaymentActivity;
import com.lanvano.easycash.widght.bottomDialog.EasyCashBillDetailDialog;
import com.lanvano.idnbaselib.utils.EcFormatUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.math.BigDecimal;
import java.util.Arrays;
import java.util.HashSet;

import stub.backend.HomeRoutes;

@RunWith(RobolectricTestRunner.class)
@Config(application = EasyCashApplication.class)
public class EasyCashBillsSubFragmentTest {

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

    /** From the launcher, with two loans: the native bills page, its total, and repay now for two bills. */
    @Test
    public void repayNowOpensTheRepaymentOfTheSelectedBills() throws Exception {
        HomeRoutes.Order other = HomeRoutes.placeOrder(support.server, support.mobile, "P30X3", new BigDecimal(1_000_000));
        EasyCashMainActivity main = support.openBillsTab();
        EasyCashBillsSubFragment bills = support.unpaidBills(main);
        EasyCashBillsNativeFragment page = LoanTestSupport.findFragment(main, EasyCashBillsNativeFragment.class);
        assertEquals("both loans' unpaid bills", EcFormatUtil.formatRupiah(order.unpaid().add(other.unpaid())),
                page.tvTotalOutstandingAmount.getText().toString());

        // The first bills of the two loans fall due first.
        bills.rvBills.measure(0, 0);
        bills.rvBills.layout(0, 0, 1000, 3000);
        bills.rvBills.findViewHolderForAdapterPosition(1).itemView.performClick();
        support.idle();
        BigDecimal firstTwo = order.instalments.get(0).amount().add(other.instalments.get(0).amount());
        assertEquals(EcFormatUtil.formatRupiah(firstTwo), bills.tvTotal.getText().toString());

        bills.btnRepayImmediately.performClick();
        Intent repayment = support.started(EasyCashRepaymentActivity.class);
        assertEquals(firstTwo, repayment.getSerializableExtra(EasyCashRepaymentActivity.INTENT_KEY_REPAYMENT_AMOUNT));
        assertEquals(new HashSet<>(Arrays.asList(order.instalments.get(0).instalmentId, other.instalments.get(0).instalmentId)),
                new HashSet<>(repayment.getStringArrayListExtra(EasyCashRepaymentActivity.INTENT_KEY_SELECTED_INSTALMENT_ID_LIST)));
    }

    /** Text measured as on a device, so the rows have the height the user sees. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void selectingALaterBillSelectsTheOnesBeforeIt() throws Exception {
        EasyCashBillsSubFragment bills = support.unpaidBills(support.openBillsTab());
        assertTrue("the list shows two bills at a time", support.waitFor(() -> bills.rvBills.getChildCount() > 1
                && bills.rvBills.getChildAt(1).getBottom() <= bills.rvBills.getHeight(), 5_000));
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

        // The bill's detail icon shows its fees.
        Thread.sleep(510);
        bills.rvBills.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.iv_repay_rate_detail).performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof EasyCashBillDetailDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }
}
