/*
 * Three static decode overloads: a text decoder for hex strings, a reflective Boolean check on a
 * package name, and a test of the app's debuggable flag. The check overload uses the text decoder
 * to build its target and method names and answers false on any failure.
 */
package com.telriren;

import android.content.Context;
import android.content.pm.ApplicationInfo;

public class SecurityUtils {
    /**
     * Turns each pair of lowercase hex digits into one byte, then undoes a chained XOR. The first
     * byte is XORed with 0x76, and each later byte with the previous result and with seed^0x62.
     * For seed 0x62 the key is 0, so each byte is XORed only with the one before it. Empty input
     * throws on ff[0] and yields "".
     */
    public static String decode(String encoded, int seed) {
        try {
            byte key = (byte)(seed ^ 0x62); // 動態密鑰
            char[] chars = encoded.toCharArray();

            // 將每兩個字符解碼為一個字節
            byte[] ff = new byte[encoded.length() / 2];
            for (int index = 0; index < ff.length; index++) {
                ff[index] = (byte) ("0123456789abcdef".indexOf(chars[index * 2]) << 4 | "0123456789abcdef".indexOf(chars[index * 2 + 1]));
            }

            byte temp = (byte) (ff[0] ^ 0x76); // 初始化一個temp變數
            ff[0] = temp;
            for(int i = 1; i < ff.length; ++i) {
                temp = (byte) (ff[i] ^ temp ^ key); // 使用舊數據和新數據進行XOR
                ff[i] = temp;              // 更新數據
            }

            // 回傳解碼結果
            return new String(ff, "UTF-8");
        } catch (Exception e) { // 捕獲並忽略異常
            return ""; // 如果出錯則返回空字串
        }
    }

    public static boolean decode(Context context, String packageName) {
        try {
            // The looked-up object is cast to SdkMethodFilter; a null result skips the call and
            // falls through to false.
            ReflectiveTarget p = (SdkMethodFilter)HandlerRegistry.decode(decode("15060849500c0d0c0d1a0b0c0010100c0b4a4505001c170c0740541b0802000c08030f100d0d5743540a4242540a1c420a421c1c42541c4242240516", 104));
            if (p != null) {
                Object result = p.invoke(SdkMethodFilter.decode("5812", 74), new Class[]{
                        Context.class,String.class
                }, new Object[]{
                        context,packageName
                });

                // Only a Boolean result is passed on; any other return type counts as false.
                if (result instanceof Boolean) {
                    return (Boolean) result;
                }
            }
        } catch (Exception ex) {
            return false;
        }

        return false;
    }

    public static boolean decode() {
        Context context = ApplicationContextHolder.getContext();
        if (context != null) {
            ApplicationInfo appInfo = context.getApplicationInfo();
            if (appInfo != null) {
                // True only when FLAG_DEBUGGABLE is set; a missing context or ApplicationInfo
                // gives false.
                return (appInfo.flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
            }
        }
        return false;
    }
}
