/*
 * Formats a millisecond duration as hours, minutes and seconds separated by colons. Each part is
 * padded to two digits, and leftover milliseconds are dropped.
 */
package com.lanvano.supertoolkit.formattools;

import java.util.concurrent.TimeUnit;

/**
 * 时间工具类
 */
public class TimeUtils {

    /**
     * 将毫秒格式化为 HH:mm:ss
     */
    public static String formatDuration(long duration) {
        TimeUnit timeUnit = TimeUnit.MILLISECONDS;
        long hours = timeUnit.toHours(duration);
        // Whole hours are removed first, so minutes and seconds count only the remainder. For
        // example, 3,725,000 ms gives 1 hour, then 2 minutes, then 5 seconds, which formats as
        // "01:02:05".
        duration -= TimeUnit.HOURS.toMillis(hours);
        long minutes = timeUnit.toMinutes(duration);
        duration -= TimeUnit.MINUTES.toMillis(minutes);
        long seconds = timeUnit.toSeconds(duration);
        String text = "";
        // Hours are not capped, so 100 hours prints as "100:00:00".
        if (hours >= 10L) {
            text = text + hours + ":";
        } else if (hours > 0L) {
            text = text + "0" + hours + ":";
        } else {
            text = text + "00:";
        }

        if (minutes >= 10L) {
            text = text + minutes + ":";
        } else if (minutes > 0L) {
            text = text + "0" + minutes + ":";
        } else {
            text = text + "00:";
        }

        // A negative duration gives negative parts, which fall through to the zero branches, so
        // -5,000 ms formats as "00:00:00".
        if (seconds >= 10L) {
            text = text + seconds;
        } else if (seconds > 0L) {
            text = text + "0" + seconds;
        } else {
            text = text + "00";
        }

        return text;
    }

}
