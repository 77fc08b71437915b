package com.telriren;

import java.lang.reflect.Constructor;

import org.json.JSONObject;

public final class ObfuscatedConfig extends ShellComponent {
    /**
     * Volatile so that a constructor published under the lock is seen complete by threads reading
     * it without the lock.
     */
    public volatile Constructor<?> cachedConstructor;

    static {
        decode("7a646a2b326e6f6e6f78696e6272726e69282767627e756e65222a6b60212564757f2312704b60",
                55);
        decode("7a3c32736a363736372031363a2a2a3631707f3f3a262d363d7a72333879796e3078786e30267830782626786e2678781e233b",
                111);
    }

    public ObfuscatedConfig(String signature) throws ShellClassNotFoundException {
        super(signature);
        className = decode("6a4c541d1a5853", 4);
    }

    @Override
    public final boolean accepts(String action) {
        // Accepts every action, null included.
        return true;
    }

    @Override
    public final String getClassName() {
        return className;
    }

    /**
     * Resolved at most once per instance. If the lookup throws, nothing is cached and the next
     * call retries.
     */
    public final Constructor<?> getConstructor() throws ClassNotFoundException, NoSuchMethodException {
        Constructor<?> constructor = cachedConstructor;
        if (constructor != null) {
            return constructor;
        }
        synchronized (this) {
            if (cachedConstructor == null) {
                cachedConstructor = Class.forName(decode("7a515f1e075b5a5b5a4d5c5b5747475b5c1d1252574b405b50171f5e55141051404a1627457e55", 2))
                        .getConstructor(String.class, String.class, JSONObject.class, long.class, int.class, JSONObject.class);
            }
            return cachedConstructor;
        }
    }

    /** Decodes a hex string whose bytes are masked with a chained XOR derived from the key. */
    public static String decode(String encoded, int key) {
        try {
            // An odd trailing character is ignored; empty or null input fails inside the try and
            // yields "".
            int length = encoded.length() / 2;
            char[] hexChars = encoded.toCharArray();
            byte[] bytes = new byte[length];
            for (int i = 0; i < length; i++) {
                int pos = i * 2;
                // Digits must be lowercase hex; any other character maps to -1 and gives a wrong
                // byte rather than an error.
                int high = "0123456789abcdef".indexOf(hexChars[pos]) << 4;
                bytes[i] = (byte) ("0123456789abcdef".indexOf(hexChars[pos + 1]) | high);
            }
            // Key 4 gives mask 4 ^ 0x5f = 0x5b. Each output byte feeds the next, so decoding runs
            // strictly in order.
            byte mask = (byte) (key ^ 0x5f);
            byte current = (byte) (bytes[0] ^ 0x19);
            bytes[0] = current;
            for (int i = 1; i < length; i++) {
                current = (byte) (current ^ bytes[i] ^ mask);
                bytes[i] = current;
            }
            return new String(bytes, "UTF-8");
        } catch (Exception e) {
            return "";
        }
    }
}
