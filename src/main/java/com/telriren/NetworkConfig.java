package com.telriren;

public class NetworkConfig {
    @FieldTag("SN:105:5406") public long cacheDurationSeconds;
    @FieldTag("SN:101:5211") public long retryDelay;
    @FieldTag("SN:22:527b") public int port;

    public NetworkConfig() {
        // 259200 seconds is three days (3 × 86400).
        this.cacheDurationSeconds = 259200L;
        this.retryDelay = -1;
        this.port = 443;
    }

    // Decodes a hex string whose bytes are XOR-chained with a key derived from i.
    @DecodeHook private static String decode(String str, int i) {
        try {
            int length = str.length() / 2;
            char[] chars = str.toCharArray();
            byte[] bytes = new byte[length];
            for (int i2 = 0; i2 < length; i2++) {
                int i3 = i2 * 2;
                bytes[i2] = (byte) ("0123456789abcdef".indexOf(chars[i3 + 1]) | ("0123456789abcdef".indexOf(chars[i3]) << 4));
            }
            // Each byte is XORed with the decoded byte before it, so the loop must run upward.
            // Empty input fails at bytes[0] and returns "".
            byte b = (byte) (i ^ 0x6d);
            bytes[0] = (byte) (bytes[0] ^ 0x22);
            for (i = 1; i < length; i++) {
                bytes[i] = (byte) ((bytes[i] ^ bytes[i - 1]) ^ b);
            }
            return new String(bytes, "UTF-8");
        } catch (Exception e) {
            return "";
        }
    }
}
