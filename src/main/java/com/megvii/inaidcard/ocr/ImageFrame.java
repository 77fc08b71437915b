/*
 * Holds one camera frame's bytes, size and format code, which are set only in the constructor; the
 * byte array is stored and returned by reference, so callers share it. It also provides static
 * helpers that store and read single values in the private preferences file "meglive_idcard_data".
 * savePreference chooses the typed put from the runtime class of the value and commits
 * synchronously. loadPreference chooses the typed get from the class of the default value.
 */
package com.megvii.inaidcard.ocr;

import android.content.Context;
import android.content.SharedPreferences;

public class ImageFrame {

    private int width;
    private int height;
    private byte[] data;
    private int format;

    public ImageFrame(byte[] data, int width, int height, int format) {
        this.data = data;
        this.width = width;
        this.height = height;
        this.format = format;
    }

    public byte[] getData() {
        return data;
    }

    public int getFormat() {
        return format;
    }

    public int getHeight() {
        return height;
    }

    public int getWidth() {
        return width;
    }


    //使用SharedPreferences保存键值对数据（存储在sharedPreferences数据库中）
    public static void savePreference(Context context, String key, Object value) {
        SharedPreferences sharedPreferences = context
                .getSharedPreferences("meglive_idcard_data",
                        context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        // Boolean, Float, Integer and Long get typed puts; anything else is cast to String, so a
        // Double, for example, throws ClassCastException.
        if (value instanceof Boolean)
            editor.putBoolean(key, ((Boolean) value).booleanValue());
        else if (value instanceof Float)
            editor.putFloat(key, ((Float) value).floatValue());
        else if (value instanceof Integer)
            editor.putInt(key, ((Integer) value).intValue());
        else if (value instanceof Long)
            editor.putLong(key, ((Long) value).longValue());
        else
            editor.putString(key, (String) value);

        // commit finishes the write before returning, unlike apply.
        editor.commit();
    }

    public static Object loadPreference(Context context, String key,
                                         Object defaultValue) {
        SharedPreferences sharedPreferences = context
                .getSharedPreferences("meglive_idcard_data",
                        Context.MODE_PRIVATE);

        // The type of the default selects the getter, so reading a key stored with a different
        // type throws ClassCastException; e.g. a key saved as Integer 3 and read with default 3L
        // fails in getLong.
        if (defaultValue instanceof Boolean) {
            return Boolean.valueOf(sharedPreferences.getBoolean(key,
                    ((Boolean) defaultValue).booleanValue()));
        } else if (defaultValue instanceof Float) {
            return Float.valueOf(sharedPreferences.getFloat(key,
                    ((Float) defaultValue).floatValue()));
        } else if (defaultValue instanceof Integer) {
            return Integer.valueOf(sharedPreferences.getInt(key,
                    ((Integer) defaultValue).intValue()));
        } else if (defaultValue instanceof Long) {
            return Long.valueOf(sharedPreferences.getLong(key,
                    ((Long) defaultValue).longValue()));
        } else if (defaultValue instanceof String) {
            return sharedPreferences.getString(key,
                    (String) defaultValue);
        }
        // A null default, or a default of any other type, returns null without reading the
        // preferences.
        return null;
    }
}
