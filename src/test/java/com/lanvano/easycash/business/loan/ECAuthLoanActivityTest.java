package com.lanvano.easycash.business.loan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanvano.easycash.LoanTestSupport;
import com.lanvano.easycash.R;
import com.lanvano.easycash.activity.EasyCashMainActivity;
import com.lanvano.easycash.activity.EasyCashWebViewActivity;
import com.lanvano.easycash.business.loan.dialog.BottomLoanTaskDialog;
import com.lanvano.easycash.business.loan.widget.LoanAgreementView;
import com.lanvano.easycash.fragment.EasyCashCaptchaFragment;
import com.lanvano.easycash.fragment.EasyCashHomeSignatureFragment;
import com.lanvano.easycash.models.home.HomeLoanTaskInfoParams;
import com.lanvano.easycash.models.home.LoanSignAgreementFormat;
import com.lanvano.easycash.models.marketmessage.details.LoanTaskRewardDetail;
import com.lanvano.easycash.route.RouteCenter;
import com.lanvano.easycash.widght.AuthGeneralView;
import com.lanvano.easycash.widght.bottomDialog.EasyCashBottomSelectDialog;
import com.lanvano.idnbaselib.widget.dialog.NewLoadingDialog;

import org.json.JSONArray;
import org.json.JSONObject;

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
 * When the credit application is complete, the intention page prices the loan the borrower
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
        assertTrue(LoanTestSupport.showsText(page.findViewById(R.id.auth_loan_tip_title), "Choose your loan"));
        // The chosen amount and term rows are marked; the rate and the repayment say what they are.
        View card = page.findViewById(R.id.card_exp3);
        RecyclerView amounts = card.findViewById(R.id.rv_desired_loan_amount);
        RecyclerView terms = card.findViewById(R.id.rv_desired_repayment_term);
        assertTrue(marked(amounts.getChildAt(2), amounts.getChildAt(0)) && marked(terms.getChildAt(1), terms.getChildAt(0)));
        assertTrue(LoanTestSupport.showsText(card, "Daily interest rate") && LoanTestSupport.showsText(card, "Amount to repay"));
        assertFalse("no suggestion box without its words", card.findViewById(R.id.cb_agree_suggested_amount).isShown());
        assertFalse("no repayment info without a rate and an amount", page.findViewById(R.id.auth_loan_repayment_info).isShown());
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
     * The typed-amount layout (A5): the first pricing (of the default amount) brings the range the
     * borrower may ask; the amount typed is priced again and offers its terms; the first apply opens
     * the loan agreement to confirm, and the confirmation on that page orders the amount and term.
     */
    @Test
    public void theTypedAmountIsOrderedOnceItsAgreementIsConfirmed() throws Exception {
        EasyCashMainActivity main = support.start(EasyCashMainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), EasyCashMainActivity.class));
        ECAuthLoanActivity page = startIntentionPage(main, "A5");
        AuthGeneralView amount = page.findViewById(R.id.loan_amount);
        assertTrue(support.waitFor(() -> calculated(1)
                && amount.getHintBottomView().getText().toString().matches(".*600,000.*5,000,000.*"), 10_000));
        assertFalse(page.findViewById(R.id.apply_now).isEnabled());

        amount.getEtContent().requestFocus();
        amount.getEtContent().setText("4000000");
        amount.getEtContent().onEditorAction(EditorInfo.IME_ACTION_DONE);
        assertTrue(support.waitFor(() -> calculated(2), 10_000));
        page.findViewById(R.id.loan_term).performClick();
        assertTrue(support.waitFor(() -> LoanTestSupport.dialog(EasyCashBottomSelectDialog.class) != null, 10_000));
        EasyCashBottomSelectDialog terms = LoanTestSupport.dialog(EasyCashBottomSelectDialog.class);
        // The second tab shows only after a first-level pick, for it reopens that pick's children.
        assertFalse(terms.findViewById(R.id.tv_choose_two).isShown());
        RecyclerView options = terms.findViewById(R.id.rv_selector);
        assertTrue(support.waitFor(() -> options.getChildCount() == 2, 10_000));
        options.getChildAt(1).performClick();
        assertTrue(LoanTestSupport.showsText(page.findViewById(R.id.loan_term), "6 x 30 days"));

        // A tap within half a second of the term's is dropped (as a double tap would be): the borrower taps again.
        View apply = page.findViewById(R.id.apply_now);
        Intent[] agreement = new Intent[1];
        assertTrue(support.waitFor(() -> {
            for (Intent next; agreement[0] == null && (next = LoanTestSupport.nextStartedActivity()) != null; ) {
                agreement[0] = next.getComponent() != null && EasyCashWebViewActivity.class.getName().equals(next.getComponent().getClassName()) ? next : null;
            }
            if (agreement[0] == null) {
                apply.performClick();
            }
            return agreement[0] != null;
        }, 10_000));
        Uri url = Uri.parse(agreement[0].getStringExtra(EasyCashWebViewActivity.INTENT_KEY_ACTION_URL));
        assertEquals("true", url.getQueryParameter("confirm"));
        assertEquals("4000000", url.getQueryParameter("principal"));
        assertTrue(HomeRoutes.orders(support.server, support.mobile).isEmpty());

        // The agreement page's confirm button: the page hands its purpose back through the bridge.
        EasyCashWebViewActivity web = support.start(EasyCashWebViewActivity.class, agreement[0]);
        JSONObject confirm = new JSONObject().put("handlerName", "onConfirmAgreement")
                .put("data", url.getQueryParameter("purpose")).put("callbackId", "js_confirm");
        shadowOf(web.getWebView()).getWebViewClient().shouldOverrideUrlLoading(web.getWebView(),
                "yy://return/" + Uri.encode(new JSONArray().put(confirm).toString()));
        assertTrue(support.waitFor(page::isFinishing, 10_000));
        List<HomeRoutes.Order> orders = HomeRoutes.orders(support.server, support.mobile);
        assertEquals(1, orders.size());
        assertEquals(new BigDecimal(4_000_000), orders.get(0).principal);
        assertEquals("P30X6", orders.get(0).productId);
    }

    /** A loan task message without its task closes its sheet, rather than leave an empty one the user cannot close. */
    @Test
    public void aLoanTaskSheetWithoutItsTaskCloses() throws Exception {
        EasyCashMainActivity main = support.start(EasyCashMainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), EasyCashMainActivity.class));
        LoanTaskRewardDetail bubble = new LoanTaskRewardDetail();
        bubble.type = "LOAN_TASK_REWARD_NOTIFICATION_BUBBLE";
        bubble.params = new HomeLoanTaskInfoParams();
        BottomLoanTaskDialog sheet = new BottomLoanTaskDialog(main, bubble, null);
        sheet.show();
        assertTrue(support.waitFor(() -> !sheet.isShowing(), 5_000));
    }

    /** The chosen row is selected and drawn with another background than the other row. */
    private static boolean marked(View chosen, View other) {
        View chosenText = chosen.findViewById(R.id.tv_content);
        View otherText = other.findViewById(R.id.tv_content);
        return chosenText.isSelected() && !otherText.isSelected()
                && chosenText.getBackground().getCurrent().getConstantState() != otherText.getBackground().getCurrent().getConstantState();
    }

    private boolean calculated(int times) {
        return support.requests().stream().filter(r -> r.endsWith("intention/calculate")).count() == times
                && LoanTestSupport.dialog(NewLoadingDialog.class) == null;
    }

    /** Finishes the credit application (every step done) from the home's apply link, with the layout the user is offered. */
    @SuppressWarnings("unchecked")
    private ECAuthLoanActivity startIntentionPage(EasyCashMainActivity main, String strategy) throws Exception {
        ((Map<String, Object>) support.server.table("users").get(support.mobile)).put("intentionStrategy", strategy);
        support.server.table("creditOrder").put(support.mobile, new ArrayList<Integer>());
        RouteCenter.openUrl(main, support.server.baseUrl() + "native/auth");
        return support.start(ECAuthLoanActivity.class, support.started(ECAuthLoanActivity.class));
    }

    /**
     * The intention page in the single-product layout (A3) prices the largest amount and the
     * longest tenor it chose, and the borrower ticks the loan agreement.
     */
    /**
     * The agreement's words may stand earlier in its sentence too; the link goes on the words that
     * replaced the key, where the borrower taps to read the agreement.
     */
    @Test
    public void theAgreementLinkSitsOnTheWordsThatReplacedItsKey() throws Exception {
        EasyCashMainActivity main = support.start(EasyCashMainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), EasyCashMainActivity.class));
        ECAuthLoanActivity page = openIntentionPage(main);
        LoanSignAgreementFormat format = new LoanSignAgreementFormat();
        format.agreementContent = "Read the loan agreement first. I agree to the [loan agreement]";
        format.highLightMap = java.util.Collections.singletonMap("[loan agreement]", "loan agreement");
        format.linkMap = java.util.Collections.singletonMap("[loan agreement]", support.server.baseUrl() + "webview/agreement/LOAN_AGREEMENT");
        format.orderUrlKey = "[loan agreement]";
        LoanAgreementView agreement = page.findViewById(R.id.lav_loan_agreement_view);
        agreement.refreshView(format, null, new LoanAgreementView.LoanAgreementViewListener() {
            @Override
            public void onLoanAgreementCheckedChanged(android.widget.CompoundButton buttonView, boolean isChecked) {
            }

            @Override
            public void onClickWebUrl(@androidx.annotation.NonNull String webUrl, boolean isShowOldDialog) {
            }
        });

        android.text.Spanned text = (android.text.Spanned) ((TextView) agreement.findViewById(R.id.tv_loan_agreement_prefix_new)).getText();
        assertEquals("Read the loan agreement first. I agree to the loan agreement", text.toString());
        android.text.style.ClickableSpan[] links = text.getSpans(0, text.length(), android.text.style.ClickableSpan.class);
        assertEquals(1, links.length);
        assertEquals(text.toString().lastIndexOf("loan agreement"), text.getSpanStart(links[0]));
    }

    private ECAuthLoanActivity openIntentionPage(EasyCashMainActivity main) throws Exception {
        ECAuthLoanActivity page = startIntentionPage(main, "A3");
        assertTrue(support.waitFor(() -> page.findViewById(R.id.apply_now).isEnabled()
                && support.requests().stream().filter(r -> r.endsWith("intention/calculate")).count() == 2, 10_000));
        page.findViewById(R.id.cb_loan_agreement_new).performClick();
        return page;
    }
}
