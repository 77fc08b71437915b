package com.lanvano.easycash.authentication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.lanvano.easycash.AuthUtils;
import com.lanvano.easycash.R;
import com.lanvano.easycash.authentication.bindbankcard.BindFirstCardWithTabAct;
import com.lanvano.easycash.authentication.bindbankcard.ECSearchBankActivity;
import com.lanvano.easycash.route.RouteCenter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.util.Map;

/**
 * The first bank account. The tabbed page (the default type) takes the name from the
 * profile, the bank from the search page and the number the user types; the server checks the
 * holder against the KTP name, and the bound account finishes the step.
 */
@RunWith(RobolectricTestRunner.class)
public class BindCardTest {

    @Test
    public void aBankAccountInTheKtpNameFinishesTheStep() {
        CreditFlow flow = new CreditFlow().login().steps(AuthUtils.AuthSteps.KTP, AuthUtils.AuthSteps.BIND_CARD,
                AuthUtils.AuthSteps.SUBMIT_CREDITS_APPLICATION);
        // The KTP is done (the progress bar shows it), in this name.
        flow.server.table("creditDone").put(flow.mobile, java.util.Collections.synchronizedSet(
                new java.util.LinkedHashSet<>(java.util.Arrays.asList(AuthUtils.AuthSteps.KTP))));
        ((Map<String, Object>) flow.server.table("users").get(flow.mobile)).put("name", "Siti Aminah");

        RouteCenter.openUrl(flow.home(), flow.server.baseUrl() + "native/auth");
        BindFirstCardWithTabAct page = flow.next(BindFirstCardWithTabAct.class);
        flow.until(() -> flow.count("GET api/idn/cashloan/queryBankAccount") > 0);
        // The bank tab's tip, its highlighted part from the server's copy.
        assertEquals("Choose the bank of your account. Savings accounts only",
                ((android.widget.TextView) page.findViewById(R.id.tv_wallet_tip)).getText().toString());

        CreditFlow.tap(page, R.id.agv_opening_bank);
        ECSearchBankActivity banks = flow.next(ECSearchBankActivity.class);
        flow.press(banks, "Bank Mandiri");
        ShadowActivity picked = shadowOf(banks);
        assertEquals(2001, picked.getResultCode());
        // The search page's result goes back to the bank page (which also asked for permissions).
        ShadowActivity.IntentForResult started;
        do {
            started = shadowOf(page).getNextStartedActivityForResult();
        } while (started.intent.getComponent() == null || !started.intent.getComponent().getClassName().equals(ECSearchBankActivity.class.getName()));
        shadowOf(page).receiveResult(started.intent, picked.getResultCode(), picked.getResultIntent());
        android.widget.TextView bank = page.findViewById(R.id.agv_opening_bank).findViewById(R.id.tv_content);
        assertEquals("Bank Mandiri", bank.getText().toString());
        // The chooser shows the picked bank; one button goes on, and the step bar has room.
        assertTrue(bank.isShown());
        assertFalse(page.findViewById(R.id.btn_next).isShown());
        assertTrue(page.findViewById(R.id.rv_auth).getHeight() > 0);

        CreditFlow.type(page, R.id.agv_bank_card_number, "1234567890");
        CreditFlow.tap(page, R.id.btn_next_step);

        flow.until(() -> String.valueOf(flow.server.table("creditDone").get(flow.mobile)).contains(String.valueOf(AuthUtils.AuthSteps.BIND_CARD)));
        Map<?, ?> account = (Map<?, ?>) flow.submitted().get("bankAccount");
        assertEquals("MANDIRI", account.get("bankCode"));
        assertEquals("1234567890", account.get("accountNumber"));
        assertTrue(flow.server.requests().contains("POST api/loan/uploadBindCardInfo"));
    }
}
