/*
 * A ReflectiveTarget whose gate gives the same answer for every method name: it admits all of them
 * or none, depending only on config.permissiveFlag.
 */
package com.telriren;

public final class PermissiveMethodFilter extends ReflectiveTarget {
    public PermissiveMethodFilter(String className) throws ShellClassNotFoundException {
        super(className);
        // The name is assigned after the superclass constructor has loaded the class, so a failed
        // lookup throws before this line runs.
        name = decode("7828307960283b3a2b27383e34", 117);
    }

    @Override
    public final boolean accept(String method) {
        // The method name is ignored. If config is null, this throws NullPointerException, which
        // ReflectiveTarget.invoke catches and turns into a null result.
        return config.permissiveFlag;
    }

    @Override
    public final String getName() {
        return this.name;
    }

    // Hex-decodes the input and undoes the chained XOR obfuscation.
    public static String decode(String hex, int key) {
        try {
            int length = hex.length() / 2;
            char[] chars = hex.toCharArray();
            String glyphs = "0123456789abcdef";
            byte[] data = new byte[length];

            for (int i = 0; i < length; i++) {
                int high = glyphs.indexOf(chars[i * 2]) << 4;
                int low = glyphs.indexOf(chars[i * 2 + 1]);
                data[i] = (byte) (high | low);
            }

            int k = 74 ^ key;
            byte cipherByte = (byte) (11 ^ data[0]);
            data[0] = (byte) cipherByte;

            for (int i = 1; i < length; i++) {
                int theByte = cipherByte ^ data[i];
                cipherByte = (byte) (theByte ^ k);
                data[i] = (byte) cipherByte;
            }

            return new String(data, "UTF-8");
        } catch (Exception e) {
            return "";
        }
    }

    static {
        decode("681c12534a161716170011161a0a0a1611505f1f1a060d161d5a4c071415040817111b5b594e1058584e10065810580606584e0658583e1d12", 90);
    }
}
