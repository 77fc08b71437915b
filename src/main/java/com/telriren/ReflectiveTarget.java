/*
 * The base for wrappers around a class loaded by name. The constructor loads the class and caches
 * its declared methods, and two invoke overloads call methods on it reflectively. The name-only
 * overload skips the accept gate. The overload that takes parameter types asks the subclass's
 * accept first. Both return null on any failure, so a null result can mean refused, not found,
 * thrown, or a void method. config is never assigned here, so subclasses that read it depend on
 * outside code setting it.
 */
package com.telriren;

import java.lang.reflect.Method;

public abstract class ReflectiveTarget {
    public final Class targetClass;
    public String name;
    public ReportConfig config;
    /**
     * This is a lazy cache. If it is set to null, it is refilled from getDeclaredMethods on the
     * next name-only invoke.
     */
    public Method[] methods;

    public ReflectiveTarget(String className) throws ShellClassNotFoundException {
        try {
            // Only ClassNotFoundException is wrapped. Linkage or initialisation errors from
            // forName propagate unchanged.
            this.targetClass = Class.forName(className);
            this.methods = this.targetClass.getDeclaredMethods();
        } catch (ClassNotFoundException e) {
            throw new ShellClassNotFoundException(decode("09323b21293975", 126) + className + decode("44531c06495b14070617", 83), e);
        }
    }

    public abstract boolean accept(String methodName);

    public abstract String getName();

    public final Object invoke(String methodName, Object... values) {
        try {
            Method[] cached = this.methods;
            if (cached == null) {
                cached = this.targetClass.getDeclaredMethods();
                this.methods = cached;
            }

            Method[] candidates = cached;
            int count = cached.length;

            // first declared method with a matching name, or null
            Method method = null;
            // With overloads, the first one in getDeclaredMethods order wins. That order is not
            // specified, so overloaded names give no guaranteed choice.
            for (int index = 0; index < count; ++index) {
                method = candidates[index];
                if (method.getName().equals(methodName)) {
                    break;
                }
                method = null;
            }

            // When no name matches, method is null, and the NullPointerException here is caught
            // and returns null.
            method.setAccessible(true);
            // The Class object is passed as the receiver, which is ignored for static methods. An
            // instance method fails and also returns null.
            return method.invoke(this.targetClass, values);
        } catch (Throwable e) {
            return null;
        }
    }

    public final Object invoke(String methodName, Class[] clazz, Object... values) {
        try {
            // A refused name returns null without any reflective lookup or call.
            if (!this.accept(methodName)) {
                String format = decode("095c554f47571b5b080d13564f4259551a5b080d1f5c5e58485e0d1a5f5549", 16);
                String targetName = this.getName();
                String.format(format, targetName, methodName);
                return null;
            }

            // Parameter types must match exactly. A mismatch throws NoSuchMethodException, which
            // is caught and returns null.
            Method method = this.targetClass.getDeclaredMethod(methodName, clazz);
            method.setAccessible(true);
            return method.invoke(this.targetClass, values);
        } catch (Throwable e) {
            return null;
        }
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

            int k = 78 ^ key;
            byte cipherByte = (byte) (100 ^ data[0]);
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
