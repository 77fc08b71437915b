/*
 * A ReflectiveTarget whose gate checks the method name against three decoded names. The first two
 * pass only when config.strictFlag is set, the third only when config.legacyFlag is set, and any
 * other name always passes.
 */
package com.telriren;

public final class SdkMethodFilter extends ReflectiveTarget {
    public SdkMethodFilter(String className) throws ShellClassNotFoundException {
        super(className);
        name = decode("455048011a56454f4d41454e425d40", 66);
    }

    @Override
    public final boolean accept(String method) {
        if (!method.equals(decode("5808", 83)) && !method.equals(decode("587d", 37))) {
            // Tracing it: a name matching neither of the first two and not the third returns true
            // without reading config. A name matching the third returns legacyFlag.
            return !method.equals(decode("5801", 91)) || config.legacyFlag;
        }
        return config.strictFlag;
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

            int k = 5 ^ key;
            byte cipherByte = (byte) (54 ^ data[0]);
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
        decode("55404e0f164a4b4a4b5c4d4a4656564a4d0c0343465a514a4106125d4e44464a4e4549564b4b1105124c0404124c5a044c045a5a04125a0404624350", 73);
    }
}
