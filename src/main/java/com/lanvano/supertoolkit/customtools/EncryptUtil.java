package com.lanvano.supertoolkit.customtools;

public class EncryptUtil {
    /**
     * One-way form of a secret for storage and comparison (MD5 hex).
     */
    public static String encrypt(String text) {
        return MD5Util.md5(text);
    }
}
