package com.almerix.lender.module.sign;

import static com.almerix.lender.LenderMoneyFixture.login;
import static com.almerix.lender.LenderMoneyFixture.product;
import static com.almerix.lender.LenderMoneyFixture.rowShowing;
import static com.almerix.lender.LenderMoneyFixture.server;
import static com.almerix.lender.LenderMoneyFixture.shows;
import static com.almerix.lender.LenderMoneyFixture.signOnProviderPage;
import static com.almerix.lender.LenderMoneyFixture.verifiedLender;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import android.view.ViewGroup;

import com.almerix.lender.LenderDriver;
import com.almerix.lender.LenderMoneyFixture;
import org.robolectric.RobolectricTestRunner;
import com.almerix.lender.R;
import com.almerix.lender.module.common.UserVerificationStatusEnum;
import com.almerix.lender.module.maintab.MainActivity;
import com.almerix.lender.widget.LenderAuthGeneralView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;

import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class LenderSignTest {

    @Rule
    public final LenderDriver driver = new LenderDriver();

    /**
     * A lender whose last step is the service agreement picks a product; the check sends the
     * lender to register a PrivyID and sign; once the provider's page is signed the lender is
     * verified.
     */
    @Test
    public void signServiceAgreementFromHome() throws Exception {
        Map<String, Object> lender = verifiedLender("0");
        lender.remove("serviceAgreement");
        lender.put("verificationStatus", "SERVICE_AGREEMENT");
        login("081300000401", lender);
        product("P401", 30);
        MainActivity main = LenderMoneyFixture.openMain(driver);
        LenderMoneyFixture.tapProduct(driver, main, "Fixed 30 days");

        LenderQuickRegisterPrivyIdActivity register = driver.runUntilStarted(LenderQuickRegisterPrivyIdActivity.class);
        ((LenderAuthGeneralView) register.findViewById(R.id.lagv_email)).setInputText("budi@mail.example");
        driver.runUntil(() -> register.findViewById(R.id.btn_goto_sign).isEnabled(), 10000);
        driver.tap(register.findViewById(R.id.btn_goto_sign));

        LenderSignWebActivity signing = driver.runUntilStarted(LenderSignWebActivity.class);
        signOnProviderPage("081300000401");
        driver.runUntil(signing::isFinishing, 15000);

        assertEquals("VERIFIED", lender.get("verificationStatus"));
        assertNotNull(lender.get("privyId"));
        assertEquals(UserVerificationStatusEnum.VERIFIED, main.userSession.getUserInfo().verificationStatus);
    }

    /**
     * The server asks for a selfie before signing, and its answer comes after the lender has typed
     * the email and the agreement box is ticked: the sign button stays off until the selfie is in.
     */
    @Test
    public void signWaitsForSelfieAskedAfterEmailTyped() throws Exception {
        Map<String, Object> lender = verifiedLender("0");
        lender.remove("serviceAgreement");
        lender.put("verificationStatus", "SERVICE_AGREEMENT");
        login("081300000402", lender);
        product("P402", 30);
        java.util.concurrent.CountDownLatch typed = new java.util.concurrent.CountDownLatch(1);
        server().route("api/financing/invest/checkExistLivingInfo", request -> {
            try {
                typed.await(20, java.util.concurrent.TimeUnit.SECONDS);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            com.google.gson.JsonObject body = new com.google.gson.JsonObject();
            body.addProperty("needUploadLivingInfo", true);
            return body;
        });
        MainActivity main = LenderMoneyFixture.openMain(driver);
        LenderMoneyFixture.tapProduct(driver, main, "Fixed 30 days");

        LenderQuickRegisterPrivyIdActivity register = driver.runUntilStarted(LenderQuickRegisterPrivyIdActivity.class);
        driver.runUntil(() -> ((android.widget.CheckBox) register.findViewById(R.id.cb_read_protocol)).isChecked(), 10000);
        ((LenderAuthGeneralView) register.findViewById(R.id.lagv_email)).setInputText("budi@mail.example");
        typed.countDown();
        driver.runUntil(() -> register.findViewById(R.id.tv_selfie).isShown(), 10000);

        assertFalse(register.findViewById(R.id.btn_goto_sign).isEnabled());
    }
}
