/*
 * Builds a text signature for a reflected Method from these parts in order: the declaring class
 * name, a decoded separator, the method name, a decoded opening string, each generic parameter
 * type's toString followed by a one-byte decoded separator, and a decoded closing string.
 */
package com.telriren;

import java.lang.reflect.Method;
import java.lang.reflect.Type;

public class MethodSignatures {
    public static String signature(Method method) {
        StringBuilder stringBuilder = new StringBuilder();
        Type[] parameterTypes = method.getGenericParameterTypes();
        stringBuilder.append(method.getDeclaringClass().getName()).append(decode("00", 9)).append(method.getName()).append(decode("06", 112));
        Type[] types = parameterTypes;
        int count = parameterTypes.length;

        for (int index = 0; index < count; ++index) {
            Type type = types[index];
            stringBuilder.append(type.toString()).append(decode("02", 54));
        }

        // drop the trailing separator
        if (parameterTypes.length > 0 && stringBuilder.toString().length() >= 1) {
            stringBuilder.delete(stringBuilder.length() - 1, stringBuilder.length());
        }

        return stringBuilder.append(decode("07", 32)).toString();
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

            int k = 23 ^ key;
            byte cipherByte = (byte) (46 ^ data[0]);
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
}
