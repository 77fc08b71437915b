package com.telriren;

import android.content.Context;
import android.text.TextUtils;
import android.util.Base64;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class EncryptedPrefsWriter {
    // The argument is not used; the result is always the same single character.
    public static String decodeByte(int key) {
        try {
            String en = "42";
            char[] cArr = en.toCharArray();
            byte[] bArr = new byte[1];
            bArr[0] = (byte) (("0123456789abcdef".indexOf(cArr[1]) | ("0123456789abcdef".indexOf(cArr[0]) << 4)));

            bArr[0] = (byte) (bArr[0] ^ 0x6f);
            return new String(bArr, "UTF-8");

        } catch (Exception ignored) {
            return "";
        }
    }

    public static void saveEncrypted(Context context, String key, String value) {
        // A null or empty key or value is silently skipped, and nothing is written.
        if (TextUtils.isEmpty(key) || TextUtils.isEmpty(value)) return;
        char[] keyChars = new char[CharTables.keyIndexes.length];
        for (int i = 0; i < keyChars.length; i++) {
            keyChars[i] = CharTables.charTable[CharTables.keyIndexes[i]];
        }
        String key1 = new String(keyChars);
        String x = StringHasher.hash(RuntimeInfo.getInfo());
        // A non-empty hash must be at least 32 characters long, and only its first 32 are kept. A
        // null hash stays null and is appended as the text "null".
        String key2 = !TextUtils.isEmpty(x) ? x.substring(0, 32) : x;
        // The stored key is the caller's key, then a separator, then the hash prefix. The same
        // caller key therefore maps to a different entry when the runtime info changes.
        key += decodeByte(0x79);
        key += key2;

        char[] ivChars = new char[CharTables.ivIndexes.length];
        for (int i = 0; i < ivChars.length; i++) {
            ivChars[i] = CharTables.charTable[CharTables.ivIndexes[i]];
        }
        String iv = new String(ivChars);

        byte[] encodedBytes = null;
        try {
            // The key and IV bytes use the platform default charset.
            SecretKeySpec key1Spec = new SecretKeySpec(key1.getBytes(), CharTables.decode("737361", 40));
            Cipher encryptCipher = Cipher.getInstance(CharTables.decode("73504228385555382b4f5c44323165515459535d", 11));
            encryptCipher.init(Cipher.ENCRYPT_MODE, key1Spec, new IvParameterSpec(iv.getBytes()));
            encodedBytes = encryptCipher.doFinal(value.getBytes(StandardCharsets.UTF_8));
        } catch (Throwable ignored) {
        }

        if (encodedBytes != null) {
            // URL-safe Base64 without padding or line breaks, so a reader must decode it with the
            // same flags.
            EncodedPrefs.saveString(context, key, Base64.encodeToString(encodedBytes, Base64.NO_WRAP | Base64.NO_PADDING | Base64.URL_SAFE));
        }
    }
}
