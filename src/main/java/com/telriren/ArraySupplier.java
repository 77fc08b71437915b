/*
 * Supplies a value by copying the held string array into a new list and passing that list, with
 * two strings built at run time by decode, to ProcFileUtil.read.
 */
package com.telriren;

import java.util.ArrayList;
import java.util.Collections;

public final class ArraySupplier implements PackageInfoSource {
    
    public final String[] values;

    public ArraySupplier(String[] values) {
        this.values = values;
    }

    @Override
    public final Object get() {
        // Collections.addAll throws NullPointerException if values is null; only the fresh list is
        // handed on, never the array itself.
        ArrayList<String> list = new ArrayList<>();
        Collections.addAll(list, values);
        return ProcFileUtil.read(decode("4d5e031c0d4d4d12041d060908", 101), list, decode("58", 39));
    }

    // Hex string to bytes, then undoes a chained XOR keyed by the given value.
    public static String decode(String writer, int lineSeparator) {
        try {
            // An odd-length input drops its last hex digit, since length is the character count
            // halved and rounded down.
            int exception = writer.length() / 2;
            char[] digits = writer.toCharArray();
            byte[] bytes = new byte[exception];
            for (int i = 0; i < exception; i++) {
                bytes[i] = (byte) (("0123456789abcdef".indexOf(digits[i * 2]) << 4)
                        | "0123456789abcdef".indexOf(digits[i * 2 + 1]));
            }
            lineSeparator ^= 0x64;
            // An empty input throws on bytes[0], and the catch then returns "".
            byte store = (byte) (bytes[0] ^ 0x62);
            bytes[0] = store;
            for (int i = 1; i < exception; i++) {
                store = (byte) (store ^ bytes[i] ^ lineSeparator);
                bytes[i] = store;
            }
            return new String(bytes, "UTF-8");
        } catch (Exception ignored) {
        }
        return "";
    }
}
