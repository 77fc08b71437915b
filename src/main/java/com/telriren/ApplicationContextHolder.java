package com.telriren;

import android.app.Application;
import android.content.Context;

import java.lang.reflect.Method;

public class ApplicationContextHolder {
    public static Context appContext;
    public static volatile boolean initialized;

    /**
     * Keeps only the application context, so a passed Activity is not retained. The first context
     * wins. A null context throws when none is stored yet. initialized is set even if a context
     * already existed.
     */
    public static void init(Context context) {
        if (appContext == null) {
                synchronized (ApplicationContextHolder.class) {
                    if (appContext == null) {
                        appContext = context.getApplicationContext();
                    }
                }
        }
        initialized = true;
    }

    /**
     * Until init has run, every call resolves the context reflectively again and overwrites
     * appContext, possibly with null.
     */
    public static synchronized Context getContext() {
        if (!initialized) {
            appContext =  createContext();
        }
        return appContext;
    }

    /**
     * Calls ActivityThread's static accessor and then its application getter by reflection. Any
     * failure, or a null application, yields null.
     */
    public static synchronized Context createContext() {
        try {
            String className = decode("1c20253932292265603e2f71400d383230303222021335382b2a", 35);
            String methodCurrentActivityThread = decode("1e6c7d7a6d71604f586d67656567775746606d7e7f", 118);
            String methodGetApplication = decode("1a1b082c2819051c131b0c041f18", 21);
            Class atClass = Class.forName(className);
            Method methodCAT = atClass.getMethod(methodCurrentActivityThread);
            Object currentActivityThread = methodCAT.invoke(null);
            Method methodGA = atClass.getMethod(methodGetApplication);
            Object application = methodGA.invoke(currentActivityThread);
            if (application != null) {
                return  ((Application)application).getApplicationContext();
            }
        } catch (Throwable throwable) {
        }

        return null;
    }

    /**
     * Same chained-XOR hex decoder, with 0x0c mixed into the key and 0x7d into the first byte.
     * Empty or null input returns "".
     */
    public static String decode(String encoded, int key) {

        try {
            int i, j;
            byte data[] = new byte[encoded.length()/2];
            char arr[]  = encoded.toCharArray();
            for(i = 0, j = 0; i < data.length; i++, j+=2) {
                data[i] = (byte)(("0123456789abcdef".indexOf(arr[j]) << 4) | "0123456789abcdef".indexOf(arr[j+1]));
            }
            byte[] ret = new byte[data.length];

            byte b = (byte) (key ^ 0xc);
            ret[0] = (byte) (data[0] ^ 0x7d);
            for(i = 1; i < ret.length; i++) {
                ret[i] = (byte) (b ^ ret[i-1] ^ data[i]);
            }
            return new String(ret, "UTF-8");
        } catch(Exception e) { }
        return "";
    }
}
