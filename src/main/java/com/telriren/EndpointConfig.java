package com.telriren;

public final class EndpointConfig extends BaseEndpoint {

    static {
        decode("662c22637a262726273021262a3a3a2621606f2f2a363d262d6a62232c22353d262160697e2068687e20366820683636687e3668680e382b", 63);
    }

    public EndpointConfig(String rootDir) throws ShellClassNotFoundException {
        super(rootDir);
        // Assigned after super(rootDir) returns. getValue returns this string.
        this.value = decode("76130b424507080611190205", 27);
    }

    @Override
    public final String getValue() {
        return value;
    }

    @Override
    public final boolean checkValue(String text) {
        // The result ignores text. Every input gets the same shared flag.
        return Defaults.flag;
    }

    // Decodes a hex string whose bytes are XOR-chained with the given key
    public static String decode(String input, int key) {
        try {
            int len = input.length() / 2;
            char[] chars = input.toCharArray();
            String hex = "0123456789abcdef";
            byte[] bytes = new byte[len];
            for (int i = 0; i < len; i++) {
                bytes[i] = (byte) (hex.indexOf(chars[i * 2]) << 4 | hex.indexOf(chars[i * 2 + 1]));
            }
            // These constants are specific to this class, so strings must be encoded with them.
            byte k = (byte) (key ^ 0x1F);
            bytes[0] ^= 0x05;
            for (int i = 1; i < len; i++) {
                bytes[i] ^= bytes[i - 1] ^ k;
            }
            return new String(bytes, "UTF-8");
        } catch (Exception e) {
            return "";
        }
    }
}
