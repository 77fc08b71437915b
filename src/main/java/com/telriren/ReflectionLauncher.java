/*
 * Calls static methods of a class found by a decoded name, using reflection with access checks
 * disabled. start calls one method with no arguments. init first calls a boolean setter with
 * false, then a setup method with the Application and the option's partner and country. Any
 * Throwable from either path goes to a new ErrorHolder instead of being thrown. Two helpers build
 * error text by putting a decoded label before the throwable.
 */
package com.telriren;

import android.app.Application;
import android.content.Context;

import com.telriren.mobrisk.TDRiskOption;

import java.lang.reflect.Method;

public abstract class ReflectionLauncher {

    // Hex-decodes the input and undoes the chained XOR obfuscation.
    public static String decode(int key, String hex) {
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

            int k = 61 ^ key;
            byte cipherByte = (byte) (2 ^ data[0]);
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

    public static void start() {
        try {
            // Both lookups are by name, and a missing class or method ends in ErrorHolder rather
            // than being thrown.
            Class target = Class.forName(decode(124, "614d43021b474647465140474b5b5b4740010a4740400c3b7160674040"));
            Method method = target.getDeclaredMethod(decode(72, "777069767b70"));
            method.setAccessible(true);
            // A null receiver only works for a static method. An instance method fails with
            // NullPointerException, which lands in ErrorHolder.
            method.invoke(null);
        } catch (Throwable e) {
            new ErrorHolder(e);
        }
    }

    public static void init(Application app, TDRiskOption option) {
        try {
            Class target = Class.forName(decode(52, "61050b4a530f0e0f0e19080f0313130f0849420f0808447339282f0808"));

            Method toggleMethod = target.getDeclaredMethod(decode(82, "6b75554868725d79"), boolean.class);

            toggleMethod.setAccessible(true);
            // This call runs before setup. If it fails, control jumps to the catch block and setup
            // is skipped.
            toggleMethod.invoke(null, false);
            Method setupMethod = target.getDeclaredMethod(decode(31, "6b25253f"), Context.class, String.class, String.class);

            setupMethod.setAccessible(true);
            // A null option throws NullPointerException here, after the setter above has already
            // run.
            setupMethod.invoke(null, app, option.getPartner(), option.getCountry());
        } catch (Throwable e) {
            new ErrorHolder(e);
        }
    }

    /**
     * Concatenation uses the throwable's toString, so a null argument gives the label followed by
     * "null".
     */
    public static String describeError(Throwable e) {
        return decode(118, "526956464c0e1e4e5748454e0f0d4c434e424a1551") + e;
    }

    public static String errorText(Throwable e) {
        return decode(6, "521926363c7e723c3c266f7d3c333e323a6521") + e;
    }
}
