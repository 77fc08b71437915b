package com.lanvano.supertoolkit.hookchecktools;

import java.io.BufferedReader;
import java.io.FileReader;

/**
 * Looks for a hooking framework (Xposed, Substrate, Frida) in this process.
 */
public class HookCheckUtils {
    private static final String[] HOOK_CLASSES = {
            "de.robv.android.xposed.XposedBridge",
            "de.robv.android.xposed.XposedHelpers",
            "com.saurik.substrate.MS$2",
    };
    private static final String[] HOOK_MARKS = {"xposed", "substrate", "frida", "edxp", "lsposed"};
    private static final String MAPS_FILE = "/proc/self/maps";

    public static boolean isHookDetected() {
        return hasHookClass() || hasHookFrame(new Throwable().getStackTrace()) || hasHookLibrary(MAPS_FILE);
    }

    static boolean hasHookClass() {
        for (String name : HOOK_CLASSES) {
            try {
                Class.forName(name, false, ClassLoader.getSystemClassLoader());
                return true;
            } catch (Throwable ignored) {
            }
        }
        return false;
    }

    static boolean hasHookFrame(StackTraceElement[] stack) {
        for (StackTraceElement element : stack) {
            if (isHookName(element.getClassName())) return true;
        }
        return false;
    }

    /**
     * True when a mapped file of the process names a hook library; an unreadable file gives
     * false.
     */
    static boolean hasHookLibrary(String mapsFile) {
        try (BufferedReader reader = new BufferedReader(new FileReader(mapsFile))) {
            String line;
            while ((line = reader.readLine()) != null) {
                if ((line.endsWith(".so") || line.endsWith(".jar")) && isHookName(line)) return true;
            }
        } catch (Exception ignored) {
        }
        return false;
    }

    private static boolean isHookName(String name) {
        String lower = name.toLowerCase();
        for (String mark : HOOK_MARKS) {
            if (lower.contains(mark)) return true;
        }
        return false;
    }
}
