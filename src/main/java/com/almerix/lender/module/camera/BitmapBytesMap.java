/*
 * A process-wide map from path to image byte arrays, with a running count of stored bytes.
 * putBitmapBytes adds an array's length to the count, and popBitmapBytes removes the entry and
 * subtracts its length, never letting the count drop below zero.
 */
package com.almerix.lender.module.camera;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.HashMap;

public class BitmapBytesMap {

    /**
     * The holder class loads on the first getInstance call, and class initialization guarantees
     * exactly one instance is created.
     */
    private static class InstanceHolder {
        public static BitmapBytesMap instance = new BitmapBytesMap();
    }

    public static BitmapBytesMap getInstance() {
        return InstanceHolder.instance;
    }

    /**
     * Grows by every put, including one that replaces an existing path. For example, putting 100
     * bytes and then 40 bytes under one path leaves a count of 140 with a single 40-byte array
     * stored.
     */
    private int totalBytes = 0;
    private HashMap<String, byte[]> bitmapBytesByKey = new HashMap<>();

    @Nullable
    private byte[] getBitmapBytes(@NonNull String path) {
        if (bitmapBytesByKey.containsKey(path)) {
            return bitmapBytesByKey.get(path);
        }

        return null;
    }

    @Nullable
    public byte[] popBitmapBytes(@NonNull String path) {
        if (!bitmapBytesByKey.containsKey(path)) {
            return null;
        }

        // Popping removes the entry, so a second pop for the same path returns null.
        byte[] bytes = bitmapBytesByKey.remove(path);
        totalBytes -= bytes.length;
        // Clamps at zero because replaced entries can make subtractions and additions fall out of
        // step.
        if (totalBytes <= 0) {
            totalBytes = 0;
        }
        return bytes;
    }

    public void putBitmapBytes(@NonNull String path, @NonNull byte[] bytes) {
        totalBytes += bytes.length;
        bitmapBytesByKey.put(path, bytes);
    }

    private BitmapBytesMap() {
    }
}
