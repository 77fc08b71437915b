/*
 * Stores and recovers a per-phone-number token behind a strong-biometric prompt. For enrollment, a
 * cipher from CryptographyManager under "default_key" goes into a BiometricPrompt CryptoObject.
 * After the user authenticates, a new token is encrypted with that cipher, and its ciphertext and
 * IV are saved asynchronously into a Gson-serialized map in shared preferences, keyed by the
 * Base64 phone number. The plain token then goes to the listener. For login, the saved wrapper's
 * IV rebuilds a decryption cipher, and the same prompt unlocks it to recover the token. Listener
 * error codes: 1-6 are translated prompt errors, 7 means no cipher, 8 no CryptoObject, 9 an empty
 * token, 10 a rejected attempt and 11 an exception.
 */
package com.lanvano.idnbaselib.utils;

import android.app.Activity;
import android.os.Build;
import android.text.TextUtils;
import android.util.Base64;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.biometric.BiometricManager;
import androidx.biometric.BiometricPrompt;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lanvano.idnbaselib.R;
import com.lanvano.idnbaselib.model.CiphertextWrapper;
import com.lanvano.supertoolkit.customtools.CollectionUtils;
import com.lanvano.supertoolkit.resourcetools.DeviceUtils;
import com.lanvano.supertoolkit.resourcetools.SharedPreferenceUtils;
import com.caldevio.android.bananalibrary.infrastructure.BaseActivity;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;

import javax.crypto.Cipher;

public class EcBiometricManager {

    public interface BiometricListener {
        void onSuccess(String token);

        void onError(int errorCode);
    }


    /**
     * ciphertextWrapper must be non-null, normally the result of getBiometricCiphertextWrapper for
     * the same phone number, because its fields are read without a check.
     */
    public static void showBiometricDialogForDecryption(BaseActivity baseActivity, CiphertextWrapper ciphertextWrapper, @NonNull BiometricListener listener) {
        // Below API 28 the method returns without calling the listener, so callers should check
        // getBiometricStatus first.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            return;
        }
        // The decryption cipher must be initialised with the IV saved next to the ciphertext, and
        // under the same key alias used for encryption, or doFinal fails later.
        Cipher cipherForDecryption = CryptographyManager.getCipherForDecryption("default_key", ciphertextWrapper.initializationVector);
        if (cipherForDecryption == null) {
            listener.onError(7);
            return;
        }
        // The cipher is usable only after the user authenticates through the CryptoObject, so
        // decryption happens in the prompt callback rather than here.
        getBiometricPromptForDecryption(baseActivity, ciphertextWrapper.ciphertext, listener).authenticate(new BiometricPrompt.PromptInfo.Builder().setTitle(baseActivity.getString(R.string.ec_fingerprint_verification)).setDescription(baseActivity.getString(R.string.ec_touch_fingerprint_sensor)).setNegativeButtonText(baseActivity.getString(R.string.ec_cancel)).build(), new BiometricPrompt.CryptoObject(cipherForDecryption));
    }

    /**
     * Creates a new token, stores it encrypted under phoneNumber, and passes the plain token to
     * onSuccess.
     */
    public static void showBiometricDialogForEncryption(BaseActivity baseActivity, String phoneNumber, @NonNull BiometricListener listener) {
        // As with decryption, a device below API 28 gets no listener call at all.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            return;
        }
        // The "default_key" alias must match the one passed to getCipherForDecryption, or saved
        // credentials can't be read back.
        Cipher cipherForEncryption = CryptographyManager.getCipherForEncryption("default_key");
        if (cipherForEncryption == null) {
            listener.onError(7);
            return;
        }
        BiometricPrompt.PromptInfo info = new BiometricPrompt.PromptInfo.Builder().setTitle(baseActivity.getString(R.string.ec_fingerprint_verification)).setDescription(baseActivity.getString(R.string.ec_touch_fingerprint_sensor)).setNegativeButtonText(baseActivity.getString(R.string.ec_cancel)).build();
        BiometricPrompt biometricPromptForEncryption = getBiometricPromptForEncryption(baseActivity, phoneNumber, listener);
        try {
            // Exceptions thrown while starting the prompt are reported as code 11 rather than
            // propagated.
            biometricPromptForEncryption.authenticate(info, new BiometricPrompt.CryptoObject(cipherForEncryption));
        } catch (Exception e) {
            listener.onError(11);
        }
    }

    
    /**
     * storedCiphertext is decrypted and decoded as UTF-8 before being passed to onSuccess.
     */
    private static BiometricPrompt getBiometricPromptForDecryption(BaseActivity baseActivity, byte[] storedCiphertext, @NonNull BiometricListener listener) {
        // Callbacks run on the main executor, so listener methods are always invoked on the UI
        // thread.
        return new BiometricPrompt(baseActivity, ContextCompat.getMainExecutor(baseActivity), new BiometricPrompt.AuthenticationCallback() {

            @Override
            public void onAuthenticationSucceeded(@NonNull BiometricPrompt.AuthenticationResult authenticationResult) {
                super.onAuthenticationSucceeded(authenticationResult);
                // With a CryptoObject passed to authenticate, a null result here is reported as 8.
                BiometricPrompt.CryptoObject cryptoObject = authenticationResult.getCryptoObject();
                if (cryptoObject == null) {
                    listener.onError(8);
                    return;
                }
                Cipher cipher = cryptoObject.getCipher();
                if (cipher == null) {
                    listener.onError(7);
                    return;
                }
                try {
                    // Decodes as UTF-8 to mirror the UTF-8 encoding used when the token was
                    // encrypted.
                    listener.onSuccess(new String(cipher.doFinal(storedCiphertext), StandardCharsets.UTF_8));
                } catch (Exception e) {
                    listener.onError(11);
                }
            }


            @Override
            public void onAuthenticationError(int errorCode, @NonNull CharSequence errString) {
                super.onAuthenticationError(errorCode, errString);
                // Final prompt errors such as cancel or lockout end the prompt and reach the
                // listener as codes 1-6.
                listener.onError(EcBiometricManager.translateAuthErrorCode(errorCode));
            }


            @Override
            public void onAuthenticationFailed() {
                super.onAuthenticationFailed();
                // BiometricPrompt calls this for each unrecognised biometric while the prompt
                // stays open, so the listener may get 10 several times before a final success or
                // error.
                listener.onError(10);
            }
        });
    }

    
    private static BiometricPrompt getBiometricPromptForEncryption(BaseActivity baseActivity, String phoneNumber, @NonNull BiometricListener listener) {
        return new BiometricPrompt(baseActivity, ContextCompat.getMainExecutor(baseActivity), new BiometricPrompt.AuthenticationCallback() {

            @Override
            public void onAuthenticationSucceeded(@NonNull BiometricPrompt.AuthenticationResult authenticationResult) {
                super.onAuthenticationSucceeded(authenticationResult);
                BiometricPrompt.CryptoObject cryptoObject = authenticationResult.getCryptoObject();
                if (cryptoObject == null) {
                    listener.onError(8);
                    return;
                }
                Cipher cipher = cryptoObject.getCipher();
                if (cipher == null) {
                    listener.onError(7);
                    return;
                }

                try {
                    // The input mixes device UUID, phone number and current milliseconds, so each
                    // enrollment feeds a different value to getEncryptionString.
                    String encryptionString = CryptographyManager.getEncryptionString(DeviceUtils.getDeviceUuid(baseActivity) + phoneNumber + System.currentTimeMillis());
                    if (TextUtils.isEmpty(encryptionString)) {
                        // An empty token is rejected with 9 before anything is encrypted or
                        // stored.
                        listener.onError(9);
                        return;
                    }

                    // The ciphertext is persisted on an IO thread, so onSuccess may run before the
                    // preference write finishes. The token is encoded as UTF-8, which matches the
                    // decryption path.
                    EcBiometricManager.saveCredential(cipher, cipher.doFinal(encryptionString.getBytes(StandardCharsets.UTF_8)), baseActivity, phoneNumber);
                    listener.onSuccess(encryptionString);

                } catch (Exception e) {
                    listener.onError(11);
                }
            }


            @Override
            public void onAuthenticationError(int errorCode, @NonNull CharSequence errString) {
                super.onAuthenticationError(errorCode, errString);
                listener.onError(EcBiometricManager.translateAuthErrorCode(errorCode));
            }


            @Override
            public void onAuthenticationFailed() {
                super.onAuthenticationFailed();
                listener.onError(10);
            }
        });
    }

    /**
     * Package-level entry point that forwards to persistCiphertext.
     */
    static void saveCredential(Cipher cipher, byte[] ciphertext, Activity activity, String phoneNumber) {
        persistCiphertext(cipher, ciphertext, activity, phoneNumber);
    }

    /**
     * Package-level wrapper so the anonymous callbacks can translate codes through
     * translateAuthError.
     */
    static int translateAuthErrorCode(int errorCode) {
        return translateAuthError(errorCode);
    }

    
    // Maps BiometricPrompt error codes to the app's own listener error codes.
    private static int translateAuthError(int errorCode) {
        // Timeout becomes 2. Lockout and permanent lockout become 3. User cancel and negative
        // button become 4. No biometrics becomes 5. No device credential becomes 6. Any other code
        // becomes 1.
        if (errorCode != BiometricPrompt.ERROR_TIMEOUT) {
            if (errorCode == BiometricPrompt.ERROR_LOCKOUT) {
                return 3;
            }
            if (errorCode != BiometricPrompt.ERROR_LOCKOUT_PERMANENT) {
                if (errorCode != BiometricPrompt.ERROR_USER_CANCELED) {
                    if (errorCode == BiometricPrompt.ERROR_NO_BIOMETRICS) {
                        return 5;
                    }
                    if (errorCode != BiometricPrompt.ERROR_NEGATIVE_BUTTON) {
                        return errorCode != BiometricPrompt.ERROR_NO_DEVICE_CREDENTIAL ? 1 : 6;
                    }
                    return 4;
                }
                return 4;
            }
            return 3;
        }
        return 2;
    }


    /**
     * Any non-SUCCESS status, including OS_TOO_LOW below API 28, gives false.
     */
    public static boolean isBiometricAvailable(FragmentActivity fragmentActivity) {
        return "SUCCESS".equals(getBiometricStatus(fragmentActivity));
    }

    /**
     * Only BIOMETRIC_STRONG is checked, as CryptoObject use requires. Each result is named after
     * its BiometricManager code, and any other code gives "UNKNOWN".
     */
    public static String getBiometricStatus(FragmentActivity fragmentActivity) {
        // Checked first because the dialog methods themselves do nothing below API 28.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            return "OS_TOO_LOW";
        }
        int canAuthenticate = BiometricManager.from(fragmentActivity).canAuthenticate(BiometricManager.Authenticators.BIOMETRIC_STRONG);
        if (canAuthenticate == BiometricManager.BIOMETRIC_SUCCESS) {
            return "SUCCESS";
        }
        if (canAuthenticate != BiometricManager.BIOMETRIC_ERROR_HW_UNAVAILABLE) {
            if (canAuthenticate != BiometricManager.BIOMETRIC_ERROR_NONE_ENROLLED) {
                return canAuthenticate != BiometricManager.BIOMETRIC_ERROR_NO_HARDWARE
                        ? canAuthenticate != BiometricManager.BIOMETRIC_ERROR_SECURITY_UPDATE_REQUIRED ? "UNKNOWN" : "SECURITY_UPDATE_REQUIRED"
                        : "NO_HARDWARE";
            }
            return "NONE_ENROLLED";
        }
        return "HW_UNAVAILABLE";
    }


    /**
     * Only checks that an entry exists. It does not check that the entry can still be decrypted.
     */
    public static boolean hasBiometricCredential(final BaseActivity baseActivity, String phoneNumber) {
        return getBiometricCiphertextWrapper(baseActivity, phoneNumber) != null;
    }

    /**
     * Returns null for an empty phone number, an empty store, or no entry under that number's key.
     */
    @Nullable
    public static CiphertextWrapper getBiometricCiphertextWrapper(final BaseActivity baseActivity, String phoneNumber) {
        if (TextUtils.isEmpty(phoneNumber)) {
            return null;
        }
        HashMap<String, CiphertextWrapper> loadCredentialMap = loadCredentialMap(baseActivity);
        if (CollectionUtils.isEmpty(loadCredentialMap)) {
            return null;
        }
        // The key must be encoded exactly as in persistCiphertext and removeBiometricCredential:
        // default-charset bytes, NO_WRAP. For example "0812" gives "MDgxMg==".
        return loadCredentialMap.get(Base64.encodeToString(phoneNumber.getBytes(), Base64.NO_WRAP));
    }

    /**
     * Reads the whole map from preferences, defaulting to "{}" when nothing is stored. A null Gson
     * result becomes an empty mutable map, so callers can put into it without a check.
     */
    private static HashMap<String, CiphertextWrapper> loadCredentialMap(Activity activity) {
        HashMap<String, CiphertextWrapper> hashMap = (HashMap<String, CiphertextWrapper>) new Gson().fromJson(SharedPreferenceUtils.getString2(activity, "sp_biometric_login_credentials_with_phone", "{}"), new TypeToken<HashMap<String, CiphertextWrapper>>() {
        }.getType());
        return hashMap == null ? new HashMap<>() : hashMap;
    }


    /**
     * Read-modify-write of the whole map: one entry is removed and all remaining entries are
     * written back.
     */
    public static void removeBiometricCredential(final BaseActivity baseActivity, String phoneNumber) {
        if (TextUtils.isEmpty(phoneNumber)) {
            return;
        }
        HashMap<String, CiphertextWrapper> loadCredentialMap = loadCredentialMap(baseActivity);
        // When nothing is stored, returns without writing.
        if (CollectionUtils.isEmpty(loadCredentialMap)) {
            return;
        }
        loadCredentialMap.remove(Base64.encodeToString(phoneNumber.getBytes(), Base64.NO_WRAP));
        SharedPreferenceUtils.saveString(baseActivity, "sp_biometric_login_credentials_with_phone", new Gson().toJson(loadCredentialMap));
    }

    
    /**
     * An empty phone number stores nothing, which matches the empty-number null result in
     * getBiometricCiphertextWrapper.
     */
    private static void persistCiphertext(final Cipher cipher, final byte[] ciphertext, final Activity activity, final String phoneNumber) {
        if (TextUtils.isEmpty(phoneNumber)) {
            return;
        }
        // The load, update and save run on an RxJava IO thread, so the caller returns before the
        // credential is written.
        Observable.create(emitter -> {
            CiphertextWrapper ciphertextWrapper = new CiphertextWrapper();
            ciphertextWrapper.ciphertext = ciphertext;
            // The IV is read from the cipher used for encryption. The decryption cipher needs it
            // to be rebuilt.
            ciphertextWrapper.initializationVector = cipher.getIV();

            HashMap<String, CiphertextWrapper> loadCredentialMap = loadCredentialMap(activity);
            // Replaces any earlier credential for the same number, so re-enrolling overwrites the
            // old token.
            loadCredentialMap.put(Base64.encodeToString(phoneNumber.getBytes(), Base64.NO_WRAP), ciphertextWrapper);
            SharedPreferenceUtils.saveString(activity, "sp_biometric_login_credentials_with_phone", new Gson().toJson(loadCredentialMap));
        })
                .subscribeOn(Schedulers.io()).subscribe();
    }
}
