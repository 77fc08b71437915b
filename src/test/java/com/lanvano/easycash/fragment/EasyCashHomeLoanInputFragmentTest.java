package com.lanvano.easycash.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.lanvano.easycash.EasyCashApplication;
import com.lanvano.easycash.EngageTestSupport;
import com.lanvano.easycash.R;
import com.lanvano.easycash.LoanTestSupport;
import org.robolectric.RobolectricTestRunner;
import com.lanvano.easycash.activity.ECAddContactActivity;
import com.lanvano.easycash.activity.EasyCashMainActivity;
import com.lanvano.easycash.adapters.HomeTermsAdapter;
import com.lanvano.easycash.business.loan.dialog.BottomLoanBankCardDialog;
import com.lanvano.easycash.business.subhome.loan.ECLoanInputActivity;
import com.lanvano.easycash.widght.EasycashPermissionConfirmDialog;
import com.lanvano.easycash.widght.FullScreenDialog;
import com.lanvano.easycash.widght.LoanConfirmWarningDialog;
import com.lanvano.easycash.widght.bottomDialog.EasyCashBottomOrderIncentiveDialog;
import com.lanvano.idnbaselib.dialogmanager.DialogTask;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import stub.backend.HomeRoutes;

@RunWith(RobolectricTestRunner.class)
@Config(application = EasyCashApplication.class)
public class EasyCashHomeLoanInputFragmentTest {

    private LoanTestSupport support;
    private EasyCashMainActivity main;
    private EasyCashHomeLoanInputFragment page;

    @Before
    public void setUp() {
        support = new LoanTestSupport(new BigDecimal(5_000_000));
    }

    @After
    public void tearDown() throws Exception {
        support.settle();
    }

    private void openHome() throws Exception {
        main = support.start(EasyCashMainActivity.class, new Intent(RuntimeEnvironment.getApplication(), EasyCashMainActivity.class));
        boolean shown = support.waitFor(() -> LoanTestSupport.findFragment(main, EasyCashHomeLoanInputFragment.class) != null, 20_000);
        assertTrue("the home shows the loan page", shown);
        page = LoanTestSupport.findFragment(main, EasyCashHomeLoanInputFragment.class);
        assertTrue("fees arrive and applying is possible", support.waitFor(() -> page.btnApplyNow.isEnabled(), 10_000));
    }

    private void enterAmount(String amount) throws Exception {
        int requests = support.requests().size();
        page.cvLoanAmount.getEtAmount().setText(amount);
        support.waitFor(() -> support.requests().size() > requests && page.btnApplyNow.isEnabled(), 3_000);
    }

    /** As the borrower types: taps the amount, clears it with the money keyboard's delete key and taps the amount's keys ("000" is one key). */
    private void typeAmount(String amount) throws Exception {
        int requests = support.requests().size();
        EditText field = page.cvLoanAmount.getEtAmount();
        field.performClick();
        field.setSelection(field.length());
        while (field.length() > 0) {
            main.findViewById(R.id.fl_delete).performClick();
        }
        for (String group : amount.split(",")) {
            for (String key : group.equals("000") ? new String[]{group} : group.split("")) {
                tapKey(key);
            }
        }
        assertEquals(amount, field.getText().toString());
        support.waitFor(() -> support.requests().size() > requests && page.btnApplyNow.isEnabled(), 3_000);
    }

    private void tapKey(String label) {
        ViewGroup keys = main.findViewById(R.id.cl_keyboard);
        for (int i = 0; i < keys.getChildCount(); i++) {
            if (keys.getChildAt(i) instanceof TextView && label.contentEquals(((TextView) keys.getChildAt(i)).getText())) {
                keys.getChildAt(i).performClick();
                return;
            }
        }
        throw new AssertionError("no key " + label);
    }

    private List<HomeRoutes.Order> orders() {
        return HomeRoutes.orders(support.server, support.mobile);
    }

    private static BigDecimal instalmentSum(HomeRoutes.Order order) {
        BigDecimal sum = BigDecimal.ZERO;
        for (HomeRoutes.Instalment instalment : order.instalments) {
            sum = sum.add(instalment.amount());
        }
        return sum;
    }

    /** The loan input link (the route the splash hands on) opens the loan input page with its toolbar and the loan form. */
    @Test
    public void loanInputLinkOpensTheLoanInputPage() throws Exception {
        ECLoanInputActivity input = openLoanInput(loanInputLink());
        assertTrue(input.findViewById(R.id.tb_toolbar) != null);
    }

    private Intent loanInputLink() throws Exception {
        main = support.start(EasyCashMainActivity.class, EasyCashMainActivity.IntentBuilder.with(RuntimeEnvironment.getApplication())
                .setRedirectUrl(support.server.baseUrl() + "native/subhome-loan").build());
        return support.started(ECLoanInputActivity.class);
    }

    private ECLoanInputActivity openLoanInput(Intent link) throws Exception {
        ECLoanInputActivity input = support.start(ECLoanInputActivity.class, link);
        assertTrue("the loan form shows", support.waitFor(
                () -> LoanTestSupport.findFragment(input, EasyCashHomeLoanInputFragment.class) != null, 20_000));
        return input;
    }

    /** Back on the loan page shows the server's retain offer, whose Continue keeps the user there; with no offer back leaves. */
    @Test
    public void backShowsTheRetainOfferOrLeaves() throws Exception {
        Intent link = loanInputLink();
        ECLoanInputActivity input = openLoanInput(link);
        input.onBackPressed();
        assertTrue("no offer: the page closes", support.waitFor(input::isFinishing, 10_000));
        Map<String, Object> params = new HashMap<>();
        for (String name : new String[]{"usernameDesc", "alertDesc", "couponName", "couponExpiredDesc", "alertExpiredDesc"}) {
            params.put(name, name + " text");
        }
        params.put("couponAmountDesc", "Rp 50.000");
        Map<String, Object> detail = new HashMap<>();
        detail.put("type", "COUPON_TEXT_IMAGE");
        detail.put("params", params);
        new EngageTestSupport().serveResource("orderPageBackButtonPopup", "31", detail);
        ECLoanInputActivity again = openLoanInput(link);
        again.onBackPressed();
        assertTrue("the offer shows", support.waitFor(() -> LoanTestSupport.dialog(FullScreenDialog.class) != null, 10_000));
        FullScreenDialog offer = LoanTestSupport.dialog(FullScreenDialog.class);
        assertTrue(LoanTestSupport.showsText(offer.getWindow().getDecorView(), "Rp 50.000"));
        int loads = Collections.frequency(support.requests(), "GET api/cashloan/subHomePage");
        offer.findViewById(R.id.btn_confirm).performClick();
        assertTrue("the page reloads for the offer", support.waitFor(
                () -> Collections.frequency(support.requests(), "GET api/cashloan/subHomePage") > loads, 10_000));
        assertFalse(offer.isShowing());
        assertFalse(again.isFinishing());
    }

    /** On the main page's home tab: with no retain offer, back asks to press again, and a second back exits. */
    @Test
    public void backOnTheHomeTabAsksToPressAgainToExit() throws Exception {
        openHome();
        main.onBackPressed();
        assertTrue("the main page asks to press again", support.waitFor(
                () -> main.getString(R.string.ec_press_again_exit).equals(ShadowToast.getTextOfLatestToast()), 10_000));
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    /** On the main page's home tab: after a back with no retain offer, the page's dialog queue goes on once the permission prompt is refused. */
    @Test
    public void backWithoutAnOfferLeavesTheHomeDialogsFree() throws Exception {
        openHome();
        main.onBackPressed();
        assertTrue("the main page asks to press again", support.waitFor(
                () -> main.getString(R.string.ec_press_again_exit).equals(ShadowToast.getTextOfLatestToast()), 10_000));
        EasycashPermissionConfirmDialog prompt = LoanTestSupport.dialog(EasycashPermissionConfirmDialog.class);
        assertTrue("the permission prompt shows", prompt != null);
        prompt.findViewById(R.id.tv_cancel).performClick();
        assertFalse(prompt.isShowing());
        boolean[] shown = {false};
        main.getDialogManager().addDialogTask(new DialogTask("after_back"), () -> shown[0] = true);
        assertTrue("a dialog queued after back shows", support.waitFor(() -> shown[0], 3_000));
    }

    @Test
    public void applyCreatesTheOrderForTheAmountAndTerm() throws Exception {
        openHome();
        enterAmount("3,000,000");
        page.btnApplyNow.performClick();
        assertTrue("the order is made and checked after", support.waitFor(
                () -> support.requests().contains("POST api/cashloan/afterCreateOrderCheck"), 10_000));
        List<HomeRoutes.Order> orders = orders();
        assertEquals(1, orders.size());
        assertEquals(new BigDecimal(3_000_000), orders.get(0).principal);
        // 3,000,000 fits the 3-month and the 6-month product; the page keeps the longest.
        assertEquals("P30X6", orders.get(0).productId);
        assertTrue(support.requests().indexOf("GET api/v2/cashloan/createOrderCheck")
                < support.requests().indexOf("POST api/v2/cashloan/createOrder"));
    }

    /** A loan of all the credit left is warned of; after it the contacts the server asks for come first. */
    @Test
    public void aLoanOfAllTheCreditIsWarnedOfThenTheAskedContactsOpen() throws Exception {
        support.server.table("extraContacts").put(support.mobile, 2);
        openHome();
        enterAmount("5,000,000");
        page.btnApplyNow.performClick();
        assertTrue("the warning shows", support.waitFor(() -> LoanTestSupport.dialog(LoanConfirmWarningDialog.class) != null, 10_000));
        assertEquals(1, orders().size());
        assertFalse(support.requests().contains("POST api/cashloan/afterCreateOrderCheck"));
        LoanTestSupport.dialog(LoanConfirmWarningDialog.class).findViewById(R.id.tv_roger).performClick();
        support.started(ECAddContactActivity.class);
    }

    @Test
    public void amountsOutsideTheProductsCannotBeApplied() throws Exception {
        openHome();
        typeAmount("5,100,000");
        assertEquals("over the credit", View.VISIBLE, page.llNoProduct.getVisibility());
        assertFalse(page.btnApplyNow.isEnabled());
        typeAmount("2,050,000");
        assertEquals("not a whole step", View.VISIBLE, page.llNoProduct.getVisibility());
        assertFalse(page.btnApplyNow.isEnabled());
        typeAmount("800,000");
        assertEquals(View.GONE, page.llNoProduct.getVisibility());
        assertTrue(page.btnApplyNow.isEnabled());
        page.btnApplyNow.performClick();
        assertTrue(support.waitFor(() -> !orders().isEmpty(), 10_000));
        assertEquals("only the 14-day product takes 800,000", "P14X1", orders().get(0).productId);
    }

    @Test
    public void theBestCouponIsUsedAndTheInstalmentsAddUpToTheRepayment() throws Exception {
        List<Map<String, Object>> coupons = new ArrayList<>();
        coupons.add(coupon(7, "AMOUNT", "1000000", "50000"));
        coupons.add(coupon(8, "CUT_INTEREST", "1000000", "80000"));
        coupons.add(coupon(9, "AMOUNT", "4000000", "200000"));
        support.server.table("coupons").put(support.mobile, coupons);
        openHome();
        enterAmount("3,000,000");
        page.btnApplyNow.performClick();
        assertTrue(support.waitFor(() -> !orders().isEmpty(), 10_000));
        HomeRoutes.Order order = orders().get(0);
        assertEquals("the 200,000 coupon needs 4,000,000; 80,000 is the most of the others", "8", order.couponId);
        // 6 months of 30 days at 0.12% a day on 3,000,000.
        BigDecimal interest = new BigDecimal(648_000);
        assertEquals(interest, order.interest);
        assertEquals(new BigDecimal(3_000_000).add(interest).subtract(new BigDecimal(80_000)), instalmentSum(order));
        assertEquals(Boolean.TRUE, coupons.get(1).get("used"));
    }

    @Test
    public void aRefusedOrderLeavesThePageAsItWas() throws Exception {
        openHome();
        enterAmount("3,000,000");
        // The credit is lowered on the server after the page priced the loan.
        ((Map<String, Object>) support.server.table("users").get(support.mobile)).put("credit", "2000000");
        page.btnApplyNow.performClick();
        assertTrue(support.waitFor(() -> support.requests().contains("GET api/v2/cashloan/createOrderCheck"), 10_000));
        support.waitFor(() -> !page.isCreatingOrder(), 5_000);
        assertTrue(orders().isEmpty());
        assertFalse(page.isCreatingOrder());
        assertTrue(page.btnApplyNow.isEnabled());
        assertFalse(support.requests().contains("POST api/v2/cashloan/createOrder"));
    }

    @Test
    public void anOfferedRewardIsConfirmedBeforeTheOrder() throws Exception {
        Map<String, Object> award = new HashMap<>();
        award.put("activityId", "A1");
        award.put("motivateAmount", "25000");
        support.server.table("incentives").put(support.mobile, award);
        openHome();
        enterAmount("3,000,000");
        page.btnApplyNow.performClick();
        assertTrue("the award is offered", support.waitFor(
                () -> LoanTestSupport.dialog(EasyCashBottomOrderIncentiveDialog.class) != null, 10_000));
        LoanTestSupport.dialog(EasyCashBottomOrderIncentiveDialog.class).findViewById(R.id.tv_confirm).performClick();
        assertTrue(support.waitFor(() -> !orders().isEmpty(), 10_000));
        List<?> rewards = (List<?>) support.server.table("rewards").get(support.mobile);
        assertEquals(1, rewards.size());
        assertEquals("3000000", ((Map<?, ?>) rewards.get(0)).get("amount"));
    }

    /** A product that no days period offers at the amount leaves the term chosen before. */
    @Test
    public void anUnofferedProductKeepsTheChosenTerm() throws Exception {
        openHome();
        BigDecimal amount = new BigDecimal(3_000_000);
        page.hdatcLoanDayAndTerm.bindData(amount, "P14X1", page.homeBody.product.getSortDaysOfPeriodList(), false);
        page.hdatcLoanDayAndTerm.bindData(amount, "P99X9", page.homeBody.product.getSortDaysOfPeriodList(), false);
        HomeTermsAdapter terms = ReflectionHelpers.getField(page.hdatcLoanDayAndTerm, "termsAdapter");
        assertEquals("P14X1", terms.getSelectedData().productId);
    }

    /** Enters the amount and lets its coupons come in, so that its fees are on their way. */
    private void askFeesFor(String amount) throws Exception {
        page.cvLoanAmount.getEtAmount().setText(amount);
        Thread.sleep(300);
        support.idle();
        Thread.sleep(300);
    }

    /** Fees still on their way for the amount before do not enable applying for an amount no product covers. */
    @Test
    public void anUncoveredAmountStaysUnappliableWhenTheAmountBeforeIsPriced() throws Exception {
        openHome();
        askFeesFor("3,000,000");
        page.cvLoanAmount.getEtAmount().setText("5,100,000");
        support.idle();
        assertFalse(page.btnApplyNow.isEnabled());
    }

    /** Fees still on their way for the amount before do not enable applying for a new amount. */
    @Test
    public void feesForTheAmountBeforeDoNotEnableApplying() throws Exception {
        openHome();
        askFeesFor("3,000,000");
        page.cvLoanAmount.getEtAmount().setText("4,000,000");
        support.idle();
        assertFalse(page.btnApplyNow.isEnabled());
    }

    /** With several accounts, closing the account picker gives the order up and applying is possible again. */
    @Test
    public void closingTheAccountPickerLetsTheBorrowerApplyAgain() throws Exception {
        ((List<Map<String, Object>>) support.server.table("paymentCredentials").get(support.mobile)).add(LoanTestSupport.card("2", "BRI", "9876543210"));
        openHome();
        page.btnApplyNow.performClick();
        assertTrue(support.waitFor(() -> LoanTestSupport.dialog(BottomLoanBankCardDialog.class) != null, 10_000));
        Thread.sleep(500);
        LoanTestSupport.dialog(BottomLoanBankCardDialog.class).findViewById(R.id.iv_close).performClick();
        assertTrue(support.waitFor(() -> page.btnApplyNow.isEnabled(), 3_000));
    }

    private static Map<String, Object> coupon(long id, String kind, String minAmount, String deduct) {
        Map<String, Object> coupon = new HashMap<>();
        coupon.put("id", id);
        coupon.put("kind", kind);
        coupon.put("minAmount", minAmount);
        coupon.put("deductAmount", deduct);
        return coupon;
    }

}
