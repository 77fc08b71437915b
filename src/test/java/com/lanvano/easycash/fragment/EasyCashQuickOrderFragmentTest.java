package com.lanvano.easycash.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.lanvano.easycash.LoanTestSupport;
import com.lanvano.easycash.R;
import com.lanvano.easycash.activity.EasyCashMainActivity;
import com.lanvano.easycash.widght.bottomDialog.EasyCashBottomRepaymentPlanBDialog;
import com.lanvano.idnbaselib.utils.EcFormatUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.math.BigDecimal;
import java.util.List;
import java.util.Map;

import stub.backend.HomeRoutes;

/** After a lowered credit, the quick order borrows the whole credit on the last product. */
@RunWith(RobolectricTestRunner.class)
public class EasyCashQuickOrderFragmentTest {

    private LoanTestSupport support;

    @Before
    public void setUp() {
        support = new LoanTestSupport(new BigDecimal(2_000_000));
    }

    @After
    public void tearDown() throws Exception {
        support.settle();
    }

    @SuppressWarnings("unchecked")
    private EasyCashQuickOrderFragment openHome() throws Exception {
        ((Map<String, Object>) support.server.table("users").get(support.mobile)).put("displayStatus", "CREDITS_DECREASE_QUICK_ORDER");
        EasyCashMainActivity main = support.start(EasyCashMainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), EasyCashMainActivity.class));
        assertTrue(support.waitFor(() -> LoanTestSupport.findFragment(main, EasyCashQuickOrderFragment.class) != null
                && support.requests().contains("GET api/cashloan/productDetail"), 10_000));
        support.waitFor(() -> false, 500);
        return LoanTestSupport.findFragment(main, EasyCashQuickOrderFragment.class);
    }

    @Test
    public void continueBorrowingOrdersTheWholeCredit() throws Exception {
        EasyCashQuickOrderFragment page = openHome();
        assertTrue("the credit's title reads it", LoanTestSupport.showsText(page.getView(), "Your credit is now Rp2.000.000"));
        page.getView().findViewById(R.id.btn_continue_borrowing).performClick();
        assertTrue(support.waitFor(() -> !HomeRoutes.orders(support.server, support.mobile).isEmpty(), 10_000));
        List<HomeRoutes.Order> orders = HomeRoutes.orders(support.server, support.mobile);
        assertEquals(new BigDecimal(2_000_000), orders.get(0).principal);
        assertEquals("P30X3", orders.get(0).productId);
    }

    @Test
    public void theRepaymentPlanListsTheInstalments() throws Exception {
        EasyCashQuickOrderFragment page = openHome();
        View entry = page.getView().findViewById(R.id.ll_repayment_plan);
        assertTrue("the plan's entry shows the first instalment", entry.isShown() && entry.getHeight() > 0
                && LoanTestSupport.showsText(entry, "First instalment") && LoanTestSupport.showsText(entry, "Rp756,666"));
        entry.performClick();
        EasyCashBottomRepaymentPlanBDialog plan = LoanTestSupport.dialog(EasyCashBottomRepaymentPlanBDialog.class);
        assertTrue("the plan shows", plan != null);
        RecyclerView rows = plan.findViewById(R.id.rv_repay_plan);
        assertTrue(support.waitFor(() -> rows.getChildCount() == 3, 5_000));
        // 2,000,000 on P30X3 (0.15% a day over 90 days): 666,666 of principal and 90,000 of interest a term
        View first = rows.getChildAt(0);
        assertTrue(LoanTestSupport.showsText(first, "Term 1"));
        assertTrue(LoanTestSupport.showsText(first, EcFormatUtil.formatDateFromMillis(System.currentTimeMillis() + 30 * 86_400_000L)));
        assertTrue(LoanTestSupport.showsText(first, "Rp756,666"));
        assertTrue(LoanTestSupport.showsText(first, "Principal Rp666,666\nInterest Rp90,000"));
        assertTrue(LoanTestSupport.showsText(rows.getChildAt(2), "Term 3"));
        assertEquals("the plan's tip is there", View.VISIBLE, plan.findViewById(R.id.iv_repay_plan_tip).getVisibility());
    }
}
