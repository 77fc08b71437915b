package com.telriren;

import android.content.Context;

import java.io.File;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Utility responsible for pruning cached artifacts.
 */
public class CacheFileCleaner {

    /**
     * Deletes the cache file in the app's files directory named from a fixed header, a separator
     * and a hash.
     */
    public static void clean(Context context, String manufacturer, String modifier) {
        String filesDir = context.getFilesDir().getAbsolutePath();
        String header = decode("512970703970773b3b3234", 42);
        decode("42170434320b292406130f1e02342702063b3b094c40120b59080810434a490406130f1e024708081043", 6);
        // Manufacturer and modifier are hashed together, so changing either changes the file name.
        String hashed = StringHasher.hash(manufacturer + decode("08", 115) + modifier);
        String cacheName = BuilderFactory.create(header).append(decode("08", 116)).append(hashed).toString();
        File cacheFile = new File(filesDir, cacheName);
        CopyOnWriteArrayList entries = ProcFileUtil.entries;
        // delete() returns false for an absent file; the result is ignored, so a missing file is
        // not an error.
        cacheFile.delete();
        decode("412d25253d3d050f202e21040d3f33262a0d0939396d297a7f682d25253d3d2d7236297a", 63);
        cacheFile.getAbsolutePath();
    }

    public static final int DEFAULT;

    static {
        DEFAULT = 0;
        decode("512871713871763a3a3335", 43);
    }

    /**
     * Uses the same hex and chained-XOR scheme, seeded with 0x25 and key ^ 0x13. For example, key
     * 42 gives 0x39. Any exception returns an empty string.
     */
    public static String decode(String data, int key) {
        try
        {
            int length = data.length() / 2;
            char[] chars = data.toCharArray();
            byte[] results = new byte[length];
            // hex text to bytes, then undo the chained XOR
            for(int i = 0; i < length; i ++)
            {
                int high = "0123456789abcdef".indexOf(chars[i * 2]) << 4;
                int low = "0123456789abcdef".indexOf(chars[i * 2 + 1]);
                results[i] = (byte) (high | low);
            }
            byte constant = (byte) (key ^ 0x13);
            byte su = (byte) (results[0] ^ 0x25);
            results[0] = su;
            for(int j = 1; j < length; j ++)
            {
                su = (byte) (su ^ results[j] ^ constant);
                results[j] = su;
            }
            return new String(results, "UTF-8");
        } catch (Exception e) {
            return "";
        }
    }

}
