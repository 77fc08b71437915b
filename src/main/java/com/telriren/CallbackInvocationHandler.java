/*
 * Adapts calls made on a dynamic proxy into calls on a TDRiskLivenessCallback. invoke compares the
 * called method's name with strings that decode0 rebuilds on every call. Three names are answered
 * locally from the proxy's class or identity. Two are forwarded to the callback only when the
 * argument count matches, with each argument passed through String.valueOf.
 */
package com.telriren;

import com.telriren.mobrisk.TDRiskLivenessCallback;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;

public final class CallbackInvocationHandler implements InvocationHandler {
    public final TDRiskLivenessCallback callback;

    public CallbackInvocationHandler(TDRiskLivenessCallback callback) {
        this.callback = callback;
    }

    @Override
    public final Object invoke(Object proxy, Method method, Object[] args) {
        if (method.getName().equals(decode0(66, "605b7c67465b4749"))) {
            return proxy.getClass().toString();
        } else if (method.getName().equals(decode0(29, "7c160d043433141e"))) {
            return proxy.getClass().hashCode();
        } else if (method.getName().equals(decode0(72, "715e4e5e4755"))) {
            // Equality here is reference identity with the first argument; a call with no
            // arguments array counts as unequal.
            if (args == null || proxy != args[0]) {
                return false;
            }
            return true;
        } else {
            // With no callback set, forwarded calls are dropped and still return null.
            if (callback != null) {
                if (method.getName().equals(decode0(25, "7b1a263d0d1b1d0d1b")) && args.length == 1) {
                    this.callback.onSuccess(String.valueOf(args[0]));
                } else if (method.getName().equals(decode0(103, "7b644e52657878")) && args.length == 3) {
                    this.callback.onError(String.valueOf(args[0]), String.valueOf(args[1]), String.valueOf(args[2]));
                }
            }
            return null;
        }
    }

    /**
     * Reads src as lowercase hex pairs, ignoring a trailing odd character. The first byte is XORed
     * with 20, and each later byte with the previous decoded byte and the key seed ^ 2, so seed 66
     * gives key 64. Any exception yields an empty string.
     */
    public static String decode0(int seed, String src) {
        try {
            int length = src.length() / 2;
            char[] ch = src.toCharArray();
            byte[] data = new byte[length];
            for (int i = 0; i < length; i++) {
                int j = i * 2;
                data[i] = (byte) (("0123456789abcdef".indexOf(ch[j]) << 4) | "0123456789abcdef".indexOf(ch[j + 1]));
            }
            byte key = (byte) ((seed ^ 2));
            data[0] = (byte) (data[0] ^ 20);
            byte temp = data[0];
            for (int i = 1; i < data.length; i++) {
                byte a = data[i];
                data[i] = (byte) (temp ^ a ^ key);
                temp = data[i];
            }
            return new String(data, "UTF-8");
        } catch (Exception e10) {
            return "";
        }
    }
}
