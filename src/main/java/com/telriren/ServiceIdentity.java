/*
 * BaseProbe subclass whose identity is a fixed decoded string, set after the parent constructor
 * runs. Its check ignores its argument and reports the boolean held by the inherited source.
 */
package com.telriren;

public final class ServiceIdentity extends BaseProbe {
    static {
        // The decoded result is discarded; only the call runs, once, when the class loads.
        decode("1d454b0a134f4e4f4e59484f4353534f48090646435f544f4403145f4254555415001749010117495f0149015f5f01175f0101674554",
                111);
    }

    /**
     * If the parent constructor throws ShellClassNotFoundException, identity is never assigned.
     */
    public ServiceIdentity(String value) throws ShellClassNotFoundException {
        super(value);
        // Key 46 - 21 = 25 becomes 0x19 ^ 0x26 = 0x3F inside decode.
        this.identity = decode("0d283079612934222322", 46 - 21);
    }

    @Override // com.telriren.BaseProbe
    public final String getIdentity() {
        return identity;
    }

    @Override // com.telriren.BaseProbe
    public final boolean check(String value) {
        // The value argument has no effect on the result.
        return source.value;
    }

    // Hex-decodes the input, then undoes a running XOR chain derived from the key.
    public static String decode(String encoded, int key) {
        try {
            byte[] data = new byte[encoded.length() / 2];
            char[] chars = encoded.toCharArray();
            for (int i = 0; i < data.length; i++) {
                int hi = "0123456789abcdef".indexOf(chars[i * 2]) << 4;
                int lo = "0123456789abcdef".indexOf(chars[i * 2 + 1]);
                data[i] = (byte) (hi | lo);
            }
            byte k = (byte) (key ^ 0x26);
            int prev = data[0] ^ 0x7E;
            data[0] = (byte) prev;
            for (int i = 1; i < data.length; i++) {
                prev = prev ^ data[i] ^ k;
                data[i] = (byte) prev;
            }
            return new String(data, "UTF-8");
        } catch (Exception e) {
            return "";
        }
    }
}
