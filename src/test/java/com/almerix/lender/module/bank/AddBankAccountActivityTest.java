package com.almerix.lender.module.bank;

import static com.almerix.lender.LenderMoneyFixture.login;
import static com.almerix.lender.LenderMoneyFixture.product;
import static com.almerix.lender.LenderMoneyFixture.row;
import static com.almerix.lender.LenderMoneyFixture.rowShowing;
import static com.almerix.lender.LenderMoneyFixture.server;
import static com.almerix.lender.LenderMoneyFixture.shows;
import static com.almerix.lender.LenderMoneyFixture.verifiedLender;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.almerix.lender.LenderDriver;
import com.almerix.lender.LenderMoneyFixture;
import com.almerix.lender.R;
import com.almerix.lender.module.maintab.MainActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class AddBankAccountActivityTest {

    @Rule
    public final LenderDriver driver = new LenderDriver();

    /**
     * A lender without a bank card picks a product and is sent to add one; the bank holds the
     * account in a shorter name than the KTP's, so the lender confirms both names before the card
     * is bound.
     */
    @Test
    public void addBankCardFromHome() throws Exception {
        Map<String, Object> lender = verifiedLender("0");
        lender.remove("bankAccount");
        lender.put("verificationStatus", "NOT_BIND_CARD");
        login("081300000901", lender);
        server().table("banks").put("BCA", row("bankName", "Bank BCA", "accounts", row("1234500001", "BUDI S")));
        server().table("banks").put("BNI", row("bankName", "Bank BNI"));
        product("P901", 30);
        MainActivity main = LenderMoneyFixture.openMain(driver);
        LenderMoneyFixture.tapProduct(driver, main, "Fixed 30 days");

        AddBankAccountActivity add = driver.runUntilStarted(AddBankAccountActivity.class);
        driver.runUntil(() -> shows(add.findViewById(R.id.tv_name), "Budi Santoso"), 10000);
        driver.tap(add.findViewById(R.id.tv_bank_name));
        SearchBankActivity search = driver.runUntilStarted(SearchBankActivity.class);
        ViewGroup banks = search.findViewById(R.id.rv_bank);
        driver.runUntil(() -> shows(banks, "Bank BNI"), 10000);
        driver.tap(rowShowing(banks, "Bank BCA"));
        shadowOf(add).receiveResult(search.getIntent(), shadowOf(search).getResultCode(), shadowOf(search).getResultIntent());
        ((EditText) add.findViewById(R.id.et_number)).setText("1234500001");
        driver.tap(add.findViewById(R.id.btn_add));

        driver.runUntil(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm_information) != null, 10000);
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals("BUDI S", ((TextView) confirm.findViewById(R.id.tv_bank_account_name)).getText().toString());
        assertEquals("Budi Santoso", ((TextView) confirm.findViewById(R.id.tv_ktp_name)).getText().toString());
        driver.tap(confirm.findViewById(R.id.tv_confirm_information));

        driver.runUntil(add::isFinishing, 10000);
        assertEquals("1234500001", ((Map<?, ?>) lender.get("bankAccount")).get("accountNumber"));
        assertEquals("VERIFIED", lender.get("verificationStatus"));
    }
}
