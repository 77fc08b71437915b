/*
 * Provides a hex and XOR string decoder. At class initialization it also builds a one-element
 * decoded string array and a shared TrustedHostnameVerifier.
 */
package com.telriren;

public class StringDecryptor
{
    // Decodes a hex string whose bytes are XOR-chained with a key derived from the seed.
    public static String decode0(final String s, final int n) {
        try {
            final int n2 = s.length() / 2;
            final char[] charArray = s.toCharArray();
            final byte[] array = new byte[n2];
            for (int i = 0; i < n2; ++i) {
                final int n3 = i * 2;
                array[i] = (byte)("0123456789abcdef".indexOf(charArray[n3]) << 4 | "0123456789abcdef".indexOf(charArray[n3 + 1]));
            }
            // The key is n ^ 0x76 and the first byte is masked with 0x5B. Each later byte is XORed
            // with the previous decoded byte and the key, so decoding must run from left to right.
            final byte b = (byte)(n ^ 0x76);
            final byte b2 = (byte)(array[0] ^ 0x5B);
            array[0] = b2;
            byte b3 = b2;
            for (int j = 1; j < n2; ++j) {
                final byte b4 = (byte)(b3 ^ array[j] ^ b);
                array[j] = b4;
                b3 = b4;
            }
            return new String(array, "UTF-8");
        }
        catch (final Exception ex) {
            return "";
        }
    }
    
    public static final TrustedHostnameVerifier verifier;
    public static final String[] decoded;
    
    static {
        decode0("0f5e5963015959", 48);
        decode0("331d010502", 119);
        decoded = new String[] { decode0("0f282f15772f2f", 70) };
        // Created once when the class is first initialized and shared through this field.
        verifier = new TrustedHostnameVerifier();
    }
}
