/*
 * Starts a liveness check by looking up a class and a callback interface by name at run time,
 * wrapping the caller's listener in a dynamic proxy of that interface, and invoking a static
 * method on the class. Launches less than one second apart are ignored. Any failure in lookup or
 * invocation is swallowed, so the listener may never be called.
 */
package com.telriren;

import android.app.Activity;
import android.os.SystemClock;

import com.telriren.mobrisk.TDRiskLivenessCallback;

import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

/**
 * 活体检测启动器
 * 通过反射调用活体检测入口，并以动态代理转发回调
 */
public abstract class LivenessLauncher {

    // 上次启动活体检测的时间戳
    public static long lastLaunchTime = 0L;

    /**
     * 启动人脸活体检测
     *
     * @param activity Activity上下文
     * @param action 活体检测动作
     * @param listener 活体检测回调
     */
    public static void launch(Activity activity, String action, TDRiskLivenessCallback listener) {
        long now = SystemClock.elapsedRealtime();

        // 防止重复启动，1秒内只能启动一次
        if (now - lastLaunchTime <= 1000L) {
            return;
        }

        // The timestamp is set before the reflective call, so a failed launch still blocks retries
        // for a second.
        lastLaunchTime = SystemClock.elapsedRealtime();

        try {
            // 解码类名
            String className = decode(126, "381a14554c101110110617101c0c0c101756541309051d1d00164b5b024f59070f516c061e3309051d1d0016");
            // 解码回调接口名
            String callbackInterfaceName = decode(7, "38636d2c35696869687f6e69657575696e2f2d6a707c6464796f32227b36207e7628157f78546877544a707c6464796f5f4d626f616c6d67");

            Class<?> targetClass = Class.forName(className);
            Class<?> callbackInterface = Class.forName(callbackInterfaceName);

            // The proxy is built with the target class's loader and implements the interface
            // loaded by name, so it can be passed where the target method expects that interface.
            Object callbackProxy = Proxy.newProxyInstance(
                targetClass.getClassLoader(),
                new Class<?>[]{callbackInterface},
                new CallbackInvocationHandler(listener)
            );

            Class<?>[] paramTypes;
            Object[] paramValues;

            // A null activity selects a two-argument (String, callback) signature instead of the
            // three-argument one.
            if (activity != null) {
                paramTypes = new Class<?>[]{Activity.class, String.class, callbackInterface};
                paramValues = new Object[]{activity, action, callbackProxy};
            } else {
                paramTypes = new Class<?>[]{String.class, callbackInterface};
                paramValues = new Object[]{action, callbackProxy};
            }

            // 解码方法名
            String methodName = decode(90, "2829352a09172d2139392432");

            Method method = targetClass.getDeclaredMethod(methodName, paramTypes);
            method.setAccessible(true);
            // The null receiver means the looked-up method has to be static.
            method.invoke(null, paramValues);

        } catch (Exception e) {
            // 忽略异常
        }
    }

    /**
     * 解码混淆字符串
     */
    public static String decode(int key, String hexString) {
        try {
            // Each pair of hex digits becomes one byte; an odd trailing digit is ignored.
            int length = hexString.length() / 2;
            char[] chars = hexString.toCharArray();
            byte[] bytes = new byte[length];

            for (int i = 0; i < length; i++) {
                int high = "0123456789abcdef".indexOf(chars[i * 2]) << 4;
                int low = "0123456789abcdef".indexOf(chars[i * 2 + 1]);
                bytes[i] = (byte) (high | low);
            }

            // out[0] = in[0] ^ 91 and out[i] = out[i-1] ^ in[i] ^ (key ^ 104); for example input
            // "5b" gives the single byte 0, and empty input throws on bytes[0], so "" is returned.
            byte xorKey = (byte) (key ^ 104); // 0x68
            byte prev = (byte) (bytes[0] ^ 91); // 0x5B
            bytes[0] = prev;

            for (int i = 1; i < length; i++) {
                prev = (byte) (prev ^ bytes[i] ^ xorKey);
                bytes[i] = prev;
            }

            return new String(bytes, "UTF-8");
        } catch (Exception e) {
            return "";
        }
    }
}
