/*
 * Holds a probe outcome as an integer code, a string value and a boolean flag, and provides a
 * static decoder for hex-encoded strings.
 */
package com.telriren;

public final class ProbeResult {
    public final int code;
    public final boolean flag;
    public final String value;

    public ProbeResult(int code, String value, boolean flag) {
        this.code = code;
        this.value = value;
        this.flag = flag;
    }

    // 十六进制字符串按链式异或解码
    public static String decode(String s, int encodeInt) {
        try {
            int len = s.length() / 2;

            char[] cs = s.toCharArray();

            byte[] dcs = new byte[len];

            final String chars = "0123456789abcdef";
            for (int i = 0; i < len; i++) {
                // Each pair of lowercase hex digits becomes one byte, and a trailing odd character
                // is ignored.
                dcs[i] = (byte) (chars.indexOf(cs[i * 2]) << 4 | chars.indexOf(cs[i * 2 + 1]));
            }
            // Byte 0 is XORed with a fixed constant, and each later byte is XORed with the
            // previous decoded byte and a key taken from encodeInt. One corrupt input byte
            // therefore garbles every byte after it.
            byte key = (byte) (encodeInt ^ 0x1f);
            byte tmp = (byte) (dcs[0] ^ 0x3f);
            dcs[0] = tmp;
            for (int i = 1; i < len; i++) {
                tmp = (byte) (tmp ^ dcs[i] ^ key);
                dcs[i] = tmp;
            }
            return new String(dcs, "UTF-8");
        } catch (Exception e) {
            // An empty input leaves dcs with no elements, so dcs[0] throws and the result is "".
            return "";
        }
    }
}
