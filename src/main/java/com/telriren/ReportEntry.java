package com.telriren;

import org.json.JSONObject;

public final class ReportEntry {
    public final int code;
    public final String name;
    public final Object value;

    /**
     * value is declared as Object, but this constructor only ever stores a String.
     */
    public ReportEntry(String name, int code, String value) {
        this.code = code;
        this.name = name;
        this.value = value;
    }

    // Decodes a hex string whose bytes are chained with a rolling XOR.
    public static String decode(String hex, int key) {
        try {
            // An odd trailing hex digit is dropped. Any character outside lowercase hex gives -1
            // from indexOf, which garbles the byte instead of failing.
            int len = hex.length() / 2;
            char[] ca = hex.toCharArray();
            byte[] encrypted = new byte[len];
            for (int i = 0; i < len; ++i)
                encrypted[i] = (byte) (("0123456789abcdef".indexOf(ca[i * 2]) << 4) | "0123456789abcdef".indexOf(ca[i * 2 + 1]));
            byte param = (byte) (key ^ 0x0F);
            // Each later byte is XORed with the already decoded byte before it, so decoding must
            // run left to right in place.
            encrypted[0] ^= 0x22;
            for (int i = 1; i < len; ++i)
                encrypted[i] = (byte) (encrypted[i] ^ encrypted[i - 1] ^ param);
            return new String(encrypted, "UTF-8");
        } catch (Exception e) {
            // Empty input lands here: len is 0, so touching encrypted[0] throws.
            return "";
        }
    }

    @Override
    public final String toString() {
        JSONObject json = new JSONObject();
        try {
            json.put(decode("411a1d17", 25), this.code);
            json.put(decode("4f6c66", 125), this.name);
            json.put(decode("404c4a5c", 78), this.value);

            // Indents nested output by two spaces.
            return json.toString(2);
        } catch (Exception e) {
            return decode("5978", 113);
        }
    }
}
