package com.lanvano.easycash.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.lanvano.easycash.LoanTestSupport;
import com.lanvano.easycash.R;
import com.lanvano.easycash.activity.EasyCashMainActivity;
import com.lanvano.easycash.widght.bottomDialog.EasyCashBottomRepaymentPlanBDialog;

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

/** H4: after a lowered credit, the quick order borrows the whole credit on the last product. */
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
        page.getView().findViewById(R.id.btn_continue_borrowing).performClick();
        assertTrue(support.waitFor(() -> !HomeRoutes.orders(support.server, support.mobile).isEmpty(), 10_000));
        List<HomeRoutes.Order> orders = HomeRoutes.orders(support.server, support.mobile);
        assertEquals(new BigDecimal(2_000_000), orders.get(0).principal);
        assertEquals("P30X3", orders.get(0).productId);
    }

    @Test
    public void theRepaymentPlanListsTheInstalments() throws Exception {
        EasyCashQuickOrderFragment page = openHome();
        page.getView().findViewById(R.id.ll_repayment_plan).performClick();
        EasyCashBottomRepaymentPlanBDialog plan = LoanTestSupport.dialog(EasyCashBottomRepaymentPlanBDialog.class);
        assertTrue("the plan shows", plan != null);
        assertEquals(3, ((androidx.recyclerview.widget.RecyclerView) plan.findViewById(R.id.rv_repay_plan)).getAdapter().getItemCount());
        assertEquals("the plan's tip is there", android.view.View.VISIBLE, plan.findViewById(R.id.iv_repay_plan_tip).getVisibility());
    }
}
