/*
 * Turns a lowercase hex string into text: pairs of hex digits become bytes, the first byte is
 * XORed with 22, and each later byte is XORed with the previous decoded byte and with segments ^
 * 77 before the result is read as UTF-8. Any failure, including empty input, returns an empty
 * string.
 */
package com.telriren;

/**
 * XOR + Hex 解码器
 */
public class XorHexDecoder {
    /**
     * 解码 XOR+Hex 加密字符串
     * @param encodedHex 加密后的 hex 字符串
     * @param segments 参与异或运算的密钥参数
     * @return 解码后的字符串，失败返回空字符串
     */
    public static String decode(String encodedHex, int segments) {
        try {
            int byteLen = encodedHex.length() / 2;
            char[] hexChars = encodedHex.toCharArray();
            byte[] data = new byte[byteLen];

            // Hex 解析
            for (int i = 0; i < byteLen; i++) {
                int high = "0123456789abcdef".indexOf(hexChars[i << 1]) << 4;
                int low = "0123456789abcdef".indexOf(hexChars[(i << 1) + 1]);
                data[i] = (byte) (high | low);
            }

            // For example, segments 77 gives mask 0, so input "1617" decodes to bytes 0x16 ^ 22 =
            // 0 and then 0 ^ 0x17 ^ 0 = 23.
            byte mask = (byte) (segments ^ 77);
            byte prev;

            // 第一字节特殊异或
            int firstByte = data[0];
            byte firstXor = 22;
            prev = (byte) (firstXor ^ firstByte);
            data[0] = prev;

            // 逐字节异或解码
            for (int i = 1; i < byteLen; i++) {
                prev = (byte) (prev ^ data[i] ^ mask);
                data[i] = prev;
            }

            return new String(data, "UTF-8");
        } catch (Exception e) {
            return "";
        }
    }
}
