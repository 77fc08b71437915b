package com.telriren;

public final class SnapshotInfo {
    public final String name;
    public final long time;
    public final int code;
    public final int level;
    public final String message;

    public SnapshotInfo(String name, long time, int code, int level, String message) {
        this.name = name;
        this.time = time;
        this.code = code;
        this.level = level;
        this.message = message;
    }

    /** Decodes an obfuscated string constant; returns "" on malformed input. */
    public static String decode(String encoded, int key) {
        try {
            int length = encoded.length() / 2;
            char[] chars = encoded.toCharArray();
            byte[] bytes = new byte[length];
            for (int index = 0; index < length; index++) {
                int offset = index * 2;
                int high = "0123456789abcdef".indexOf(chars[offset]) << 4;
                bytes[index] = (byte) ("0123456789abcdef".indexOf(chars[offset + 1]) | high);
            }
            // The mask (key ^ 0x28) and first-byte value (0x1e) differ from ReportUploader.decode.
            // An encoded constant only decodes correctly with the class it was made for.
            byte mask = (byte) (key ^ 0x28);
            byte current = (byte) (bytes[0] ^ 0x1e);
            bytes[0] = current;
            for (int index = 1; index < length; index++) {
                current = (byte) (current ^ bytes[index] ^ mask);
                bytes[index] = current;
            }
            return new String(bytes, "UTF-8");
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * A null message prints as empty, but a null name prints as "null" through string
     * concatenation.
     */
    public final String describe() {
        return name
                + decode("3a14", 60) + time
                + decode("3a74", 92) + code
                + decode("3a65", 77) + level
                + decode("3a5f", 119) + (message == null ? "" : message);
    }
}
