package com.telriren;

import java.util.ArrayList;
import java.util.regex.Pattern;

public class StringUtils {

    public static final int DEFAULT_MODE;

    static {
        DEFAULT_MODE = 0;
        new LookupTable();
        String pattern = "";
        try {
            String e = "737c100d64611712622b4463611713630b32122d61171666686932516932470b7e780c100d64611712622b4463611713630b32122d61171666686932516932470a58424453";
            char[] hexChars = e.toCharArray();
            byte[] data = new byte[hexChars.length / 2];

            for (int i = 0; i < data.length; ++i) {
                int hi = "0123456789abcdef".indexOf(hexChars[i * 2]) << 4;
                int lo = "0123456789abcdef".indexOf(hexChars[i * 2 + 1]);
                data[i] = (byte) (hi | lo);
            }

            int key = 10;
            data[0] = (byte) (data[0] ^ 45);

            for (int i = 1; i < data.length; ++i) {
                data[i] = (byte) (data[i] ^ data[i - 1] ^ key);
            }

            pattern = new String(data, "UTF-8");
        } catch (Exception ex) {
        }

        // The compiled pattern is discarded. An invalid pattern throws here and makes class
        // initialisation fail.
        Pattern.compile(pattern);
    }

    /**
     * True for null, empty or whitespace-only strings, since trim strips characters up to the
     * space character.
     */
    public static boolean isBlank(String str) {
        return str == null || "".equals(str.trim()) || str.length() == 0;
    }

    /**
     * Leading and repeated separators yield no empty pieces, and a blank last piece is dropped.
     * Blank pieces in the middle are kept. Example: split(",a,,b, ", ",") gives [a, b]. A null str
     * or sep throws.
     */
    public static ArrayList split(String str, String sep) {
        ArrayList result = new ArrayList();

        if (str.length() == 0) {
            return result;
        }

        if (sep.length() == 0) {
            result.add(str);
            return result;
        }

        if (str.equals(sep)) {
            return result;
        }

        while (true) {
            int nextIdx = str.indexOf(sep);
            if (nextIdx == -1) {
                break;
            }
            if (nextIdx == 0) {
                str = str.substring(nextIdx + sep.length());
                continue;
            }
            if (nextIdx >= 1) {
                result.add(str.substring(0, nextIdx));
                str = str.substring(nextIdx + sep.length());
            }
        }

        if (!isBlank(str)) {
            result.add(str);
        }

        return result;
    }
}
