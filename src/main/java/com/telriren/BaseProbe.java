package com.telriren;

import android.content.Context;

import java.util.ArrayList;

/**
 * Base Probe.
 */
public abstract class BaseProbe implements ServiceController {
    public final Context context;
    public final CheckDispatcher dispatcher;
    /**
     * Collects error texts from subclasses. It is never cleared in this class.
     */
    public final ArrayList errors = new ArrayList();

    static {
        // The decoded result is discarded.
        decode("0770696b647d", 124);
    }

    public BaseProbe(Context context,
                        CheckDispatcher dispatcher) {
        this.context = context;
        this.dispatcher = dispatcher;

    }

    /**
     * name.
     */
    @Override
    public String getName() {
        // Defaults to null. Subclasses supply a name.
        return null;
    }

    /**
     * Uses the same hex walk with key k ^ 0x12, and the first byte is XORed with 0x50. Returns ""
     * on any failure.
     */
    public static String decode(String value, int k) {
        try {
            int len = value.length() / 2;
            char[] chars = value.toCharArray();
            byte[] data = new byte[len];
            for (int i = 0; i < len; i++) {
                data[i] =
                        (byte) ("0123456789abcdef".indexOf(chars[(2 * i)]) << 4 |
                                "0123456789abcdef".indexOf(chars[(2 * i + 1)]));
            }
            k ^= 0x12;
            data[0] = (byte) (0x50 ^ data[0]);
            for (int i = 1; i < data.length; i++) {
                data[i] = (byte) (data[(i - 1)] ^ data[i] ^ k);
            }
            return new String(data, "UTF-8");
        } catch (Exception ignored) {
        }
        return "";
    }
}
