package com.telriren;

public class DeviceInfoHolder2 implements DeviceInfo {

    @FieldKey("SN:95:68141f03")
    public String model;
    @FieldKey("SN:16:6e")
    public String osVersion;
    @FieldKey("SN:40:7e627d77725e54")
    public String androidId;
    @FieldKey("SN:111:69")
    public NetworkConfig network;
    @FieldKey("SN:64:6b04")
    public String serial;

    /**
     * Uses the same hex and chained-XOR scheme as the other decoders, with 0x51 mixed into the key
     * and 0x0a into the first byte. Empty or null input returns "".
     */
    @DecodeHook
    private static String decodeString(String encoded, int key) {

        try {
            int i, j;
            byte data[] = new byte[encoded.length()/2];
            char arr[]  = encoded.toCharArray();
            for(i = 0, j = 0; i < data.length; i++, j+=2) {
                data[i] = (byte)(("0123456789abcdef".indexOf(arr[j]) << 4) | "0123456789abcdef".indexOf(arr[j+1]));
            }
            byte[] ret = new byte[data.length];

            byte b = (byte) (key ^ 0x51);
            ret[0] = (byte) (data[0] ^ 0xa);
            for(i = 1; i < ret.length; i++) {
                ret[i] = (byte) (b ^ ret[i-1] ^ data[i]);
            }
            return new String(ret, "UTF-8");
        } catch(Exception e) { }
        return "";
    }

}
