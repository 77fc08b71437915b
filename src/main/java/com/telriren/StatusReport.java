package com.telriren;

import android.text.TextUtils;

/**
 * check() returns a message when the object is invalid and null when it is valid.
 */
public class StatusReport implements Validator {

    @SN("SN:19:5b")
    public ResponseData response;

    @SN("SN:94:594c")
    public ApkEntry apkEntry;

    // Decodes a hex string whose bytes are XOR-chained with a key derived from classKeyLo.
    @DecodeMethod
    private static String decode(String cipher, int classKeyLo) {
        try {
            int blockCount = cipher.length() / 2;
            char[] hex = cipher.toCharArray();
            byte[] buffer = new byte[blockCount];

            for (int i = 0; i < blockCount; ++i) {
                int hi = "0123456789abcdef".indexOf(hex[i * 2]);
                int lo = "0123456789abcdef".indexOf(hex[i * 2 + 1]);
                buffer[i] = (byte)(hi << 4 | lo);
            }

            // Same chained scheme as the other decoders but with different constants, so
            // ciphertexts only decode with this class's method.
            byte keyByte = (byte)(classKeyLo ^ 16);
            buffer[0] = (byte)(buffer[0] ^ 56);

            for (int i = 1; i < buffer.length; ++i) {
                buffer[i] = (byte)(buffer[i] ^ buffer[i - 1] ^ keyByte);
            }

            return new String(buffer, "UTF-8");
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Only apkEntry is required. The response field is not checked and may be null.
     */
    public final String check() {
        return this.apkEntry == null
                ? decode("76076967242620302675652a272e29286f", 54)
                : null;
    }

    public static final class ApkEntry implements Validator {
        @SN("SN:0:1149")
        public String name;

        /**
         * -1 marks an unset index, and check() rejects it.
         */
        @SN("SN:67:0219")
        public int index = -1;

        @SN("SN:85:1419")
        public String path = "";

        @SN("SN:15:11")
        public int size;

        @SN("SN:113:1b")
        public long modified;

        @DecodeMethod
        private static String decode(String cipher, int classKeyLo) {
            try {
                int blockCount = cipher.length() / 2;
                char[] hex = cipher.toCharArray();
                byte[] buffer = new byte[blockCount];

                for (int i = 0; i < blockCount; ++i) {
                    int hi = "0123456789abcdef".indexOf(hex[i * 2]);
                    int lo = "0123456789abcdef".indexOf(hex[i * 2 + 1]);
                    buffer[i] = (byte)(hi << 4 | lo);
                }

                byte keyByte = (byte)(classKeyLo ^ 78);
                buffer[0] = (byte)(buffer[0] ^ 114);

                for (int i = 1; i < buffer.length; ++i) {
                    buffer[i] = (byte)(buffer[i] ^ buffer[i - 1] ^ keyByte);
                }

                return new String(buffer, "UTF-8");
            } catch (Exception e) {
                return "";
            }
        }

        public final String check() {
            // The name is checked before the index, so only the first failure is reported.
            if (TextUtils.isEmpty(this.name)) {
                return decode("3c4f212d7f796f6f65747366632c", 32);
            }

            return this.index == -1
                    ? decode("3c3d534c1e01170d0a0b484811150957", 82)
                    : null;
        }
    }
}
