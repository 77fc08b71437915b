package com.telriren;

import java.util.ArrayList;
import java.util.Collections;

public final class StringArrayHolder implements PackageInfoSource {
    public final String[] names;

    public StringArrayHolder(String[] names) {
        this.names = names;
    }

    // Decodes a hex string whose bytes are XOR-chained with a key derived from i.
	public static String decode(String str, int i) {
        try {
            int length = str.length() / 2;
            char[] chars = str.toCharArray();
            byte[] bytes = new byte[length];
            for (int i2 = 0; i2 < length; i2++) {
                int i3 = i2 * 2;
                bytes[i2] = (byte) ("0123456789abcdef".indexOf(chars[i3 + 1]) | ("0123456789abcdef".indexOf(chars[i3]) << 4));
            }
            byte b = (byte) (i ^ 0x3e);
            bytes[0] = (byte) (bytes[0] ^ 0x7a);
            for (i = 1; i < length; i++) {
                bytes[i] = (byte) ((bytes[i] ^ bytes[i - 1]) ^ b);
            }
            return new String(bytes, "UTF-8");
        } catch (Exception e) {
            return "";
        }
    }

    @Override
    public final Object get() {
        ArrayList list = new ArrayList();
        // Copies the names into a mutable list. A null names array throws here.
        Collections.addAll(list, this.names);
        // The list goes out together with two fixed decoded strings, and the result is returned
        // unchanged.
        return ProcFileUtil.decode(decode("555d001f0e4e4e11071e050a0b", 60), list, decode("40", 75));
    }
}
