package com.telriren;

import android.text.TextUtils;

import java.util.ArrayList;

/**
 * Snapshot of a probe at a given time. text is null when the probe collected nothing.
 */
public final class TraceRecord {
    public String name;
    public String title;
    public String path;
    public final String text;

    public final long time;

    // Hex-decodes the input and undoes a chained XOR keyed by the given value.
    public static String decode(String str, int trim) {
        String hexChars = "0123456789abcdef";
        String string;
        try {
            int i = str.length() / 2;
            char[] charArray = str.toCharArray();
            byte[] bytes = new byte[i];
            for (int index = 0; index < i; index++) {
                bytes[index] = (byte) ((hexChars.indexOf(charArray[index * 2]) << 4) | hexChars.indexOf(charArray[(index * 2) + 1]));
            }

            // These constants differ from the other decode copies, so encoded strings are not
            // interchangeable between classes.
            byte key_byte = (byte) (trim ^ 0x3a);
            int i3 = 1;

            bytes[0] = (byte) (bytes[0] ^ 0x1);
            while (i3 < i) {
                bytes[i3] = (byte) (bytes[i3] ^ bytes[i3 - 1] ^ key_byte);
                i3++;
            }

            string = new String(bytes, "UTF-8");
        } catch (Exception e) {
            string = "";
        }
        return string;
    }

    public TraceRecord(ServiceController serviceProber, long time) {
        String path;
        this.name = serviceProber.getName();
        this.title = serviceProber.getTitle();
        this.path = serviceProber.getPath();

        StringBuilder sb = new StringBuilder();
        // Assumes a BaseProbe whose entries are all Strings. Anything else throws
        // ClassCastException.
        ArrayList entries = ((BaseProbe) serviceProber).entries;
        int size = entries.size();
        int index = 0;
        while (index < size) {
            Object item = entries.get(index);
            index++;
            sb.append((String) item);
            // Every entry ends with a newline, so entries "a" and "b" give "a\nb\n".
            sb.append('\n');
        }

        path = sb.toString();
        // An empty entry list gives null text, not "".
        text = TextUtils.isEmpty(path) ? null : path;
        this.time = time;
    }

    /**
     * name, title and path stay null with this constructor.
     */
    public TraceRecord(String text, long time) {
        this.text = text;
        this.time = time;
    }
}
