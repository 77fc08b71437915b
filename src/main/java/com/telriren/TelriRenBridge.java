/*
 * Reaches a risk-service class that is looked up by name and called only through reflection. All
 * class and method names, map keys and message prefixes are kept as hex strings that decode turns
 * into text. initialize stores the loaded class in the shared static targetClass, and the other
 * entry points reuse it or load it themselves while it is still null, so no call order is
 * required. initialize, getBehaviorResult and both runInit methods catch Throwable and pass it to
 * ErrorHolder.
 */
package com.telriren;

import android.app.Application;
import android.content.Context;

import com.telriren.mobrisk.TDBehaviorResult;
import com.telriren.mobrisk.TDRiskOption;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

/**
 * TelriRen 风控入口，通过反射调用实际实现类。
 *
 * @see TDRiskOption
 * @see TDBehaviorResult
 */
public abstract class TelriRenBridge {

    public static Class targetClass;

    // <-- 内部工具 -->

    public static String describeException(Throwable throwable) {
        // Each describe method joins a fixed decoded prefix to the throwable's string form, and a
        // null throwable is appended as the text null.
        return decode(98, "213026072d29373f263d7273273b3f6a3a65653d3d") + throwable;
    }

    public static String describeFailure(Throwable throwable) {
        return decode(31, "214d5b7a50544a425b400f145a5a40091b5a5558545c0347") + throwable;
    }

    public static String describeError(Throwable throwable) {
        return decode(39, "21756342686c727a63783736627076632b7f20207878") + throwable;
    }

    public static String describeCause(Throwable throwable) {
        return decode(65, "211305240e0a141c051e51400f00030a05144d1946461e1e") + throwable;
    }

    public static String decode(int key, String encoded) {
        try {
            // Two hex characters make one byte, so the pair a3 becomes 10 << 4 | 3 = 163, stored
            // as byte -93. An odd trailing character is ignored, and only lowercase digits are
            // recognised.
            int len = encoded.length() / 2;
            final char[] chars = encoded.toCharArray();
            final byte[] data = new byte[len];
            final String alphabet = "0123456789abcdef";
            for (int i = 0; i < len; i++) {
                data[i] = (byte) (alphabet.indexOf(chars[2 * i]) << 4 | alphabet.indexOf(chars[2 * i + 1]));
            }
            byte k = (byte) (key ^ 0x42);
            // The first byte is unmasked with the fixed constant alone. Each later byte is XORed
            // with the previous decoded byte and with key ^ 0x42, so every output byte depends on
            // all the bytes before it.
            byte prev = (byte) (data[0] ^ 0x75);
            data[0] = prev;
            for (int i = 1; i < len; i++) {
                prev = (byte) (prev ^ data[i] ^ k);
                data[i] = prev;
            }
            return new String(data, "UTF-8");
        } catch (Exception ignore) {}
        // Any exception, including the index error that empty input raises at data[0], yields the
        // empty string instead of throwing.
        return "";
    }

    /**
     * 初始化TrustDecision服务
     *
     * @param application 应用实例
     * @param riskOption  风控配置
     * @return true 调用成功，false 调用失败
     */
    public static boolean initialize(final Application application, final TDRiskOption riskOption) {
        // Returns true only once the reflective call completes; a null riskOption or a class or
        // method that cannot be found leads to false.
        try {
            targetClass = Class.forName(decode(9, "16474908114d4c4d4c5b4a4d4151514d4a0b115b4d4c46425c544d5617315b4d6c46425c544d56"));
            final HashMap<String, Object> config = new HashMap<>();
            config.put(decode(102, "053537223e2f33"), riskOption.getPartner());
            config.put(decode(28, "16524445445855"), riskOption.getCountry());
            config.put(decode(110, "143d2c170230"), riskOption.getAppKey());
            config.put(decode(40, "176d67637d756c7750566a6e4e576e6240506b"), riskOption.getBehaviorHttpTimeOut());
            // getDeclaredMethod matches only a method declared on the loaded class itself with
            // exactly these parameter types, and the null receiver below needs it to be static.
            final Method method = targetClass.getDeclaredMethod(decode(66, "1c07071d233e1d1c273f041d06011d"), Context.class, Map.class);
            method.setAccessible(true);
            method.invoke(null, application.getApplicationContext(), config);
            return true;
        } catch (Throwable throwable) {
            // Any failure goes to ErrorHolder and yields false, never an exception.
            new ErrorHolder(throwable);
        }
        return false;
    }

    /**
     * 获取行为风控结果
     *
     * @return 行为风控结果，失败时结果码为 -1
     */
    public static TDBehaviorResult getBehaviorResult() {
        try {
            // targetClass is still null when no earlier Class.forName succeeded, so the class is
            // loaded here on demand.
            if (targetClass == null) {
                //反射类
                targetClass = Class.forName(decode(38, "166866273e626362637465626e7e7e6265243e746263696d737b6279381e746243696d737b6279"));
            }

            final Method method = targetClass.getDeclaredMethod(decode(13, "16434c4f464958"));
            method.setAccessible(true);
            final Object raw = method.invoke(null);
            Map retMap = null;
            // A null or non-Map return leaves retMap null and gives a -1 result.
            if (raw instanceof Map) {
                retMap = (Map) raw;
            }
            if (retMap == null) {
                return new TDBehaviorResult(-1, decode(36, "364a65666f60713220616e636f67387c347170607f7e322f7c35287d7f66"), null);
            }

            // A missing code entry gives -1; a present one must be a String holding a decimal
            // integer, otherwise the cast or parse error lands in the catch below.
            final int code = retMap.get(decode(104, "1626212b")) == null ? -1
                    : Integer.parseInt((String) retMap.get(decode(18, "165c5b51")));
            final String message = (String) retMap.get(decode(10, "18565c"));
            final String data = (String) retMap.get(decode(94, "050d04091f1219"));
            return new TDBehaviorResult(code, message, data);
        } catch (Throwable e) {
            new ErrorHolder(e);
            return new TDBehaviorResult(-1, decode(12, "36624d4e4748591a0849464b474f10") + e.getMessage(), null);
        }
    }

    /**
     * Failures go to ErrorHolder and the caller gets no signal.
     */
    public static void runInitOne() {
        try {
            if (targetClass == null) {
                targetClass = Class.forName(decode(16, "165e50110854555455425354584848545312084254555f5b454d544f0e284254755f5b454d544f"));
            }
            // Calls a no-argument static method on targetClass and discards any return value.
            final Method m = targetClass.getDeclaredMethod(decode(125, "06382420"));
            m.setAccessible(true);
            m.invoke(null);
        } catch (Throwable ignored) {
            new ErrorHolder(ignored);
        }
    }

    public static void runInitTwo() {
        try {
            if (targetClass == null) {
                targetClass = Class.forName(decode(112, "163e30716834353435223334382828343372682234353f3b252d342f6e482234153f3b252d342f"));
            }
            // Same pattern as runInitOne with another method name, reporting failure only to
            // ErrorHolder.
            final Method m = targetClass.getDeclaredMethod(decode(99, "0626343227"));
            m.setAccessible(true);
            m.invoke(null);
        } catch (Throwable ignored) {
            new ErrorHolder(ignored);
        }
    }
}
