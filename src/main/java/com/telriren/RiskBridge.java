/*
 * Calls a declared three-argument method by reflection on a given instance, with the two string
 * arguments chosen by the whoCall tag. The class name, method name and all arguments are stored as
 * hex strings and decoded by decodeString at call time. Static fields hold the last check time, an
 * initialised flag and a risk option object.
 */
package com.telriren;

import com.telriren.mobrisk.TDRiskOption;

import java.lang.reflect.Method;

public abstract class RiskBridge {
    public static long lastCheckTime = 0L;
    public static boolean initialized = false;
    public static TDRiskOption riskOption = null;

    // Decodes a hex string whose bytes are XOR-chained with the given key.
    public static String decodeString(int key, String encoded) {
        try {
            int len = encoded.length() / 2;
            char[] hexChars = encoded.toCharArray();
            byte[] data = new byte[len];
            for (int i = 0; i < len; i++) {
                int high = "0123456789abcdef".indexOf(hexChars[i * 2]) << 4;
                int low = "0123456789abcdef".indexOf(hexChars[i * 2 + 1]);
                data[i] = (byte) (high | low);
            }
            // Uses start constant 0x45 and key mask 0x63. Unlike the other decoders, this one
            // takes the key as its first parameter.
            byte k = (byte) (key ^ 0x63);
            byte prev = data[0];
            byte curr = (byte) (prev ^ 0x45);
            data[0] = curr;
            for (int i = 1; i < len; i++) {
                prev = data[i];
                curr = (byte) (curr ^ prev ^ k);
                data[i] = curr;
            }
            return new String(data, "UTF-8");
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * whoCall is compared with equals before the try block, so a null tag throws
     * NullPointerException to the caller instead of being swallowed.
     */
    public static void invokeMethod(Object instance, String whoCall) {
        String secondArgument;
        String firstArgument;

        if (whoCall.equals(decodeString(68, "1633"))) {
            secondArgument = decodeString(27, "366c6c7b60797f6e2e226379717b696338387369");
            firstArgument = decodeString(4, "366072727a6d2a3d7c666e64767c27276c763c3b732f2b657663706c6e");
        } else if (whoCall.equals(decodeString(36, "1041"))) {
            secondArgument = decodeString(25, "336d6879627b7d6c2c20617b73796b613a3a716b");
            firstArgument = decodeString(79, "362b393931266176372d252f3d376c6c273d77762a70602e3d283b2725");
        } else if (whoCall.equals(decodeString(116, "030304"))) {
            secondArgument = decodeString(109, "231a1d0e1c0d160f09185854150f070d1f154e4e051f");
            firstArgument = decodeString(22, "36726060687f382f6e747c76646e35357e642e3c61663b39776471627e7c");
        } else {
            secondArgument = decodeString(37, "36455e474150101c5d474f45575d06064d57");
            firstArgument = decodeString(10, "366e7c7c746324337268606a78722929627832256b786d7e6260");
        }
        try {
            String className = decodeString(31, "26707e3f267a7b7a7b6c7d7a7666667a7d3c317e6d786b777571797730066c7a577b765b5e6d786b7775");
            String methodName = decodeString(57, "364c4b6b7142");
            Class<?>[] paramTypes = new Class<?>[] { String.class, String.class, int.class };
            Object[] args = new Object[] { firstArgument, secondArgument, 1 };

            Class<?> clazz = Class.forName(className);
            // getDeclaredMethod finds only methods declared on that class itself, not inherited
            // ones; setAccessible lets a private one be called.
            Method method = clazz.getDeclaredMethod(methodName, paramTypes);
            method.setAccessible(true);
            // A missing class or method, a null instance for an instance method, or any exception
            // from the call is caught and ignored, so callers get no signal of failure.
            method.invoke(instance, args);
        } catch (Throwable t) {
        }
    }
}
