package com.lanvano.easycash.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.hardware.biometrics.BiometricManager;
import android.view.View;

import com.lanvano.easycash.EasyCashApplication;
import com.lanvano.easycash.R;
import org.robolectric.RobolectricTestRunner;
import com.lanvano.easycash.activity.SettingActivity;
import com.lanvano.easycash.activity.SetupBiometricLoginActivity;
import com.lanvano.idnbaselib.utils.EcBiometricManager;
import com.lanvano.idnbaselib.utils.EcBiometricManagerTest;
import com.lanvano.idnbaselib.utils.TestAndroidKeyStore;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowBiometricManager;

import java.security.Security;
import java.util.Map;

import stub.backend.LendingServer;

/**
 * Fingerprint login on a device that offers it: turning it on and off from settings, and
 * logging in with it. The platform prompt is answered by the test.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = EasyCashApplication.class, shadows = EcBiometricManagerTest.PromptShadow.class)
public class BiometricLoginTest {

    private final AccountSession session = new AccountSession();
    private final AccountDriver driver = session.driver;
    private LendingServer server;

    @Before
    public void setUp() throws Exception {
        server = session.begin();
        Security.insertProviderAt(new TestAndroidKeyStore(), 1);
        ((ShadowBiometricManager) Shadow.extract(RuntimeEnvironment.getApplication()
                .getSystemService(BiometricManager.class))).setCanAuthenticate(true);
        server.table("configs").put("app_config.biometric_login_show_entrance", "true");
    }

    @After
    public void tearDown() {
        session.end();
        Security.removeProvider("AndroidKeyStore");
        TestAndroidKeyStore.KEYS.clear();
    }

    /** The settings switch enrols the fingerprint and the server's credential; a second tap turns it off. */
    @Test
    public void settingsSwitchTurnsFingerprintLoginOnAndOff() throws Exception {
        Map<String, Object> account = session.loggedIn("081298765432", "secret123");
        SettingActivity settings = session.openSettings();
        driver.until("the fingerprint row", () -> settings.findViewById(R.id.cl_biometric).getVisibility() == View.VISIBLE);

        driver.tap(settings.findViewById(R.id.iv_biometric_switch));
        SetupBiometricLoginActivity setup = driver.waitFor(SetupBiometricLoginActivity.class);
        driver.tap(setup.findViewById(R.id.btn_setup_biometric));
        EcBiometricManagerTest.PromptShadow.succeed();
        driver.until("the credential", () -> account.get("biometricCredential") != null);
        assertTrue(EcBiometricManager.hasBiometricCredential(setup, "081298765432"));

        setup.finish();
        driver.settle();
        driver.tap(settings.findViewById(R.id.iv_biometric_switch));
        driver.until("the local credential removed",
                () -> !EcBiometricManager.hasBiometricCredential(settings, "081298765432"));
        assertFalse(account.containsKey("biometricCredential"));
    }

    /** A number enrolled on this device is offered fingerprint login, which opens the main page. */
    @Test
    public void fingerprintLogsInAnEnrolledNumber() throws Exception {
        session.account("081298765432", "secret123");
        ECLoginAndRegisterV2Activity entry = driver.openLoginFromLauncher();
        String[] credential = new String[1];
        EcBiometricManager.showBiometricDialogForEncryption(entry, "081298765432", new EcBiometricManager.BiometricListener() {
            @Override
            public void onSuccess(String token) {
                credential[0] = token;
            }

            @Override
            public void onError(int code) {
            }
        });
        driver.idle();
        EcBiometricManagerTest.PromptShadow.succeed();
        driver.until("the enrolment", () -> credential[0] != null);
        ((Map<String, Object>) server.table("users").get("081298765432")).put("biometricCredential", credential[0]);

        driver.type(entry.etPhoneNumber, "081298765432");
        driver.tap(entry.cbReadProtocol);
        driver.tap(entry.cbAgreeReceivePromotions);
        driver.tap(entry.btnNextStep);
        ECLoginByBiometricActivity page = driver.waitFor(ECLoginByBiometricActivity.class);
        driver.tap(page.findViewById(R.id.btn_login_with_biometric));
        EcBiometricManagerTest.PromptShadow.succeed();

        driver.awaitMainPageAfter(page);
        assertEquals("081298765432", server.table("tokens").get(EasyCashApplication.getInstance().getUserSession().getUserToken()));
    }
}
