package com.lanvano.easycash.business.loan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import com.lanvano.easycash.LoanTestSupport;
import com.lanvano.easycash.R;
import com.lanvano.easycash.activity.EasyCashMainActivity;
import com.lanvano.easycash.fragment.EasyCashCaptchaFragment;
import com.lanvano.easycash.fragment.EasyCashHomeSignatureFragment;
import com.lanvano.easycash.route.RouteCenter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import stub.backend.HomeRoutes;

/**
 * H3: when the credit application is complete, the intention page prices the loan the borrower
 * asks for and orders it; the loan then waits on the home for its agreement to be signed.
 */
@RunWith(RobolectricTestRunner.class)
public class ECAuthLoanActivityTest {

    private LoanTestSupport support;

    @Before
    public void setUp() {
        support = new LoanTestSupport(new BigDecimal(5_000_000));
    }

    @After
    public void tearDown() throws Exception {
        support.settle();
    }

    @Test
    public void theLoanAskedForIsOrderedAndWaitsForSigning() throws Exception {
        EasyCashMainActivity main = support.start(EasyCashMainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), EasyCashMainActivity.class));
        ECAuthLoanActivity page = openIntentionPage(main);
        page.findViewById(R.id.apply_now).performClick();

        assertTrue(support.waitFor(page::isFinishing, 10_000));
        assertTrue(support.requests().contains("POST api/cashloan/order/intention/submit"));
        List<HomeRoutes.Order> orders = HomeRoutes.orders(support.server, support.mobile);
        assertEquals(1, orders.size());
        assertEquals(new BigDecimal(5_000_000), orders.get(0).principal);
        assertEquals("P30X6", orders.get(0).productId);

        main.finish();
        EasyCashMainActivity home = support.start(EasyCashMainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), EasyCashMainActivity.class));
        assertTrue(support.waitFor(() -> LoanTestSupport.findFragment(home, EasyCashHomeSignatureFragment.class) != null
                && LoanTestSupport.showsTextContaining(LoanTestSupport.findFragment(home, EasyCashHomeSignatureFragment.class).getView(), "Rp5.000.000"), 10_000));
    }

    /** With an OTP step, a wrong code keeps the page and its code input for another try; the right code orders. */
    @Test
    public void aWrongCodeIsTypedAgain() throws Exception {
        support.server.table("orderOtp").put(support.mobile, "123456");
        EasyCashMainActivity main = support.start(EasyCashMainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), EasyCashMainActivity.class));
        ECAuthLoanActivity page = openIntentionPage(main);
        page.findViewById(R.id.apply_now).performClick();
        assertTrue(support.waitFor(() -> page.getSupportFragmentManager().findFragmentById(android.R.id.content) instanceof EasyCashCaptchaFragment
                && page.findViewById(R.id.et_verification_code) != null, 10_000));

        ((TextView) page.findViewById(R.id.et_verification_code)).setText("654321");
        assertTrue(support.waitFor(() -> support.requests().contains("POST api/cashloan/order/intention/submit"), 10_000));
        support.settle();
        assertFalse(page.isFinishing());
        assertTrue(page.getSupportFragmentManager().findFragmentById(android.R.id.content) instanceof EasyCashCaptchaFragment);
        assertTrue(HomeRoutes.orders(support.server, support.mobile).isEmpty());

        ((TextView) page.findViewById(R.id.et_verification_code)).setText("123456");
        assertTrue(support.waitFor(page::isFinishing, 10_000));
        assertEquals(1, HomeRoutes.orders(support.server, support.mobile).size());
    }

    /**
     * Finishes the credit application (every step done) from the home's apply link: the intention
     * page opens, prices the largest amount and the longest tenor it chose, and the borrower ticks
     * the loan agreement.
     */
    @SuppressWarnings("unchecked")
    private ECAuthLoanActivity openIntentionPage(EasyCashMainActivity main) throws Exception {
        ((Map<String, Object>) support.server.table("users").get(support.mobile)).put("intentionStrategy", "A3");
        support.server.table("creditOrder").put(support.mobile, new ArrayList<Integer>());
        RouteCenter.openUrl(main, support.server.baseUrl() + "native/auth");
        ECAuthLoanActivity page = support.start(ECAuthLoanActivity.class, support.started(ECAuthLoanActivity.class));
        assertTrue(support.waitFor(() -> page.findViewById(R.id.apply_now).isEnabled()
                && support.requests().stream().filter(r -> r.endsWith("intention/calculate")).count() == 2, 10_000));
        page.findViewById(R.id.cb_loan_agreement_new).performClick();
        return page;
    }
}
