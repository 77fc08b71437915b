/*
 * Reads sign, version and message from an object by reflection, using a class whose name is
 * decoded at run time, and wraps the three in a TDAPISignResult. decode here derives its key with
 * offset ^ 0x29 and XORs the first byte with 0x12.
 */
package com.telriren;

import com.telriren.mobrisk.TDAPISignResult;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public abstract class SignResultReader {

    public static final int DEFAULT_VERSION = 4002;

    static {
        decode(106, "714f410019454445445342454959594542030c4c49555e454e090c525a59594d4a03395346525a59794d4a");
        decode(19, "71363879603c3d3c3d2a3b3c3020203c3b7a7535302c273c3770752b23202034337a402a3f2b2320003433060d2c3c2322");
    }

    /**
     * Static initializers run in textual order, so the block above runs first; decode uses no
     * other static state, so this order doesn't matter.
     */
    public static final String DEFAULT_VALUE = decode(49, "741f101d111950145b1a171819034c5b1a1518545909010202161156551a13090111");

    // Decodes a hex string whose bytes are chained with an XOR key
    public static String decode(int offset, String fingerprint) {
        try {
            int byteLen = fingerprint.length() / 2;
            char[] fingerprintChars = fingerprint.toCharArray();
            byte[] fingerprintBytes = new byte[byteLen];
            for (int i = 0; i < byteLen; i++) {
                int index = i * 2;
                int piece1 = "0123456789abcdef".indexOf(fingerprintChars[index]);
                int piece2 = "0123456789abcdef".indexOf(fingerprintChars[index + 1]);
                fingerprintBytes[i] = (byte) (piece2 | (piece1 << 4));
            }
            // Example: offset 68 gives a key of 68 ^ 0x29 = 109.
            byte version = (byte) (offset ^ 0x29);
            fingerprintBytes[0] = (byte) (fingerprintBytes[0] ^ 0x12);
            for (int i = 1; i < byteLen; i++) {
                fingerprintBytes[i] = (byte) ((fingerprintBytes[i - 1] ^ version) ^ fingerprintBytes[i]);
            }
            return new String(fingerprintBytes, "UTF-8");
        } catch (Exception e) {
            return "";
        }
    }

    public static TDAPISignResult readResult(Object tdapiSignative) throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        String sign = null;
        // If a getter returns null the default stays: sign and msg stay null and version stays
        // 4002.
        int version = DEFAULT_VERSION;
        String msg = null;
        Class<?> classSignative = Class.forName(decode(68, "71616f2e376b6a6b6a7d6c6b6777776b6c2d2262677b706b6027227c74777763642d177d687c7477576364515a7b6b7475"));
        // getDeclaredMethod finds only methods declared on that exact class, not inherited ones,
        // and setAccessible allows calling private getters.
        Method getSign = classSignative.getDeclaredMethod(decode(36, "6117030402180c0a1a"));
        getSign.setAccessible(true);
        // An exception thrown inside the getter reaches the caller wrapped in
        // InvocationTargetException, and a missing class or method also propagates.
        Object result = getSign.invoke(tdapiSignative);
        if (result != null) {
            sign = (String) result;
        }
        Method getVersion = classSignative.getDeclaredMethod(decode(24, "713d3a30"));
        getVersion.setAccessible(true);
        Object version0 = getVersion.invoke(tdapiSignative);
        if (version0 != null) {
            // This unboxing cast throws ClassCastException for a non-Integer result; that
            // exception is unchecked and propagates.
            version = (int) version0;
        }
        Method getMessage = classSignative.getDeclaredMethod(decode(39, "7f06180e1c080c"));
        getMessage.setAccessible(true);
        Object message = getMessage.invoke(tdapiSignative);
        if (message != null) {
            msg = (String) message;
        }
        return new TDAPISignResult(sign, version, msg);
    }

}
