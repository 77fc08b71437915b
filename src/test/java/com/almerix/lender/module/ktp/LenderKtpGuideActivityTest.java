package com.almerix.lender.module.ktp;

import static com.almerix.lender.LenderMoneyFixture.login;
import static com.almerix.lender.LenderMoneyFixture.product;
import static com.almerix.lender.LenderMoneyFixture.rowShowing;
import static com.almerix.lender.LenderMoneyFixture.server;
import static com.almerix.lender.LenderMoneyFixture.shows;
import static com.almerix.lender.LenderMoneyFixture.verifiedLender;

import android.view.View;
import android.view.ViewGroup;

import com.almerix.lender.LenderDriver;
import com.almerix.lender.LenderMoneyFixture;
import com.almerix.lender.R;
import com.almerix.lender.module.maintab.MainActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class LenderKtpGuideActivityTest {

    @Rule
    public final LenderDriver driver = new LenderDriver();

    /**
     * A lender without an identity on file picks a product and is sent to the KTP guide,
     * which offers the passport way where foreign lenders are served (a remote config); taking the
     * KTP photo opens the identity form.
     */
    @Test
    public void ktpGuideFromHome() throws Exception {
        Map<String, Object> lender = verifiedLender("0");
        lender.remove("identity");
        lender.put("verificationStatus", "UNVERIFIED");
        login("081300001001", lender);
        server().table("configs").put("app_config.support_foreigner_financing", "true");
        product("P1001", 30);
        MainActivity main = LenderMoneyFixture.openMain(driver);
        LenderMoneyFixture.tapProduct(driver, main, "Fixed 30 days");

        LenderKtpGuideActivity guide = driver.runUntilStarted(LenderKtpGuideActivity.class);
        driver.runUntil(() -> guide.findViewById(R.id.tv_foreigner).getVisibility() == View.VISIBLE, 10000);
        driver.tap(guide.findViewById(R.id.btn_take_photo));

        driver.runUntilStarted(SubmitKtpActivity.class);
    }
}
