package com.almerix.lender.module.setting;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.almerix.lender.LenderApp;
import com.almerix.lender.LenderDriver;
import com.almerix.lender.R;
import com.almerix.lender.module.maintab.MainActivity;
import com.ittianyu.bottomnavigationviewex.BottomNavigationViewEx;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {

    @Rule
    public final LenderDriver driver = new LenderDriver();

    /** From the Me tab the lender opens the settings and logs out, on the device and on the server. */
    @Test
    public void logoutFromSettings() throws Exception {
        LenderDriver.loggedIn("081299990000", "secret123");
        LenderApp.getInstance().openMain(driver.host());
        MainActivity main = driver.runUntilStarted(MainActivity.class);
        ((BottomNavigationViewEx) main.findViewById(R.id.bnv_tabs)).setSelectedItemId(R.id.bnv_my_profile);
        driver.runUntil(() -> main.findViewById(R.id.tv_setting) != null && main.findViewById(R.id.tv_setting).isShown(), 5000);
        driver.tap(main.findViewById(R.id.tv_setting));

        SettingActivity setting = driver.runUntilStarted(SettingActivity.class);
        assertTrue(setting.userSession.isLogin());
        driver.tap(setting.findViewById(R.id.bt_logout));
        driver.tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm));

        driver.runUntil(() -> !setting.userSession.isLogin(), 5000);
        assertFalse(LenderApp.getInstance().getUserSession().isLogin());
        // The server ended the session too.
        assertFalse(stub.backend.LendingServer.get().table("tokens").containsValue("081299990000"));
    }
}
