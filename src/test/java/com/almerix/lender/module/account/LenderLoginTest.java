package com.almerix.lender.module.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.almerix.lender.LenderApp;
import com.almerix.lender.LenderDriver;
import com.almerix.lender.R;
import com.almerix.lender.module.maintab.MainActivity;
import com.ittianyu.bottomnavigationviewex.BottomNavigationViewEx;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import stub.backend.LendingServer;

@RunWith(RobolectricTestRunner.class)
public class LenderLoginTest {

    @Rule
    public final LenderDriver driver = new LenderDriver();

    /** A registered lender opens My assets, is sent to log in, and logs in with the password. */
    @Test
    public void loginWithPasswordFromAssetsTab() throws Exception {
        Map<String, Object> user = new ConcurrentHashMap<>();
        user.put("password", "secret123");
        user.put("name", "Budi");
        LendingServer.get().table("users").put("081234567890", user);

        LenderApp.getInstance().openMain(driver.host());
        MainActivity main = driver.runUntilStarted(MainActivity.class);
        ((BottomNavigationViewEx) main.findViewById(R.id.bnv_tabs)).setSelectedItemId(R.id.bnv_my_assets);

        LenderLoginAndRegisterActivity entry = driver.runUntilStarted(LenderLoginAndRegisterActivity.class);
        ((EditText) entry.findViewById(R.id.et_phone_number)).setText("081234567890");
        driver.tap(entry.findViewById(R.id.cb_read_protocol));
        driver.tap(entry.findViewById(R.id.btn_next_step));

        LoginByPasswordActivity login = driver.runUntilStarted(LoginByPasswordActivity.class);
        ((EditText) login.findViewById(R.id.et_password)).setText("secret123");
        driver.tap(login.findViewById(R.id.btn_login));

        driver.runUntil(() -> login.userSession.isLogin(), 10000);
        assertEquals("081234567890", LendingServer.get().table("tokens").get(login.userSession.getUserToken()));
        assertTrue(LendingServer.get().requests().contains("POST api/v2/user/union/login"));
    }
}
