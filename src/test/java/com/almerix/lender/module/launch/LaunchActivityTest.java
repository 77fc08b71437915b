package com.almerix.lender.module.launch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.almerix.lender.LenderApp;
import com.almerix.lender.LenderDriver;
import com.almerix.lender.module.maintab.MainActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stub.backend.LendingServer;

@RunWith(RobolectricTestRunner.class)
public class LaunchActivityTest {

    @Rule
    public final LenderDriver driver = new LenderDriver();

    /** L1: the host opens the lender; the launch screen fetches its data and opens the home shell. */
    @Test
    public void openMainLaunchesHomeShell() throws Exception {
        LenderApp.getInstance().openMain(driver.host());

        MainActivity main = driver.runUntilStarted(MainActivity.class);

        assertEquals("LaunchActivity", driver.names().get(1));
        assertTrue(LendingServer.get().requests().contains("GET api/bottomTab"));
        driver.runUntil(() -> LendingServer.get().requests().contains("GET api/financing/invest/v3/home"), 10000);
    }
}
