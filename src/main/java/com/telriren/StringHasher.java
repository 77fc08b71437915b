/*
 * hash converts text to bytes under a decoded charset name and digests them with a decoded
 * MessageDigest algorithm name. toHex renders the digest as uppercase hex, and any exception,
 * including a null content, makes hash return "".
 */
package com.telriren;

import java.security.MessageDigest;

public class StringHasher {
    public static String decode(String str, int key) {
        try {
            int length = str.length() / 2;
            char[] ch = str.toCharArray();
            byte[] b = new byte[length];
            int j = 0;
            for (int i = 0; i < length; ++i) {
                j = i * 2;
                b[i] = (byte) ("0123456789abcdef".indexOf(ch[j]) << 4 | "0123456789abcdef".indexOf(ch[j + 1]));
            }
            // The first byte is masked with 0x1f and each later byte with its decoded predecessor
            // XOR (key XOR 0x5d).
            byte keyByte = (byte) (key ^ 0x5d);
            int temp = b[0];
            b[0] = (byte) (temp ^ 0x1f);
            // each byte is chained with the already decoded previous one
            for (j = 1; j < length; j++) {
                b[j] = (byte) (b[j] ^ b[j - 1] ^ keyByte);
            }
            return new String(b, "UTF-8");
        } catch (Exception e) {
        }
        return "";
    }

    public static String hash(String content) {
        try {
            byte[] contentBytes = content.getBytes(decode("4a190a730d", 0x45));
            MessageDigest mDigest = MessageDigest.getInstance(decode("4c524025564e4a", 20));
            mDigest.update(contentBytes);
            return toHex(mDigest.digest());
        } catch (Exception e) {
        }
        return "";
    }

    /**
     * Two characters per byte: 10 becomes "a", is padded to "0a" and appended as "0A"; -1 masks to
     * 255 and gives "FF". A null array gives "", and an empty array also gives "".
     */
    public static String toHex(byte[] b) {
        if (b == null) {
            return "";
        }
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < b.length; i++) {
            String s = Integer.toHexString(b[i] & 0xFF);
            if (s.length() == 1) {
                s = "0".concat(s);
            }
            sb.append(s.toUpperCase());
        }
        return sb.toString();
    }
}
