/*
 * Acts as a dynamic-proxy InvocationHandler that routes calls on a proxy to a
 * TDRiskCaptchaCallback, picking the target by comparing the invoked method's name with decoded
 * strings. Three names are answered from the proxy itself: its class's string form, its class's
 * hash code, and an identity check against the first argument. The other names go to onReady,
 * onSuccess or onFailed. The success and failure paths also set the static RiskBridge.pending to
 * false.
 */
package com.telriren;

import com.telriren.mobrisk.TDRiskCaptchaCallback;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;

public final class CaptchaCallbackHandler implements InvocationHandler {
    public final TDRiskCaptchaCallback callback;

    public CaptchaCallbackHandler(TDRiskCaptchaCallback callback) {
        this.callback = callback;
    }

    @Override
    public final Object invoke(Object proxy, Method method, Object[] args) {
        if (method.getName().equals(decode(21, "7805223918051917"))) {
            return proxy.getClass().toString();
        } else if (method.getName().equals(decode(58, "6438232a1a1d3a30"))) {
            return proxy.getClass().hashCode();
        } else if (method.getName().equals(decode(69, "695a4a5a4351"))) {
            return args != null && proxy == args[0];
        } else {
            // With a null callback, every other call returns null and has no effect, and
            // RiskBridge.pending is left unchanged.
            if (this.callback != null) {
                if (method.getName().equals(decode(123, "63714c4774756d"))) {
                    this.callback.onReady();
                } else if (method.getName().equals(decode(83, "6359657e4e585e4e58")) && args.length == 1) {
                    this.callback.onSuccess(String.valueOf(args[0]));
                    // The flag is cleared only after onSuccess returns normally, so an exception
                    // thrown by the callback leaves it set. The failure branch below behaves the
                    // same way.
                    RiskBridge.pending = false;
                } else if (method.getName().equals(decode(81, "635b727d525f535b")) && args.length == 2) {
                    // The first argument must be an Integer. Any other type throws
                    // ClassCastException out of invoke.
                    this.callback.onFailed((Integer) args[0], String.valueOf(args[1]));
                    RiskBridge.pending = false;
                }
            }

            return null;
        }
    }

    // Hex-decodes the input and undoes the chained XOR obfuscation.
    public static String decode(int key, String hex) {
        // Each pair of hex digits becomes one byte. The first byte is XORed with a fixed constant,
        // and every later byte is XORed with the previous decoded byte and with k. For example,
        // key 21 gives k = 11 ^ 21 = 30. An odd trailing digit is ignored, and an empty input
        // fails on data[0] and returns "".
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

            int k = 11 ^ key;
            byte cipherByte = (byte) (12 ^ data[0]);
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
