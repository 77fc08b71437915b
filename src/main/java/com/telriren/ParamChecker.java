/*
 * Holds connection parameters whose fields carry EncodedField tags. validate checks secret, appKey
 * and signature in that order, and for the first one that is empty it returns a message built by
 * the private decode. It returns null when all three are set. decode is marked DecodeHook and
 * differs from the other decode helpers only in its mask and first-byte constants.
 */
package com.telriren;

import android.text.TextUtils;

public class ParamChecker implements FlagMarker {
    @EncodedField("SN:20:2c405f55507c76")
    public String appKey;
    @EncodedField("SN:42:396a64647271677f635f48")
    public String signature;
    @EncodedField("SN:72:3c")
    public String host;
    @EncodedField("SN:89:3e1d2d2501170c1017")
    public String secret;
    @EncodedField("SN:101:393f")
    public String port;
    @EncodedField("SN:116:3a212a36")
    public String path;
    @EncodedField("SN:120:3b")
    public NetworkConfig network;
    @EncodedField("SN:77:3c03111d08043539181a3a320e1f15")
    public int timeout;

  // Decodes a hex string whose bytes are chained with XOR.
  @DecodeHook
  private static String decode(String hex, int key) {
        try {
            // Because length is hex.length() / 2, an odd-length input drops its last hex digit.
            int length = hex.length() / 2;
            char[] chars = hex.toCharArray();
            byte[] bytes = new byte[length];
            for (int i = 0; i < length; i++) {
                int pos = i * 2;
                int high = "0123456789abcdef".indexOf(chars[pos]) << 4;
                int low = "0123456789abcdef".indexOf(chars[pos + 1]);
                bytes[i] = (byte) (high | low);
            }
            // The mask depends on key, so the same hex text decodes differently under different
            // keys; for example, key 49 gives mask 0x31 ^ 0x4f = 0x7e.
            byte mask = (byte) (key ^ 0x4f);
            byte prev = (byte) (bytes[0] ^ 0x58);
            bytes[0] = prev;
            for (int i = 1; i < length; i++) {
                prev = (byte) (prev ^ bytes[i] ^ mask);
                bytes[i] = prev;
            }
            return new String(bytes, "UTF-8");
        } catch (Exception e) {
            // Any failure during decoding, including an empty input that makes the access to
            // bytes[0] throw, yields an empty string instead of an exception.
            return "";
        }
    }

    /**
     * 执行参数合法性校验
     */
    public final String validate() {
        // TextUtils.isEmpty treats both null and a zero-length string as empty, so a field that
        // was never set fails here.
        if (TextUtils.isEmpty(secret)) {
            return decode("3e75454d697f64787f3037642d3065677e", 49);
        }

        if (TextUtils.isEmpty(appKey)) {
            return decode("2c4e515b5e7278111c4f061b4e4c55", 26);
        }

        if (TextUtils.isEmpty(signature)) {
            return decode("39313f3f292a3c243804137a77246d7025273e", 113);
        }
        // Only these three fields are checked; host, port, path, network and timeout never cause a
        // failure.
        return null;
    }


}
