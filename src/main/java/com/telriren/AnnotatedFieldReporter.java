/*
 * Walks the fields of a ValueParser that carry FieldValue and passes the code and value of each
 * enabled, non-empty ValueHolder to a HelperJNI call with selector 36. A selector-35 call comes
 * before the loop and a selector-83 call after it. When isOut is true, every enabled value that
 * survives the checks is passed. When it is false, codes in basicList are held back, and so are
 * codes in codeList if reportType is 1. decode turns the class's hex literals back into text with
 * a chained XOR.
 */
package com.telriren;

import com.telriren.android.shell.common.HelperJNI;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

public class AnnotatedFieldReporter {

    /**
     * Codes held back from the selector-36 call whenever isOut is false.
     */
    public static final List basicList = Arrays.asList(new Integer[]{214, 10, 11, 12, 13, 67, 27, 69, 79, 90, 86, 91, 101, 102, 103, 206, 49, 36, 80, 50, 39, 199, 26, 92});
    /**
     * Extra codes held back only when reportType is 1 and isOut is false.
     */
    public static final List codeList = Arrays.asList(new Integer[]{126, 213, 121, 88, 72, 73, 70, 66, 145, 33, 207, 58, 123, 57, 25, 98, 87, 107, 128, 106, 132, 108, 64, 212, 47, 74, 127, 93, 22, 24, 220, 221});

    public static void report(ValueParser obj, boolean isOut, int reportType) throws IllegalAccessException {
        // A new set is built on each call, so adding codeList never touches the shared lists.
        HashSet excludeCodeList = new HashSet<>(basicList);
        if (reportType == 1) {
            excludeCodeList.addAll(codeList);
        }

        HelperJNI.₣PP₱₣P₣P₱PP₱₣₣₣₣₣₱₣P₱(35, new Object[]{isOut});
        // getDeclaredFields returns only fields declared on the runtime class itself, so annotated
        // fields inherited from a superclass are not reported.
        Field[] fields = obj.getClass().getDeclaredFields();
        decode("d56d08517618595b16795d345e7c0e457c2f6e67045c680c515400634e21526712", 35);
        decode("10ce56184542307b4211567f1662442d6e4b2a697d1c", 29);
        for (Field field : fields) {
            if (!field.isAnnotationPresent(FieldValue.class)) {
                continue;
            }
            // Without setAccessible, field.get on a private field throws the
            // IllegalAccessException that report declares.
            field.setAccessible(true);
            FieldValue annotation = field.getAnnotation(FieldValue.class);
            int code = annotation != null ? annotation.value() : -1;
            // 采集权限控制
            if (code < 0 || obj.accepts(code)) {
                continue;
            }

            // The cast assumes each annotated field holds a ValueHolder; any other type throws
            // ClassCastException out of report.
            ValueParser.ValueHolder origin = (ValueParser.ValueHolder) field.get(obj);
            if (origin == null) {
                continue;
            }
            ValueParser.ValueHolder copy = new ValueParser.ValueHolder();
            copy.enabled = origin.enabled;
            copy.value = origin.value;
            // Null, empty and two decoded constant values count as absent and are skipped.
            if (copy.value == null ||
                    "".equals(copy.value) ||
                    decode("6b38", 41).equals(copy.value) ||
                    decode("4b36", 39).equals(copy.value)) {
                continue;
            }
            if (copy.enabled) {
                if (isOut) {
                    HelperJNI.₣PP₱₣P₣P₱PP₱₣₣₣₣₣₱₣P₱(36, new Object[]{code, copy.value});
                } else {
                    // Example: with reportType 0, code 72 is only in codeList, so it is still
                    // passed when isOut is false; with reportType 1 it is held back.
                    if (!excludeCodeList.contains(code)) {
                        HelperJNI.₣PP₱₣P₣P₱PP₱₣₣₣₣₣₱₣P₱(36, new Object[]{code, copy.value});
                    }
                }
            }
        }

        // The closing call gets the negation of isOut.
        HelperJNI.₣PP₱₣P₣P₱PP₱₣₣₣₣₣₱₣P₱(83, new Object[]{!isOut});
    }


  // Decodes a hex string whose bytes are chained with XOR.
  public static String decode(String hex, int key) {
        try {
            // Each pair of hex digits becomes one byte, and an odd trailing digit is dropped.
            int length = hex.length() / 2;
            char[] chars = hex.toCharArray();
            byte[] bytes = new byte[length];
            for (int i = 0; i < length; i++) {
                int pos = i * 2;
                int high = "0123456789abcdef".indexOf(chars[pos]) << 4;
                int low = "0123456789abcdef".indexOf(chars[pos + 1]);
                bytes[i] = (byte) (high | low);
            }
            // Each output byte is the previous output byte XOR the current input byte XOR mask, so
            // decoding runs strictly left to right; byte 0 is only XORed with 0x30.
            byte mask = (byte) (key ^ 0x17);
            byte prev = (byte) (bytes[0] ^ 0x30);
            bytes[0] = prev;
            for (int i = 1; i < length; i++) {
                prev = (byte) (prev ^ bytes[i] ^ mask);
                bytes[i] = prev;
            }
            return new String(bytes, "UTF-8");
        } catch (Exception e) {
            // An empty hex string makes the access to bytes[0] throw
            // ArrayIndexOutOfBoundsException, so it ends here as an empty string.
            return "";
        }
    }
}
