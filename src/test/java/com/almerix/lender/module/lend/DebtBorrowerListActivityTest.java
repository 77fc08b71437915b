package com.almerix.lender.module.lend;

import static com.almerix.lender.LenderMoneyFixture.login;
import static com.almerix.lender.LenderMoneyFixture.product;
import static com.almerix.lender.LenderMoneyFixture.row;
import static com.almerix.lender.LenderMoneyFixture.rowShowing;
import static com.almerix.lender.LenderMoneyFixture.server;
import static com.almerix.lender.LenderMoneyFixture.shows;
import static com.almerix.lender.LenderMoneyFixture.verifiedLender;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.almerix.lender.LenderDriver;
import com.almerix.lender.LenderMoneyFixture;
import com.almerix.lender.R;
import com.almerix.lender.module.maintab.MainActivity;
import com.almerix.lender.module.orders.LenderOrdersActivity;
import com.almerix.lender.module.sign.LenderSignWebActivity;
import com.almerix.lender.module.webpage.LenderWebViewActivity;
import com.lanvano.idnbaselib.widget.signpad.SignaturePad;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class DebtBorrowerListActivityTest {

    @Rule
    public final LenderDriver driver = new LenderDriver();

    /**
     * Manual debt: a returning lender lends in a debt product; the borrower list offers its
     * loans, one borrower's risk assessment is looked at, another borrower is ticked and confirmed;
     * the contract is signed by hand and the order lends to the ticked borrower only.
     */
    @Test
    public void lendToTickedBorrowerSignedByHand() throws Exception {
        login("081300000311", verifiedLender("5000000"));
        Map<String, Object> product = product("P311", 90);
        product.put("financingProductType", "REDEEM_WITH_REPAYMENT");
        // A debt product's row on the home shows its terms.
        product.put("displayTermsAndTimePeriod", "Repaid over 90 days");
        // Debt products offer the loans' instalments, a page at a time.
        server().table("instalmentMatchMode").put("current", row("instalmentMatchMode", "MANUAL_INSTALMENT_MATCH", "supportPage", true));
        server().table("loans").put("L3111", row("productId", "P311", "name", "Andi", "loanAmount", "1000000", "riskScore", "A"));
        server().table("loans").put("L3112", row("productId", "P311", "name", "Sari", "loanAmount", "1000000", "riskScore", "B"));
        MainActivity main = LenderMoneyFixture.launchMain(driver);
        LenderMoneyFixture.tapProduct(driver, main, "Repaid over 90 days");
        LenderMoneyFixture.callBridge(driver.runUntilStarted(LenderWebViewActivity.class), "openLendingAmount", "P311");
        LendingAmountActivity lend = driver.runUntilStarted(LendingAmountActivity.class);
        // The amount can be typed once the balance and the product's limits have come in.
        TextView balance = lend.findViewById(R.id.tv_current_balance);
        driver.runUntil(() -> "5,000,000".contentEquals(balance.getText()), 10000);
        driver.runUntil(() -> org.robolectric.util.ReflectionHelpers.getField(lend, "minInvestAmount") != null, 10000);
        ((TextView) lend.findViewById(R.id.et_money)).setText("1500000");
        driver.tap(lend.findViewById(R.id.btn_select_the_borrowers));

        DebtBorrowerListActivity borrowers = driver.runUntilStarted(DebtBorrowerListActivity.class);
        ViewGroup list = borrowers.findViewById(R.id.rv_borrowers);
        driver.runUntil(() -> shows(list, "Andi"), 10000);
        driver.tap(rowShowing(list, "Andi").findViewById(R.id.tv_click_to_view));
        driver.runUntil(() -> ShadowDialog.getLatestDialog() != null
                && shows(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Risk level A"), 10000);
        ShadowDialog.getLatestDialog().dismiss();
        // The lender scrolls on to the next borrower.
        ((RecyclerView) list).scrollToPosition(2);
        driver.runUntil(() -> shows(list, "Sari"), 10000);
        driver.tap(rowShowing(list, "Sari").findViewById(R.id.cb_borrower));
        driver.tap(borrowers.findViewById(R.id.btn_confirm));

        // The signing page asks the app for the pad; the lender signs with two strokes.
        LenderSignWebActivity signing = driver.runUntilStarted(LenderSignWebActivity.class);
        Map<?, ?> order = (Map<?, ?>) server().table("orders").values().iterator().next();
        LenderMoneyFixture.callBridge(signing, "showSignPad", "{\"minStrokeCount\":2,\"businessId\":\"" + order.get("id") + "\",\"businessType\":\"FINANCING_ORDER\"}");
        Dialog pad = ShadowDialog.getLatestDialog();
        // A first stroke is wiped with Rewrite before the two that sign.
        stroke(pad.findViewById(R.id.sp_agreement));
        driver.tap(pad.findViewById(R.id.tv_rewrite));
        assertTrue(((SignaturePad) pad.findViewById(R.id.sp_agreement)).isEmpty());
        stroke(pad.findViewById(R.id.sp_agreement));
        stroke(pad.findViewById(R.id.sp_agreement));
        driver.tap(pad.findViewById(R.id.btn_confirm));

        driver.runUntilStarted(LenderOrdersActivity.class);
        assertEquals("IN_SERVICE", order.get("status"));
        assertEquals(order.get("id"), ((Map<?, ?>) server().table("loans").get("L3112")).get("orderId"));
        assertNull(((Map<?, ?>) server().table("loans").get("L3111")).get("orderId"));
        assertTrue(server().requests().contains("GET api/financing/invest/debt/getInstalmentBorrowerList"));
    }

    /** The borrower list is down when the screen opens; once it is back, a pull to refresh brings the borrowers in. */
    @Test
    public void pullToRefreshLoadsTheListAfterAFailedLoad() throws Exception {
        login("081300000312", verifiedLender("5000000"));
        Map<String, Object> product = product("P312", 90);
        product.put("financingProductType", "REDEEM_WITH_REPAYMENT");
        product.put("displayTermsAndTimePeriod", "Repaid over 90 days");
        server().table("instalmentMatchMode").put("current", row("instalmentMatchMode", "MANUAL_INSTALMENT_MATCH", "supportPage", true));
        server().table("loans").put("L3121", row("productId", "P312", "name", "Andi", "loanAmount", "1000000", "riskScore", "A"));
        String listPath = "api/financing/invest/debt/getInstalmentBorrowerList";
        server().table("outages").put(listPath, "borrower list down");
        MainActivity main = LenderMoneyFixture.launchMain(driver);
        LenderMoneyFixture.tapProduct(driver, main, "Repaid over 90 days");
        LenderMoneyFixture.callBridge(driver.runUntilStarted(LenderWebViewActivity.class), "openLendingAmount", "P312");
        LendingAmountActivity lend = driver.runUntilStarted(LendingAmountActivity.class);
        TextView balance = lend.findViewById(R.id.tv_current_balance);
        driver.runUntil(() -> "5,000,000".contentEquals(balance.getText()), 10000);
        driver.runUntil(() -> org.robolectric.util.ReflectionHelpers.getField(lend, "minInvestAmount") != null, 10000);
        ((TextView) lend.findViewById(R.id.et_money)).setText("1500000");
        driver.tap(lend.findViewById(R.id.btn_select_the_borrowers));

        DebtBorrowerListActivity borrowers = driver.runUntilStarted(DebtBorrowerListActivity.class);
        // The failed load has been answered once the screen's loading dialog is gone.
        driver.runUntil(() -> server().requests().contains("GET " + listPath)
                && !ShadowDialog.getLatestDialog().isShowing(), 10000);
        server().table("outages").clear();

        SwipeRefreshLayout refresh = borrowers.findViewById(R.id.swipe_refresh_layout);
        ((SwipeRefreshLayout.OnRefreshListener) org.robolectric.util.ReflectionHelpers.getField(refresh, "mListener")).onRefresh();
        ViewGroup list = borrowers.findViewById(R.id.rv_borrowers);
        driver.runUntil(() -> shows(list, "Andi"), 10000);
    }

    private static void stroke(View pad) {
        long now = SystemClock.uptimeMillis();
        pad.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        pad.dispatchTouchEvent(MotionEvent.obtain(now, now + 10, MotionEvent.ACTION_MOVE, 60, 40, 0));
        pad.dispatchTouchEvent(MotionEvent.obtain(now, now + 20, MotionEvent.ACTION_UP, 60, 40, 0));
    }
}
