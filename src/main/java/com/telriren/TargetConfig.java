/*
 * A ReflectiveTarget whose constructor fixes value to a decoded constant after the superclass
 * resolves the named target, which can throw ShellClassNotFoundException. check ignores its
 * argument and reports the target's valid flag, and getValue returns the fixed constant.
 */
package com.telriren;

public final class TargetConfig extends ReflectiveTarget {

    static {
        // 解码结果未被使用
        decode("422826677e222322233425222e3e3e2225646b2b2e323922296e7d3a2b2b24232c2d656d7a246c6c7a24326c246c32326c7a326c6c0a2c35",116);
    }

    public TargetConfig(String targetName) throws ShellClassNotFoundException {
        super(targetName);
        value = decode("52677f362a6e7f7f70777879",32);
    }

    @Override
    public final boolean check(String env) {
        // The env argument is ignored, so every caller gets the same answer for a given target.
        return target.valid;
    }

    @Override
    public final String getValue() {
        return value;
    }

    // 十六进制字符串按链式异或解码
    public static String decode(String s, int encodeInt) {
        try {
            int len = s.length() / 2;

            char[] cs = s.toCharArray();

            byte[] dcs = new byte[len];

            final String chars = "0123456789abcdef";
            for (int i = 0; i < len; i++) {

                dcs[i] = (byte) (chars.indexOf(cs[i * 2]) << 4 | chars.indexOf(cs[i * 2 + 1]));
            }
            // The key and seed constants differ from the other decoders in the package, so the
            // encoded strings here decode correctly only with this method.
            byte key = (byte) (encodeInt ^ 0x50);
            byte tmp = (byte) (dcs[0] ^ 0x21);
            dcs[0] = tmp;
            for (int i = 1; i < len; i++) {
                tmp = (byte) (tmp ^ dcs[i] ^ key);
                dcs[i] = tmp;
            }
            return new String(dcs, "UTF-8");
        } catch (Exception e) {
            return "";
        }
    }
}
