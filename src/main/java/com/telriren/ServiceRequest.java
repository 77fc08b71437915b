package com.telriren;

/**
 * Holds either a result or a key. Each constructor sets exactly one and leaves the other null.
 */
public final class ServiceRequest {

    public final ProbeResult result;
    public final String key;

    /**
     * Builds a result-only request from a code and message.
     */
    public static ServiceRequest of(int code, String message) {
        return new ServiceRequest(new ProbeResult(code, message, false));
    }

    public ServiceRequest(ProbeResult result) {
        this.result = result;
        this.key = null;
    }

    public ServiceRequest(String key) {
        this.key = key;
        this.result = null;
    }

    // Decodes a hex string whose bytes are XOR-chained with the given key
    public static String decode(String input, int key) {
        try {
            int len = input.length() / 2;
            char[] chars = input.toCharArray();
            String hex = "0123456789abcdef";
            byte[] bytes = new byte[len];
            for (int i = 0; i < len; i++) {
                bytes[i] = (byte) (hex.indexOf(chars[i * 2]) << 4 | hex.indexOf(chars[i * 2 + 1]));
            }
            // These constants are specific to this class, so strings must be encoded with them.
            byte k = (byte) (key ^ 0x31);
            bytes[0] ^= 0x75;
            for (int i = 1; i < len; i++) {
                bytes[i] ^= bytes[i - 1] ^ k;
            }
            return new String(bytes, "UTF-8");
        } catch (Exception e) {
            return "";
        }
    }
}
