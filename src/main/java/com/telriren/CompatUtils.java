package com.telriren;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

/**
 * Provides compatibility helpers for runtime permissions and SDK checks.
 */
public class CompatUtils {

    public static boolean hasPermission(Context context, String permission) {
        boolean result = false;
        try {
            // Checks against this process's own pid and uid; any exception reports the permission
            // as not granted.
            result = context.checkPermission(permission, android.os.Process.myPid(), android.os.Process.myUid()) == PackageManager.PERMISSION_GRANTED;
        } catch (Exception e) {
            // ignore
        }
        return result;
    }

    public static boolean isSdkAtLeast(int level) {
        return Build.VERSION.SDK_INT >= level;
    }

    public static final int DEFAULT;

    static {
        DEFAULT = 0;
        decode("1420253932292265713a38302b352f35292e6f402d2f29392f233323213c2e39353c2c232d3a32292e", 7);
        decode("141c19050e151e594d06040c1709130915125374140902040f1802", 59);
        decode("166967262c6d656d6e6c2e2a6a6f737863682f2c6f7b383b70727a617f657f6364250a607e7368", 77);
        decode("160f01404a0b030b080a484c0c09151e050e495d011e1a1c0e0214025e4a17164b5d16141c071903190502437f140706181b171514071c090515", 43);
        decode("143b3e222932397e6a21232b302e342e3235745b3634322234382d3b333f2e2737383621293235", 28);
        decode("144c49555e454e091d56545c475943594542032c41434555434f4b5d4c4c554f44565652", 107);
    }

    /**
     * Turns lowercase hex text into bytes, then undoes a chained XOR. Byte 0 is XORed with 0x75,
     * and each later byte with the previous output and key ^ 0x28. For example, key 67 (0x43)
     * gives the constant 0x6B. Any exception returns an empty string.
     */
    public static String decode(String data, int key) {
        try
        {
            // With odd-length input the last character is dropped. Empty input fails at
            // results[0], so an empty string is returned.
            int length = data.length() / 2;
            char[] chars = data.toCharArray();
            byte[] results = new byte[length];
            // hex text to bytes, then undo the chained XOR
            for(int i = 0; i < length; i ++)
            {
                // Any character outside lowercase hex gives indexOf -1, which corrupts the byte
                // without throwing.
                int high = "0123456789abcdef".indexOf(chars[i * 2]) << 4;
                int low = "0123456789abcdef".indexOf(chars[i * 2 + 1]);
                results[i] = (byte) (high | low);
            }
            byte constant = (byte) (key ^ 0x28);
            byte su = (byte) (results[0] ^ 0x75);
            results[0] = su;
            for(int j = 1; j < length; j ++)
            {
                // Each output depends on the previous one, so bytes must be processed strictly in
                // order.
                su = (byte) (su ^ results[j] ^ constant);
                results[j] = su;
            }
            return new String(results, "UTF-8");
        } catch (Exception e) {
            return "";
        }
    }
}
