package com.lanvano.easycash.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.recyclerview.widget.RecyclerView;

import com.lanvano.easycash.LoanTestSupport;
import com.lanvano.easycash.R;
import com.lanvano.easycash.fragment.EasyCashBillsSubFragment;
import com.lanvano.easycash.widget.bottomDialog.EasyCashBottomQuickRepayPayingDialog;
import com.lanvano.easycash.widght.EasycashSingleButtonDialog;
import com.lanvano.idnbaselib.utils.EcFormatUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.math.BigDecimal;

import stub.backend.HomeRoutes;

@RunWith(RobolectricTestRunner.class)
public class EasyCashRepaymentActivityTest {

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

    /** From the launcher's Bills tab: a virtual account for the first bill; the bank's transfer to it pays that bill, and the bills page shows the rest. */
    @Test
    public void theVirtualAccountOfAChannelRepaysTheSelectedBill() throws Exception {
        HomeRoutes.Instalment first = order.instalments.get(0);
        EasyCashRepaymentActivity page = support.openRepayment();
        assertTrue("the channels are listed", support.waitFor(
                () -> page.rvBankList.getAdapter() != null && page.rvBankList.getAdapter().getItemCount() >= 3, 10_000));

        page.rvBankList.measure(0, 0);
        page.rvBankList.layout(0, 0, 1000, 3000);
        RecyclerView.ViewHolder bca = page.rvBankList.findViewHolderForAdapterPosition(0);
        bca.itemView.findViewById(R.id.ll_repay_bank_card_item).performClick();
        assertTrue(support.waitFor(() -> !support.server.table("virtualAccounts").isEmpty(), 10_000));
        String number = support.server.table("virtualAccounts").keySet().iterator().next();
        assertTrue("the account number is shown", support.waitFor(() -> {
            page.rvBankList.layout(0, 0, 1000, 3000);
            return LoanTestSupport.showsText(page.rvBankList, EcFormatUtil.groupFourDigits(number).trim())
                    || LoanTestSupport.showsText(page.rvBankList, EcFormatUtil.groupFourDigits(number));
        }, 5_000));

        assertEquals(BigDecimal.ZERO, HomeRoutes.payVirtualAccount(support.server, number, first.amount()));
        assertEquals(0, first.unpaid().signum());

        EasyCashMainActivity main = support.start(EasyCashMainActivity.class,
                EasyCashMainActivity.IntentBuilder.with(RuntimeEnvironment.getApplication()).selectBillsTab().build());
        assertTrue("the bills page lists the two bills left", support.waitFor(() -> {
            EasyCashBillsSubFragment bills = LoanTestSupport.findFragment(main, EasyCashBillsSubFragment.class);
            RecyclerView list = bills == null ? null : ReflectionHelpers.getField(bills, "rvBills");
            return list != null && list.getAdapter() != null && list.getAdapter().getItemCount() == 2;
        }, 20_000));
    }

    /** A linked direct-debit account offers to pay the bill within its bank's limits. */
    @Test
    public void aLinkedQuickRepayAccountPaysTheBill() throws Exception {
        LoanTestSupport.linkDirectDebitAccount(support.server, support.mobile);
        EasyCashRepaymentActivity page = support.openRepayment();
        assertTrue("the linked account is listed", support.waitFor(
                () -> page.rvQuickRepay.getAdapter() != null && page.rvQuickRepay.getAdapter().getItemCount() == 1, 10_000));
        page.rvQuickRepay.measure(0, 0);
        page.rvQuickRepay.layout(0, 0, 1000, 1000);
        page.rvQuickRepay.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.btn_use).performClick();
        assertTrue("the amount to debit is asked", support.waitFor(
                () -> LoanTestSupport.dialog(EasyCashBottomQuickRepayPayingDialog.class) != null, 5_000));
    }

    /** Bills paid meanwhile (EasyCashResponseCode.HAVE_BILL_PAID_OFF) are told of, and the page closes. */
    @Test
    public void billsPaidMeanwhileCloseThePage() throws Exception {
        EasyCashRepaymentActivity page = support.openRepayment();
        assertTrue(support.waitFor(() -> page.rvBankList.getAdapter() != null && page.rvBankList.getAdapter().getItemCount() >= 3, 10_000));
        order.instalments.get(0).paid = order.instalments.get(0).amount();
        page.rvBankList.measure(0, 0);
        page.rvBankList.layout(0, 0, 1000, 3000);
        page.rvBankList.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.ll_repay_bank_card_item).performClick();
        assertTrue("the paid-off notice shows", support.waitFor(() -> LoanTestSupport.dialog(EasycashSingleButtonDialog.class) != null, 10_000));
        EasycashSingleButtonDialog notice = LoanTestSupport.dialog(EasycashSingleButtonDialog.class);
        assertEquals("The bills are paid off", ((android.widget.TextView) notice.findViewById(R.id.tv_content)).getText().toString());
        notice.findViewById(R.id.btn_ok).performClick();
        assertTrue(support.waitFor(page::isFinishing, 5_000));
    }
}
