/*
 * Stores each key's value in its own private preferences file named after the key, and reads it
 * back through typed getters. With caching on, a save first puts the value in an in-memory map,
 * then commits on one background thread in the order saves were made, and drops that map entry
 * once the commit finishes, so reads in between see the new value without waiting for disk. With
 * caching off, saves use the editor's asynchronous apply and the getters read the file directly.
 * Doubles and floats are kept as text and parsed on read.
 */
package com.lanvano.supertoolkit.resourcetools;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import io.reactivex.schedulers.Schedulers;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class SharedPreferenceUtils {
    /**
     * One worker thread runs one task at a time, so queued commits for the same key land in the
     * order the saves were made.
     */
    public static ExecutorService executor = Executors.newSingleThreadExecutor(
            runnable -> new Thread(runnable, "easy_cash_sp_thread"));
    /**
     * Holds only values whose commit is still pending: each save made while caching is on adds an
     * entry, and that save's commit task removes it, so a key with no pending write has no entry.
     */
    private static final Map<String, Reference> cache = Collections.synchronizedMap(new HashMap<>());
    /**
     * Volatile, so a change made through setCacheEnabled is seen by readers and by the writer
     * thread.
     */
    private static volatile boolean cacheEnabled = true;

    /**
     * Wraps a saved value so the removal after commit matches this exact save by identity, since
     * equals is not overridden, and not by an equal value.
     */
    private static class Reference {
        private String key;
        @Nullable
        private Object value;

        public Reference(String key, @Nullable Object value) {
            this.key = key;
            this.value = value;
        }
    }

    /**
     * With caching on, commit runs on the worker thread and then postExec runs, which is how the
     * cache entry gets dropped; with caching off only apply is called and postExec never runs.
     */
    private static void completeEditor(SharedPreferences.Editor editor, @Nullable Runnable postExec) {
        if (cacheEnabled) {
            Schedulers.from(executor).scheduleDirect(() -> {
                editor.commit();
                if (postExec != null) postExec.run();
            });
        } else {
            editor.apply();
        }
    }

    public static double getDouble(@NonNull Context context,
                                   @NonNull String key,
                                   double defValue) {
        // A cached value is cast to Double, so the key must have been written with saveDouble.
        // Otherwise the stored text is parsed; a missing key yields the empty string, whose parse
        // throws, so no value gives defValue while "2.5" gives 2.5.
        Reference ref = cache.get(key);
        // 判断缓存是否已经开启, 且有缓存值 则返回，否则按照类型去取
        if (cacheEnabled && ref != null && ref.value != null) {
            return (Double) ref.value;
        } else {
            // 存储时使用putString,取出时使用getString
            String data = getPreferences(context, key).getString(key, "");
            try {
                return Double.parseDouble(data);
            } catch (NumberFormatException e) {
                return defValue;
            }
        }
    }

    public static float getFloat(@NonNull Context context,
                                   @NonNull String key,
                                   float defValue) {
        // Same path as getDouble: for a missing key the empty default fails Float.parseFloat and
        // defValue is returned.
        Reference ref = cache.get(key);
        // 判断缓存是否已经开启, 且有缓存值 则返回，否则按照类型去取
        if (cacheEnabled && ref != null && ref.value != null) {
            return (Float) ref.value;
        } else {
            String preference = getPreferences(context, key).getString(key, "");
            try {
                return Float.parseFloat(preference);
            } catch (NumberFormatException e) {
                return defValue;
            }
        }
    }

    public static void clearPreferences(Context context, String key) {
        // Wipes the whole file for this key through the same queue, so with caching on it runs
        // after saves already queued; it removes no cache entry.
        completeEditor(getPreferences(context, key).edit().clear(), () -> {
        });
    }

    public static boolean getBoolean2(Context context, String key, boolean defValue) {
        Reference ref = cache.get(key);
        // 判断缓存是否已经开启, 且有缓存值 则返回，否则按照类型去取
        if (cacheEnabled && ref != null && ref.value != null) {
            return (Boolean) ref.value;
        } else {
            return getPreferences(context, key).getBoolean(key, defValue);
        }
    }

    public static int getInt2(Context context, String key, int defValue) {
        Reference ref = cache.get(key);
        // 判断缓存是否已经开启, 且有缓存值 则返回，否则按照类型去取
        if (cacheEnabled && ref != null && ref.value != null) {
            return (Integer) ref.value;
        } else {
            return getPreferences(context, key).getInt(key, defValue);
        }
    }

    public static long getLong2(Context context, String key, long defValue) {
        Reference ref = cache.get(key);
        // 判断缓存是否已经开启, 且有缓存值 则返回，否则按照类型去取
        if (cacheEnabled && ref != null && ref.value != null) {
            return (Long) ref.value;
        } else {
            return getPreferences(context, key).getLong(key, defValue);

        }
    }

    /**
     * A null context falls back to the application context. The file name is the key itself.
     */
    private static SharedPreferences getPreferences(Context context, String key){
        if (context == null) {
            context = ContextProvider.getAppContext();
        }
        return context.getSharedPreferences(key,Context.MODE_PRIVATE);
    }

    public static String getString2(Context context, String key, String defValue) {
        Reference ref = cache.get(key);
        // 判断缓存是否已经开启, 且有缓存 则返回缓存值，否则按照类型去取
        if (cacheEnabled && ref != null) {
            return ref.value != null ? (String) ref.value : defValue;
        } else {
            SharedPreferences preferences = getPreferences(context, key);
            return preferences.getString(key, defValue);
        }
    }

    public static Set<String> getStringSet2(Context context, String key, Set<String> defValue) {
        Reference ref = cache.get(key);
        // 判断缓存是否已经开启, 且有缓存, 且值为Set 则返回，否则按照类型去取
        if (cacheEnabled && ref != null && ref.value instanceof Set) {
            return (Set<String>) ref.value;
        } else {
            SharedPreferences preferences = getPreferences(context,key);
            return preferences.getStringSet(key, defValue);
        }
    }

    public static void saveBoolean(Context context, String key, boolean val) {
        Reference ref = new Reference(key, val);
        // The cache is filled before the editor is built, so a read right after this call already
        // sees val.
        if (cacheEnabled) {
            cache.put(key, ref);
        }
        SharedPreferences.Editor editor = getPreferences(context, key).edit();
        editor.putBoolean(key, val);
        // The entry is dropped only after the commit, and from then on reads go to disk; a later
        // write's entry stays until its own commit.
        completeEditor(editor, () -> cache.remove(key, ref));
    }

    public static void saveInt(Context context, String key, int val) {
        Reference ref = new Reference(key, val);
        if (cacheEnabled) {
            cache.put(key, ref);
        }
        SharedPreferences.Editor editor = getPreferences(context, key).edit();
        editor.putInt(key, val);
        completeEditor(editor, () -> cache.remove(key, ref));
    }

    public static void saveDouble(@NonNull Context context,
                                  @NonNull String key,
                                  double val) {
        Reference ref = new Reference(key, val);
        if (cacheEnabled) {
            cache.put(key, ref);
        }
        SharedPreferences.Editor editor = getPreferences(context, key).edit();
        //存储时使用putString，而在get时使用getString
        editor.putString(key, String.valueOf(val));
        completeEditor(editor, () -> cache.remove(key, ref));
    }

    public static void saveFloat(@NonNull Context context,
                                  @NonNull String key,
                                  float val) {
        Reference ref = new Reference(key, val);
        if (cacheEnabled) {
            cache.put(key, ref);
        }
        SharedPreferences.Editor editor = getPreferences(context, key).edit();
        // Same text form as saveDouble; 1.5f is stored as "1.5" and getFloat parses it back.
        editor.putString(key, String.valueOf(val));
        completeEditor(editor, () -> cache.remove(key, ref));
    }

    public static void saveLong(Context context, String key, long val) {
        Reference ref = new Reference(key, val);
        if (cacheEnabled) {
            cache.put(key, ref);
        }
        SharedPreferences.Editor editor = getPreferences(context, key).edit();
        editor.putLong(key, val);
        completeEditor(editor, () -> cache.remove(key, ref));
    }

    public static void saveString(Context context, String key, String val) {
        Reference ref = new Reference(key, val);
        if (cacheEnabled) {
            cache.put(key, ref);
        }
        SharedPreferences.Editor editor = getPreferences(context,key).edit();
        editor.putString(key, val);
        completeEditor(editor, () -> cache.remove(key, ref));
    }

    public static void saveStringSet(Context context, String key, Set<String> val) {
        Reference ref = new Reference(key, val);
        if (cacheEnabled) {
            cache.put(key, ref);
        }
        SharedPreferences.Editor editor = getPreferences(context,key).edit();
        editor.putStringSet(key, val);
        completeEditor(editor, () -> cache.remove(key, ref));
    }

    /**
     * 设置是否开启缓存
     *
     * @param cacheEnabled 是否开启缓存
     */
    public static void setCacheEnabled(boolean cacheEnabled) {
        // Entries already cached stay until their queued commit removes them; while caching is
        // off, the getters ignore them and read the file.
        SharedPreferenceUtils.cacheEnabled = cacheEnabled;
    }
}
