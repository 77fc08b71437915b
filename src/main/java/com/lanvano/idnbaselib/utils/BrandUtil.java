/*
 * Brand and MIUI checks. isOldRedmi requires the brand "redmi", then a non-empty digit-only MIUI
 * version name read through getprop, and then compares that version as a string against "125".
 */
package com.lanvano.idnbaselib.utils;

import android.os.Build;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

public class BrandUtil {
    /**
     * 获取品牌
     */
    public static String getBrand() {
        return Build.BRAND;
    }

    /**
     * MIUI 版本名，非小米设备返回空串
     */
    public static String getMiuiVersionName() {
        String manufacturer = Build.MANUFACTURER;
        // The MIUI property is read only for manufacturer Xiaomi, case-insensitive; others get "".
        if (!TextUtils.isEmpty(manufacturer) && manufacturer.equalsIgnoreCase("Xiaomi")) {
            return getSystemProperty("ro.miui.ui.version.name");
        }
        return "";
    }

    /**
     * 读取系统属性
     *
     * @param propName 属性名
     * @return 属性值，读取失败时为 null
     */
    public static String getSystemProperty(String propName) {
        String line;
        BufferedReader input = null;
        try {
            // Runs the shell getprop command and keeps only the first output line; readLine gives
            // null when there is no output.
            Process p = Runtime.getRuntime().exec("getprop " + propName);
            input = new BufferedReader(new InputStreamReader(p.getInputStream()), 1024);
            line = input.readLine();
            input.close();
        } catch (IOException ex) {
            // A process or read failure returns null, so callers must handle null as well as "".
            return null;
        } finally {
            if (null != input) {
                try {
                    input.close();
                } catch (IOException e) {
                    // do nothing
                }
            }
        }
        return line;
    }

    public static boolean isOldRedmi() {
        if(!isRedmi()) {
            return false;
        }
        String miuiVersion = getMiuiVersionName();
        if(TextUtils.isEmpty(miuiVersion)) {
            return false;
        }
        // Keeps only digits, e.g. "V12.5" becomes "125".
        miuiVersion = miuiVersion.replaceAll("[^0-9]","");
        if(TextUtils.isEmpty(miuiVersion)) {
            return false;
        }
        // V12.5.2.0 之前的版本为老redmi机型
        String furtherUpdate = "125";
        // This is a lexicographic string comparison, not a numeric one: "124" < "125" is true,
        // "125" and "130" give false.
        return miuiVersion.compareTo(furtherUpdate) < 0;
    }

    public static boolean isRedmi() {
        return getBrand().equalsIgnoreCase("redmi");
    }
}
