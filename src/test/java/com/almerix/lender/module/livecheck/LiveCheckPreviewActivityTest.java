package com.almerix.lender.module.livecheck;

import static com.almerix.lender.LenderMoneyFixture.product;
import static com.almerix.lender.LenderMoneyFixture.rowShowing;
import static com.almerix.lender.LenderMoneyFixture.server;
import static com.almerix.lender.LenderMoneyFixture.shows;
import static com.almerix.lender.LenderMoneyFixture.verifiedLender;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.view.ViewGroup;
import android.widget.EditText;

import com.almerix.lender.LenderDriver;
import com.almerix.lender.R;
import com.almerix.lender.module.account.LenderLoginAndRegisterActivity;
import com.almerix.lender.module.account.LoginByPasswordActivity;
import com.almerix.lender.module.maintab.MainActivity;
import com.almerix.lender.LenderApp;

import com.almerix.lender.LenderMoneyFixture;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class LiveCheckPreviewActivityTest {

    @Rule
    public final LenderDriver driver = new LenderDriver();

    /**
     * A lender who logged in and has no face check on file picks a product and is sent to the
     * face check; starting it asks the server for the vendor and its token, and the vendor's engine
     * (not on this machine) refuses to start, which the lender is told.
     */
    @Test
    public void faceCheckFromHome() throws Exception {
        Map<String, Object> lender = verifiedLender("0");
        lender.remove("livingInfo");
        lender.put("verificationStatus", "NOT_UPLOAD_LIVING_INFO");
        lender.put("password", "secret123");
        server().table("users").put("081300001101", lender);
        product("P1101", 30);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);

        LenderApp.getInstance().openMain(driver.host());
        MainActivity main = driver.runUntilStarted(MainActivity.class);
        ((com.ittianyu.bottomnavigationviewex.BottomNavigationViewEx) main.findViewById(R.id.bnv_tabs)).setSelectedItemId(R.id.bnv_my_assets);
        LenderLoginAndRegisterActivity entry = driver.runUntilStarted(LenderLoginAndRegisterActivity.class);
        ((EditText) entry.findViewById(R.id.et_phone_number)).setText("081300001101");
        driver.tap(entry.findViewById(R.id.cb_read_protocol));
        driver.tap(entry.findViewById(R.id.btn_next_step));
        LoginByPasswordActivity login = driver.runUntilStarted(LoginByPasswordActivity.class);
        ((EditText) login.findViewById(R.id.et_password)).setText("secret123");
        driver.tap(login.findViewById(R.id.btn_login));
        driver.runUntil(() -> login.userSession.isLogin(), 10000);

        ((com.ittianyu.bottomnavigationviewex.BottomNavigationViewEx) main.findViewById(R.id.bnv_tabs)).setSelectedItemId(R.id.bnv_home);
        LenderMoneyFixture.tapProduct(driver, main, "Fixed 30 days");

        LiveCheckPreviewActivity preview = driver.runUntilStarted(LiveCheckPreviewActivity.class);
        driver.tap(preview.findViewById(R.id.btn_start_recognition));

        driver.runUntil(() -> server().table("faceBizTokens").containsValue("081300001101"), 10000);
        driver.runUntil(() -> preview.getString(R.string.ec_live_auth_exception_tips_v5).equals(ShadowToast.getTextOfLatestToast()), 10000);
        assertEquals(null, lender.get("livingInfo"));
    }
}
