package com.telriren;

import android.content.Context;

/**
 * Every writer here targets the one preferences file named by prefsName. Writes use apply(), so
 * they are queued in memory and written to disk later, and no result comes back to the caller.
 */
public class EncodedPrefs {
   static {
       decode("121128360113090d1b21350b1a08", 20);
       decode("12724b5562706a6e78", 119);
       prefsName = (decode("122d140a3d2f353127", 40));
   }

    /**
     * Reads the input as hex pairs, so an odd final character is ignored. For example, "1a" gives
     * the byte 26. An empty input makes array[0] throw, and the method returns "".
     */
    public static String decode(String str, int key) {
        try {

            int len = str.length() / 2;
            char[] arr = str.toCharArray();
            byte[] array = new byte[len];
            for (int i = 0; i < array.length; i++) {
                array[i] = (byte) (("0123456789abcdef".indexOf(arr[i * 2 + 1]) | (("0123456789abcdef".indexOf(arr[i * 2]) << 4))));
            }

            key ^= 14;
            array[0] ^= 116;
            for (int i = 1; i < array.length; i++) {
                // array[i-1] has already been decoded, so each output byte depends on the one
                // before it. Bytes must be decoded in order from the first.
                array[i] ^= array[i - 1] ^ key;
            }
            return new String(array, "UTF-8");
        } catch (Exception ignored) {
            return "";
        }

    }

    /**
     * This is public and can be reassigned. A new value changes the target file for every later
     * write.
     */
    public static String prefsName ;

    public static void saveLong(Context context, String key, long value) {
        context.getSharedPreferences(prefsName, Context.MODE_PRIVATE).edit().putLong(key, value).apply();
    }

    public static void saveInt(Context context, String key, int value) {
        context.getSharedPreferences(prefsName, Context.MODE_PRIVATE).edit().putInt(key, value).apply();
    }

    public static void saveString(Context context, String key, String value) {
        context.getSharedPreferences(prefsName, Context.MODE_PRIVATE).edit().putString(key, value).apply();
    }

    public static void remove(Context context, String key) {
        context.getSharedPreferences(prefsName, Context.MODE_PRIVATE).edit().remove(key).apply();
    }

}
