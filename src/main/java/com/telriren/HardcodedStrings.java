package com.telriren;

public class HardcodedStrings {

    /**
     * Decodes the embedded constant with the same chained XOR, but seeded with 0x34 and XORed with
     * key 114 directly.
     */
    public static String decrypt() {
        try {
            char[] chars = "6a047272326e7276386772742726326e7276713b67727472757766656013196f66160470646474".toCharArray();
            // Must equal half the hex text length, here 78 characters.
            int length = 39;
            byte[] data = new byte[length];
            for (int i = 0; i < length; i++) {
                int high = "0123456789abcdef".indexOf(chars[i * 2]) << 4;
                int low = "0123456789abcdef".indexOf(chars[i * 2 + 1]);
                data[i] = (byte) (high | low);
            }
            int key = 114;
            byte previous = (byte) (data[0] ^ 0x34);
            data[0] = previous;
            for (int i = 1; i < length; i++) {
                previous = (byte) (data[i] ^ key ^ previous);
                data[i] = previous;
            }
            return new String(data, "UTF-8");
        } catch (Exception e) {
            return "";
        }
    }
}
