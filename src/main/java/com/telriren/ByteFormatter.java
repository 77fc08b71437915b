/*
 * Formats each byte of the array with a pattern rebuilt from a hex-encoded constant on every
 * iteration, appending the results in order. An empty array yields an empty string.
 */
package com.telriren;

import java.util.Locale;

public class ByteFormatter {
    public static String formatBytes(byte[] data) {
        StringBuilder sb = new StringBuilder();
        for (byte value : data) {
            Locale locale = Locale.US;
            String format = "";
            try {
                String encoded = "5914034b";
                int length = encoded.length() / 2;
                char[] chars = encoded.toCharArray();
                byte[] bytes = new byte[length];
                String hexDigits = "0123456789abcdef";
                for (int i = 0; i < length; i++) {
                    // Each pair of hex characters becomes one byte: the first digit's index goes
                    // into the high nibble and is OR'd with the second digit's index.
                    bytes[i] = (byte) (hexDigits.indexOf(chars[i * 2]) << 4 | hexDigits.indexOf(chars[(i * 2) + 1]));
                }
                byte b = (byte) (bytes[0] ^ '|');
                bytes[0] = b;
                // Each later byte is XOR'd with the previously unmasked byte and the constant 1,
                // so every output byte depends on all bytes before it.
                for (int i2 = 1; i2 < length; i2++) {
                    b = (byte) (b ^ bytes[i2] ^ 1);
                    bytes[i2] = b;
                }
                format = new String(bytes, "UTF-8");
            } catch (Exception e) {
            }
            // If decoding threw, format is still empty and nothing is appended for this byte.
            sb.append(String.format(locale, format, new Object[]{Byte.valueOf(value)}));
        }
        return sb.toString();
    }
}
