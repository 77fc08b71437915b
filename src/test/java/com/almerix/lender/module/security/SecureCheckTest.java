package com.almerix.lender.module.security;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.EditText;

import com.almerix.lender.LenderApp;
import com.almerix.lender.LenderDriver;
import com.almerix.lender.R;
import com.almerix.lender.module.account.AccountSecurityActivity;
import com.almerix.lender.module.account.ChangePasswordActivity;
import com.almerix.lender.module.maintab.AuthHelper;
import com.almerix.lender.module.maintab.MainActivity;
import com.almerix.lender.module.profile.PersonalInformationActivity;
import com.ittianyu.bottomnavigationviewex.BottomNavigationViewEx;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Map;

import stub.backend.LendingServer;

@RunWith(RobolectricTestRunner.class)
public class SecureCheckTest {

    @Rule
    public final LenderDriver driver = new LenderDriver();

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** A password change the server guards with an identity and an SMS check; after the checks it goes through. */
    @Test
    public void passwordChangeAfterSmsCheck() throws Exception {
        String mobile = "081277770000";
        Map<String, Object> user = LenderDriver.loggedIn(mobile, "secret123");
        user.put("identityNumber", "3201012345678901");
        user.put("secureCheck", Arrays.asList("IDENTITY", "SMS_CODE"));
        LenderApp.getInstance().openMain(driver.host());
        MainActivity main = driver.runUntilStarted(MainActivity.class);
        driver.runUntil(() -> main.userSession.getUserInfo().hasPassword, 10000);
        // The profile opens the personal page once the lender's verified status has come in.
        driver.runUntil(() -> AuthHelper.isVerifiedOrInvested(main), 10000);
        ((BottomNavigationViewEx) main.findViewById(R.id.bnv_tabs)).setSelectedItemId(R.id.bnv_my_profile);
        driver.runUntil(() -> main.findViewById(R.id.cl_person_info) != null && main.findViewById(R.id.cl_person_info).isShown(), 5000);
        driver.tap(main.findViewById(R.id.cl_person_info));
        driver.tap(driver.runUntilStarted(PersonalInformationActivity.class).findViewById(R.id.tv_password_manager));
        driver.tap(driver.runUntilStarted(AccountSecurityActivity.class).findViewById(R.id.tv_change_login_password));

        ChangePasswordActivity change = driver.runUntilStarted(ChangePasswordActivity.class);
        type(change, R.id.et_old_password, "secret123");
        type(change, R.id.et_new_password, "better456");
        type(change, R.id.et_re_enter_new_password, "better456");
        driver.tap(change.findViewById(R.id.btn_set_new_password));

        SecureCheckIdNumActivity identity = driver.runUntilStarted(SecureCheckIdNumActivity.class);
        type(identity, R.id.et_identity_number, "3201012345678901");
        driver.tap(identity.findViewById(R.id.btn_confirm));

        SecureCheckOtpActivity otp = driver.runUntilStarted(SecureCheckOtpActivity.class);
        driver.tap(otp.findViewById(R.id.btn_get_verification_code));
        String key = "SECURE_" + 40000103 + ":" + mobile;
        // The code is sent, and the screen has its reply (confirm is ignored while its loading dialog shows).
        driver.runUntil(() -> LendingServer.get().table("otps").get(key) != null && !otp.isDialogShowing(), 10000);
        type(otp, R.id.et_verification_code, (String) LendingServer.get().table("otps").get(key));
        driver.tap(otp.findViewById(R.id.btn_confirm));
        driver.runUntil(otp::isFinishing, 10000);

        driver.tap(change.findViewById(R.id.btn_set_new_password));
        driver.runUntil(() -> "better456".equals(user.get("password")), 5000);
        assertEquals("better456", user.get("password"));
    }
}
