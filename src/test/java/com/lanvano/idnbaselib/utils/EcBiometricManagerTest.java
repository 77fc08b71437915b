package com.lanvano.idnbaselib.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.hardware.biometrics.BiometricManager;
import android.hardware.biometrics.BiometricPrompt;
import android.os.Bundle;
import android.os.CancellationSignal;
import android.os.Looper;

import com.caldevio.android.bananalibrary.infrastructure.BaseActivity;
import com.lanvano.idnbaselib.model.CiphertextWrapper;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowBiometricManager;

import java.security.Security;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

/** Biometric secret: a token sealed behind a biometric prompt and opened again by the next one. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = EcBiometricManagerTest.PromptShadow.class)
public class EcBiometricManagerTest {

    /** The platform prompt, answered by the test; unlike Robolectric's own, it hands the CryptoObject back on success. */
    @Implements(BiometricPrompt.class)
    public static class PromptShadow {
        static BiometricPrompt.CryptoObject crypto;
        static Executor executor;
        static BiometricPrompt.AuthenticationCallback callback;

        @Implementation
        protected void authenticate(BiometricPrompt.CryptoObject crypto, CancellationSignal cancel,
                                    Executor executor, BiometricPrompt.AuthenticationCallback callback) {
            PromptShadow.crypto = crypto;
            PromptShadow.executor = executor;
            PromptShadow.callback = callback;
        }

        public static void succeed() {
            BiometricPrompt.AuthenticationResult result = ReflectionHelpers.callConstructor(BiometricPrompt.AuthenticationResult.class,
                    ReflectionHelpers.ClassParameter.from(BiometricPrompt.CryptoObject.class, crypto),
                    ReflectionHelpers.ClassParameter.from(int.class, BiometricPrompt.AUTHENTICATION_RESULT_TYPE_BIOMETRIC));
            executor.execute(() -> callback.onAuthenticationSucceeded(result));
        }

        static void failOnce() {
            executor.execute(() -> callback.onAuthenticationFailed());
        }

        static void error(int code) {
            executor.execute(() -> callback.onAuthenticationError(code, "error"));
        }
    }

    public static class Host extends BaseActivity {
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light);
            super.onCreate(savedInstanceState);
        }
    }

    private static class Result implements EcBiometricManager.BiometricListener {
        final List<String> tokens = new ArrayList<>();
        final List<Integer> errors = new ArrayList<>();

        @Override
        public void onSuccess(String str) {
            tokens.add(str);
        }

        @Override
        public void onError(int i) {
            errors.add(i);
        }
    }

    private Host activity;

    @Before
    public void setUp() {
        Context context = RuntimeEnvironment.getApplication();
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
        Security.insertProviderAt(new TestAndroidKeyStore(), 1);
        ((ShadowBiometricManager) Shadow.extract(context.getSystemService(BiometricManager.class))).setCanAuthenticate(true);
        activity = Robolectric.buildActivity(Host.class).setup().get();
    }

    @After
    public void tearDown() {
        Security.removeProvider("AndroidKeyStore");
        TestAndroidKeyStore.KEYS.clear();
        RxJavaPlugins.reset();
    }

    private void idle() {
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aTokenSealedAtEnrolmentIsOpenedAtTheNextLogin() {
        assertTrue(EcBiometricManager.isBiometricAvailable(activity));
        Result enrol = new Result();
        EcBiometricManager.showBiometricDialogForEncryption(activity, "081234567890", enrol);
        idle();
        PromptShadow.succeed();
        idle();

        assertEquals(1, enrol.tokens.size());
        assertTrue(EcBiometricManager.hasBiometricCredential(activity, "081234567890"));
        assertFalse(EcBiometricManager.hasBiometricCredential(activity, "089999999999"));

        CiphertextWrapper stored = EcBiometricManager.getBiometricCiphertextWrapper(activity, "081234567890");
        assertNotNull(stored);
        Result login = new Result();
        EcBiometricManager.showBiometricDialogForDecryption(activity, stored, login);
        idle();
        PromptShadow.succeed();
        idle();

        assertEquals(enrol.tokens, login.tokens);

        EcBiometricManager.removeBiometricCredential(activity, "081234567890");
        assertFalse(EcBiometricManager.hasBiometricCredential(activity, "081234567890"));
    }

    @Test
    public void promptErrorsReachTheListenerAsTheAppsCodes() {
        Result cancelled = new Result();
        EcBiometricManager.showBiometricDialogForEncryption(activity, "081234567890", cancelled);
        idle();
        PromptShadow.failOnce();
        idle();
        PromptShadow.error(BiometricManager.BIOMETRIC_ERROR_NONE_ENROLLED);
        idle();

        assertEquals(List.of(10, 5), cancelled.errors);
        assertFalse(EcBiometricManager.hasBiometricCredential(activity, "081234567890"));
    }

    @Test
    public void withoutAKeyStoreNoPromptIsShown() {
        Security.removeProvider("AndroidKeyStore");
        Result result = new Result();

        EcBiometricManager.showBiometricDialogForEncryption(activity, "081234567890", result);

        assertEquals(List.of(7), result.errors);
    }

    @Test
    public void statusFollowsWhatTheDeviceOffers() {
        ((ShadowBiometricManager) Shadow.extract(activity.getSystemService(BiometricManager.class))).setCanAuthenticate(false);

        assertEquals("NO_HARDWARE", EcBiometricManager.getBiometricStatus(activity));
        assertFalse(EcBiometricManager.isBiometricAvailable(activity));
    }
}
