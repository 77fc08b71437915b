package com.telriren;

import android.os.Build;

public final class NativeLibraryNames {

    // Decodes a hex string whose bytes are XOR-chained with a key derived from classKeyLo.
    public static String decode(String cipher, int classKeyLo) {
        try {
            int blockCount = cipher.length() / 2;
            char[] hex = cipher.toCharArray();
            byte[] buffer = new byte[blockCount];

            for (int i = 0; i < blockCount; ++i) {
                int hi = "0123456789abcdef".indexOf(hex[i * 2]);
                int lo = "0123456789abcdef".indexOf(hex[i * 2 + 1]);
                buffer[i] = (byte)(hi << 4 | lo);
            }

            // These constants are specific to this class. Ciphertexts from other decoders will not
            // decode correctly here.
            byte keyByte = (byte)(classKeyLo ^ 10);
            buffer[0] = (byte)(buffer[0] ^ 88);

            for (int i = 1; i < buffer.length; ++i) {
                buffer[i] = (byte)(buffer[i] ^ buffer[i - 1] ^ keyByte);
            }

            return new String(buffer, "UTF-8");
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * A name that already matches both the prefix and the suffix passes through unchanged. Any
     * other name goes through System.mapLibraryName, so no name is mapped twice.
     */
    public final String libraryFileName(String name) {
        return name.startsWith(decode("343937", 54)) && name.endsWith(decode("763978", 110))
                ? name
                : System.mapLibraryName(name);
    }

    /**
     * Keeps the platform's preference order. It falls back to CPU_ABI, plus CPU_ABI2 only if that
     * is non-empty, when SUPPORTED_ABIS is empty.
     */
    public final String[] supportedAbis() {
        String[] supportedAbis = Build.SUPPORTED_ABIS;
        if (supportedAbis.length > 0) {
            return supportedAbis;
        } else {
            String secondaryAbi = Build.CPU_ABI2;
            return secondaryAbi != null && secondaryAbi.length() != 0
                    ? new String[]{Build.CPU_ABI, secondaryAbi}
                    : new String[]{Build.CPU_ABI};
        }
    }
}
