/*
 * Returns the current Wi-Fi connection info from WifiManager, but only after both CompatUtils
 * checks pass for the context. If either check fails, get() returns null and the manager is never
 * queried. Both names for the checks are stored hex-encoded and decoded by this class's own decode
 * method.
 */
package com.telriren;

import android.content.Context;
import android.net.wifi.WifiManager;

public final class WifiInfoSupplier implements PackageInfoSource {

    public final Context context;

    public final WifiManager manager;

    public WifiInfoSupplier(Context context, WifiManager manager) {
        this.context = context;
        this.manager = manager;
    }

    @Override
    public final Object get() {
        Context context = this.context;
        // The loop below is bounded by the literal 2, not by names.length, so adding a name here
        // also requires changing that bound.
        String[] names = {decode("2a64617d766d6621357e7c746f716b716d6a2b04696b6d7d6b67637564647d676c7e7e7a",80), decode("2a5c59454e555e190d46444c574953495552133c51535545535f4a5c54584940505f51464e5552",104)};
        int status = CompatUtils.status;
        // 任一检查不通过即返回null
        for (int i = 0; i < 2; i++) {
            if (!CompatUtils.check(context, names[i])) {
                return null;
            }
        }

        // Reached only when both checks have passed.
        return manager.getConnectionInfo();
    }

    // 十六进制字符串按链式异或解码
    public static String decode(String s, int encodeInt) {
        try {
            int len = s.length() / 2;

            char[] cs = s.toCharArray();

            byte[] dcs = new byte[len];

            final String chars = "0123456789abcdef";
            for (int i = 0; i < len; i++) {
                dcs[i] = (byte) (chars.indexOf(cs[i * 2]) << 4 | chars.indexOf(cs[i * 2 + 1]));
            }
            // Uses the same chained-XOR scheme as the other decoders but with its own key and seed
            // constants. Malformed input, such as an empty string, returns "".
            byte key = (byte) (encodeInt ^ 0x3b);
            byte tmp = (byte) (dcs[0] ^ 0x4b);
            dcs[0] = tmp;
            for (int i = 1; i < len; i++) {
                tmp = (byte) (tmp ^ dcs[i] ^ key);
                dcs[i] = tmp;
            }
            return new String(dcs, "UTF-8");
        } catch (Exception e) {
            return "";
        }
    }
}
