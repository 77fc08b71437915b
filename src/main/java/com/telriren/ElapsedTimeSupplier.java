/*
 * Returns, as an int, the milliseconds that have elapsed on the SystemClock.elapsedRealtime clock
 * since startTime.
 */
package com.telriren;

import android.os.SystemClock;

public final class ElapsedTimeSupplier implements ValueProvider {

    public final long startTime;

    /**
     * startTime must come from SystemClock.elapsedRealtime, because the difference is only
     * meaningful on the same clock.
     */
    public ElapsedTimeSupplier(long startTime) {
        this.startTime = startTime;
    }

    @Override
    public final Object get() {
        long diff;
        diff = SystemClock.elapsedRealtime() - startTime;
        // A negative difference, which happens when startTime lies ahead of the clock, becomes 1
        // rather than 0.
        diff = diff < 0 ? 1 : diff;
        try {
            byte[] bytes = new byte[23];
            char[] chars = "1a6946454c435211014050500406495942111158414d1a".toCharArray();
            for (int i = 0; i < 23; i++) {
                int pos = i * 2;
                int high = "0123456789abcdef".indexOf(chars[pos]) << 4;
                int low = "0123456789abcdef".indexOf(chars[(pos + 1)]);
                bytes[i] = (byte) ((byte) (low | high));
            }
            byte mask = (byte) 69;
            byte prev = (byte) (bytes[0] ^ 0x59);
            bytes[0] = prev;
            for (int i = 1; i < 23; i++) {
                prev = (byte) (prev ^ bytes[i] ^ mask);
                bytes[i] = prev;
            }
            new String(bytes, "UTF-8");
        } catch (Exception ignore) {
        }
        // The narrowing cast keeps only the low 32 bits, so a difference beyond Integer.MAX_VALUE
        // milliseconds, about 24.8 days, wraps around.
        return (int) diff;
    }

    @Override
    public int[] getIds() {
        return ValueProviderDefaults.getIds(this);
    }
}
