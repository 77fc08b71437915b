/*
 * A raw HashMap filled at construction with decoded strings under Integer keys from 0 to 20. Keys
 * 2, 7 and 10 are skipped, so lookups for them, or for any other key, return null. Because the map
 * is raw, a lookup must use an Integer: a Long such as 3L is not equal to the boxed Integer 3 and
 * finds nothing.
 */
package com.telriren;

import java.util.HashMap;

public final class LookupTable extends HashMap {
    public LookupTable() {
        // The int keys autobox to Integer. decode is static, so it can run here before
        // construction completes.
        this.put(0, decode("79203a20322a27342836252f2d2125312b352b353f", 0x2c));
        this.put(1, decode("7750444b554b555f", 0x4c));
        this.put(3, decode("711b16150e1e0d171101041614011b041a040e", 0x1d));
        this.put(4, decode("71382e232d3f392e343d372e283334242739272d", 0x3e));
        this.put(5, decode("622d312a2d2d2332213f3832322638263832", 0x21));
        this.put(6, decode("620e1d1c0216011e1812030b150b01", 0x12));
        this.put(8, decode("6663676b7f6f766c7667766d7f7f7a7265616a627c6268", 0x7b));
        this.put(9, decode("63534e585958485749575d", 0x4e));
        this.put(11, decode("6555454948525b51484e555242485646464d415f414b", 0x58));
        this.put(12, decode("673223233a3e202e303e203e34", 0x27));
        this.put(13, decode("765c4844534f5e4d4a595c4642544f5354444759474d", 0x5e));
        this.put(14, decode("775951595a584b4f595c4a435d4349", 0x5a));
        this.put(15, decode("7f2c2a2f39302e303a", 0x29));
        this.put(16, decode("630814121c090d151902141d031d17", 0x04));
        this.put(17, decode("720f021909140f19100e101a", 0x09));
        this.put(18, decode("7805191d16161b040e181f0b150b01", 0x12));
        this.put(19, decode("71303529223932242932242d332d27", 0x34));
        this.put(20, decode("741b121f1b00161f011f15", 0x06));
    }

    /**
     * Same hex-pair unchaining as the other decode helpers in this package, with different
     * constants. The first byte is masked with 0x30 and each later byte with key XOR 0x0b. Any
     * exception, including the empty-input failure on b[0], returns "".
     */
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
            byte keyByte = (byte) (key ^ 0x0b);
            int temp = b[0];
            b[0] = (byte) (temp ^ 0x30);
            // each byte is chained with the already decoded previous one
            for (j = 1; j < length; j++) {
                b[j] = (byte) (b[j] ^ b[j - 1] ^ keyByte);
            }
            return new String(b, "UTF-8");
        } catch (Exception e) {
        }
        return "";
    }
}
