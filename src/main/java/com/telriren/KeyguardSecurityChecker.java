/*
 * A BaseProbe that looks up a KeyguardManager at construction by a decoded service name. Both
 * check and getValue find a no-argument method by decoded name on the manager's runtime class
 * through reflection and invoke it. check turns a missing manager, a null result or any Throwable
 * into false; getValue turns the same cases into null. getTag returns a decoded label, and
 * register hands this probe to the dispatcher.
 */
package com.telriren;

import android.app.KeyguardManager;
import android.content.Context;

import java.lang.reflect.Method;
import java.util.concurrent.ThreadPoolExecutor;

public final class KeyguardSecurityChecker extends BaseProbe {
    public final KeyguardManager keyguardManager;

    public KeyguardSecurityChecker(Context context, CheckDispatcher dispatcher) {
        super(context, dispatcher);
        this.keyguardManager = (KeyguardManager) context.getSystemService(decode("7b5644464a4c4b4e", 0x1e));
    }

    /**
     * Reads pairs of lowercase hex digits into bytes, drops a trailing odd character, then
     * unchains the bytes with the key. A non-hex first digit makes indexOf return -1, which sets
     * the high nibble to F; a non-hex second digit makes the whole byte 0xFF. An empty input
     * throws on b[0] and ends in the catch, giving "".
     */
    public static String decode(String str, int key) {
        try {
            int length = str.length() / 2;
            char[] ch = str.toCharArray();
            byte[] b = new byte[length];
            int j = 0;
            for (int i = 0; i < length; ++i) {
                j = i * 2;
                b[i] = (byte) ("0123456789abcdef".indexOf(ch[j]) << 4 | "0123456789abcdef".indexOf(ch[j + 1]));
            }
            // The first byte is masked with the fixed 0x10 only. Each later byte uses key XOR
            // 0x46, so two keys that differ give different output from the second byte onward.
            byte keyByte = (byte) (key ^ 0x46);
            int temp = b[0];
            b[0] = (byte) (temp ^ 0x10);
            // each byte is chained with the already decoded previous one
            for (j = 1; j < length; j++) {
                b[j] = (byte) (b[j] ^ b[j - 1] ^ keyByte);
            }
            return new String(b, "UTF-8");
        } catch (Exception e) {
        }
        return "";
    }

    @Override
    public final boolean check() {
        KeyguardManager keyguardManager = this.keyguardManager;
        if (keyguardManager == null) {
            return false;
        } else {
            try {
                // getDeclaredMethod sees only methods declared on the runtime class itself, not
                // inherited ones. If the name is absent there, the thrown exception yields false.
                Method method = keyguardManager.getClass().getDeclaredMethod(decode("79340e082b2e3133283f2f", 0x68));
                Boolean bool = (Boolean) method.invoke(this.keyguardManager);
                if (bool == null) {
                    return false;
                }
                return bool;
            } catch (Throwable th) {
                return false;
            }
        }
    }

    @Override
    public final String getTag() {
        return decode("537e524e4456", 0x14);
    }

    @Override
    public final String getValue() {
        KeyguardManager keyguardManager = this.keyguardManager;
        if (keyguardManager != null) {
            try {
                Method method = keyguardManager.getClass().getDeclaredMethod(decode("7f0e15160b04222d0b0e", 0x45));
                Object invoke = method.invoke(this.keyguardManager);
                if (invoke == null) {
                    return null;
                } else {
                    return invoke.toString();
                }
            } catch (Throwable th) {
                return null;
            }
        } else {
            return null;
        }
    }

    /**
     * The executor is ignored; registration is synchronous with the dispatcher.
     */
    @Override
    public final void register(ThreadPoolExecutor threadPoolExecutor) {
        dispatcher.register(this);
    }
}
