package com.almerix.lender.module.launch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.almerix.lender.LenderApp;
import com.almerix.lender.LenderDriver;
import com.almerix.lender.module.maintab.MainActivity;

import com.lanvano.easycash.net.dns.NetWorkOPTConfig;
import com.lanvano.easycash.utils.HeaderCacheHelper;
import com.lanvano.supertoolkit.resourcetools.SharedPreferenceUtils;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

import stub.backend.LendingServer;

@RunWith(RobolectricTestRunner.class)
public class LaunchActivityTest {

    @Rule
    public final LenderDriver driver = new LenderDriver();

    /**
     * The app's launcher, with the lender chosen last time, opens the lender; its launch
     * screen fetches its data and opens the home shell.
     */
    @Test
    public void launcherOpensLenderHomeShell() throws Exception {
        SharedPreferenceUtils.saveString(RuntimeEnvironment.getApplication(), "lastSdkType", "IDN_FIN");
        // Notifications were allowed before, so the launcher does not ask again.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.POST_NOTIFICATIONS);
        driver.launch();

        driver.runUntilStarted(MainActivity.class);

        assertEquals(Arrays.asList("EasyCashLaunchActivity", "LaunchActivity", "MainActivity"), driver.names().subList(1, 4));
        assertTrue(LendingServer.get().requests().contains("GET api/bottomTab"));
        driver.runUntil(() -> LendingServer.get().requests().contains("GET api/financing/invest/v3/home"), 10000);
    }

    /** The host hands its request headers in fresh when the borrower's header cache is off. */
    @Test
    public void opensWithBorrowerHeaderCacheOff() throws Exception {
        NetWorkOPTConfig config = new NetWorkOPTConfig();
        config.cacheCommonHeader = false;
        HeaderCacheHelper.getInstance().applyNetworkConfig(config);
        try {
            LenderApp.getInstance().openMain(driver.host());

            driver.runUntilStarted(MainActivity.class);
            driver.runUntil(() -> LendingServer.get().requests().contains("GET api/financing/invest/v3/home"), 10000);
        } finally {
            HeaderCacheHelper.getInstance().applyNetworkConfig(new NetWorkOPTConfig());
        }
    }
}
