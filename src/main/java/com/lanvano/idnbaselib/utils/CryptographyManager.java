/*
 * Builds AES/CBC/PKCS7 ciphers. getEncryptionString makes a 256-bit key inside the call and
 * returns only the Base64 ciphertext. The keystore methods fetch or create an AndroidKeyStore key
 * under the given alias. From that key they build an encrypting cipher, whose random IV the caller
 * reads via getIV, or a decrypting cipher that needs that same IV. Failures are logged and give
 * null.
 */
package com.lanvano.idnbaselib.utils;

import android.os.Build;
import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyProperties;
import android.util.Base64;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import com.lanvano.supertoolkit.customtools.Logger;

import java.security.KeyStore;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;
import javax.crypto.spec.IvParameterSpec;

/**
 * ### 针对6.0以上加密的工具类
 * 调用时传入keyStore 的 KEY值，解密时还需传入初始向量
 */
public class CryptographyManager {

    @Nullable
    public static String getEncryptionString(String originEncryptData){
        KeyGenerator keyGenerator;
        String encrypted;
        try {
            keyGenerator = KeyGenerator.getInstance("AES");
            // 256-bit AES key, created by this call and not returned.
            int keySize = 256;
            keyGenerator.init(keySize);
            SecretKey secretKey = keyGenerator.generateKey();
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS7Padding");
            // No IV is given, so the cipher picks a random one.
            cipher.init(Cipher.ENCRYPT_MODE, secretKey);
            byte[] bytes = cipher.doFinal(originEncryptData.getBytes());
            // NO_WRAP keeps the Base64 output on one line.
            encrypted = Base64.encodeToString(bytes, Base64.NO_WRAP);
        } catch (Exception e){
            e.printStackTrace();
            return null;
        }
        return encrypted;
    }

    /**
     * 获取用于加密的Cipher，失败时返回 null
     *秘钥算法为AES类型的
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    @Nullable
    public static Cipher getCipherForEncryption(String keyStoreKey) {
        // If getSecretKey returned null, init throws, and the catch returns null.
        Cipher cipher = null;
        try {
            SecretKey secretKey = getSecretKey(keyStoreKey);
            cipher = Cipher.getInstance(
                    KeyProperties.KEY_ALGORITHM_AES + "/" +
                            KeyProperties.BLOCK_MODE_CBC + "/" +
                            KeyProperties.ENCRYPTION_PADDING_PKCS7);
             /*
            获取到对称加密密钥后，开始初始化一个用于加密的Cipher
             */
            cipher.init(Cipher.ENCRYPT_MODE, secretKey);
        } catch (Exception e) {
            Logger.getInstance().log("initCipher-e=" + e.getMessage());
            return null;
        }

        return cipher;
    }

    /**
     * 获取到对称加密密钥后，根据传入的initializationVector去初始化解密密钥，进行解密
     *秘钥算法为AES类型的
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    @Nullable
    public static Cipher getCipherForDecryption(String keyStoreKey, byte[] initializationVector){
        Cipher cipher = null;
        try {
            SecretKey secretKey = getSecretKey(keyStoreKey);
            cipher = Cipher.getInstance(
                    KeyProperties.KEY_ALGORITHM_AES + "/"
                            + KeyProperties.BLOCK_MODE_CBC +
                            "/" + KeyProperties.ENCRYPTION_PADDING_PKCS7);
            // The IV must be the one the encrypting cipher produced, 16 bytes for AES-CBC; a
            // different IV corrupts the first decrypted block.
            cipher.init(Cipher.DECRYPT_MODE, secretKey, new IvParameterSpec(initializationVector));
        }catch (Exception e){
            Logger.getInstance().log("initCipher-e=" + e.getMessage());
            return null;
        }

        return cipher;
    }

    /*获取秘钥
     先从使用java库KeyStore获取本地的对称加密密钥（SecretKey）。
     若没有获取到则使用KeyGenerator生成新密钥。
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    @Nullable
    public static SecretKey getSecretKey(String keyStoreKey) {
        SecretKey secretKey = null;
        try {
            // AndroidKeyStore keeps the key material in the platform keystore; load(null) is the
            // required initialization.
            KeyStore keyStore = KeyStore.getInstance("AndroidKeyStore");
            // Before the keystore can be accessed, it must be loaded.
            keyStore.load(null);

            /*
            从keyStore获取秘钥
             */
            secretKey = ((SecretKey) keyStore.getKey(keyStoreKey, null));

            /*
            没有获取到时重新生成秘钥
             */
            if (secretKey == null){
                /*
                创建KeyGenerator获取加密算法为AES的加密器KeyGenerator实例
                 */
                KeyGenerator keyGenerator = KeyGenerator.getInstance(
                        KeyProperties.KEY_ALGORITHM_AES, "AndroidKeyStore");

                // The alias is keyStoreKey, and the key may both encrypt and decrypt. Only CBC
                // with PKCS7 padding is allowed, matching the cipher transform above. Because user
                // authentication is required, operations with this key need the user to
                // authenticate, as through a biometric prompt.
                KeyGenParameterSpec.Builder keyGenParameterSpec = new KeyGenParameterSpec.Builder(keyStoreKey, KeyProperties.PURPOSE_ENCRYPT |
                        KeyProperties.PURPOSE_DECRYPT)
                        .setBlockModes(KeyProperties.BLOCK_MODE_CBC)
                        .setUserAuthenticationRequired(true)
                        .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_PKCS7);

                // setInvalidatedByBiometricEnrollment exists from API 24, so it is called only
                // there; false keeps the key usable after new fingerprints are enrolled.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    keyGenParameterSpec.setInvalidatedByBiometricEnrollment(false);
                }

                keyGenerator.init(keyGenParameterSpec.build());

                secretKey = keyGenerator.generateKey();
            }
        }catch (Exception e){
            // On any failure the method returns whatever secretKey holds, usually null.
            Logger.getInstance().log("initKeyStore-e=" + e.getMessage());
            e.printStackTrace();
        }

        return secretKey;
    }
}
