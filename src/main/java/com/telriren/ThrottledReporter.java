package com.telriren;

import android.content.Context;
import android.text.TextUtils;

import java.util.Locale;

public abstract class ThrottledReporter {

    /**
     * These three fields are read and written only under the class lock.
     */
    public static String lastValue;
    public static long lastTime;
    public static ReportKey lastKey = ReportKey.DEFAULT;

    // Decodes a hex string whose bytes are chained with a rolling XOR.
    public static String decode(String hex, int key) {
        try {
            int len = hex.length() / 2;
            char[] ca = hex.toCharArray();
            byte[] bs = new byte[len];
            for (int i = 0; i < len; ++i)
                bs[i] = (byte) (("0123456789abcdef".indexOf(ca[i * 2]) << 4) | "0123456789abcdef".indexOf(ca[i * 2 + 1]));
            byte k = (byte) key;
            // Uses this class's own first-byte mask and key, so hex constants cannot be moved
            // between classes' decode helpers.
            bs[0] ^= 0x17;
            for (int i = 1; i < len; ++i)
                bs[i] = (byte) (bs[i] ^ bs[i - 1] ^ k);
            return new String(bs, "UTF-8");
        } catch (Exception e) {
            return "";
        }
    }

    // Accepts a value unless the same one was already accepted within the last two hours.
    public static boolean tryAcquire(String value, ReportKey key) {
        synchronized (ThrottledReporter.class) {
            // Null or empty values are rejected and leave the stored state unchanged.
            if (TextUtils.isEmpty(value))
                return false;

            else if (!value.equals(lastValue) || lastKey != ReportKey.MARKER || System.currentTimeMillis() - lastTime >= 7200000) {
                lastValue = value;
                lastTime = System.currentTimeMillis();
                lastKey = key;
                return true;
            } else {
                return false;
            }
        }
    }

    public static void report(Context context, String message) {
        if (ThrottledReporter.tryAcquire(message, ReportKey.MARKER)) {
            synchronized (ThrottledReporter.class) {
                if (!TextUtils.isEmpty(message)) {
                    // Stamps the message with the current time before it is persisted through
                    // EncodedPrefs.
                    message = String.format(Locale.US, decode("326061363760", 54), message,
                            System.currentTimeMillis());
                    EncodedPrefs.save(context,
                            decode("6321787d202a", 49), message);
                }
            }
            return;
        }
    }
}
