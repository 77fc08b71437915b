package com.lanvano.easycash.utils;

import java.util.Calendar;
import java.util.concurrent.TimeUnit;

/**
 * Time helpers of the borrower screens.
 */
public class TimeUtils {

    /**
     * Hours, possibly fractional (as the survey interval config), to milliseconds.
     */
    public static long toMillis(float hours) {
        return (long) (hours * TimeUnit.HOURS.toMillis(1));
    }

    /**
     * True once more than the given hours have passed since the timestamp (epoch milliseconds).
     */
    public static boolean isOverHours(long timestamp, int hours) {
        return System.currentTimeMillis() - timestamp > TimeUnit.HOURS.toMillis(hours);
    }

    /**
     * Milliseconds left of the current day, the time a same-day offer still runs.
     */
    public static long getCountdownTime() {
        Calendar endOfDay = Calendar.getInstance();
        endOfDay.set(Calendar.HOUR_OF_DAY, 23);
        endOfDay.set(Calendar.MINUTE, 59);
        endOfDay.set(Calendar.SECOND, 59);
        endOfDay.set(Calendar.MILLISECOND, 999);
        return endOfDay.getTimeInMillis() - System.currentTimeMillis();
    }
}
