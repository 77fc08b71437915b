/*
 * Looks up a logging class from another package by reflection when constructed, keeping its shared
 * instance and its response-log and request-log methods in fields. If the class or a method can't
 * be found, the stack trace is printed and every field from the failing step onward stays null.
 */
package com.lanvano.bananalibrary.debugTool;

import java.lang.reflect.Method;

public class HttpLogUtils {

    private Object mHttpRecentLogObj;
    private Method setResponseLog;
    private Method setRequestLog;

    private void loadLogMethods() {
        // 从 com.lanvano.debug 工程反射获取 log 输出类
        try {
            Class<?> recentLogClass = Class.forName("com.lanvano.debug.HttpRecentLog");

            //获取 HttpRecentLog 单例
            Method shareInstance = recentLogClass.getMethod("shareInstance");
            //因为是静态方法所以这里传null就可以了，如果是非静态的方法就的传递相应的对象
            mHttpRecentLogObj = shareInstance.invoke(null);
            //获取 log 输出方法
            setResponseLog = recentLogClass.getDeclaredMethod("setResponseLog", int.class, String.class, int.class, boolean.class);
            setRequestLog = recentLogClass.getDeclaredMethod("setRequestLog", int.class, String.class, String.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private HttpLogUtils() {
        loadLogMethods();
    }
    private static class HttpLogUtilsHolder {
        /**
         * The JVM builds this the first time the holder class is loaded, so the constructor and
         * its reflective lookup run once, without explicit locking.
         */
        final private static HttpLogUtils instance = new HttpLogUtils();
    }
}
