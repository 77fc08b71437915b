/*
 * Converts between Date objects and date strings in three fixed patterns. Every call builds its
 * own SimpleDateFormat with the default locale, so no formatter instance is shared between calls
 * or threads.
 */
package com.lanvano.supertoolkit.formattools;

import android.text.TextUtils;

import com.lanvano.supertoolkit.customtools.Logger;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateFormatUtil {

    /**
     * 按照 yyyy-MM-dd 格式形式化时间
     */
    public static String formatDate(Date date) {
        // The default locale can change how digits are rendered, so the output is not guaranteed
        // to be ASCII on every device.
        SimpleDateFormat dfs = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        return dfs.format(date);
    }

    /**
     * 按照 yyyyMMdd 格式形式化时间
     */
    public static String formatCompactDate(Date date) {
        SimpleDateFormat dfs = new SimpleDateFormat("yyyyMMdd", Locale.getDefault());
        return dfs.format(date);
    }

    /**
     * 将日期字符串转换为日期对象
     */
    public static Date parseDate(String value) {
        // Returns null for both a null string and an empty string.
        if (TextUtils.isEmpty(value)) {
            return null;
        }
        // Parsing reads from the start of the string, so trailing text after a valid date is
        // ignored rather than rejected.
        DateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        try {
            try {
                return sdf.parse(value);
            } catch (ParseException e) {
                // An unparseable string is logged and then mapped to null, the same result the
                // caller gets for empty input.
                Logger.getInstance().error("occur error when method dateString2DateObject parse date!");
                return null;
            }
        } catch (Throwable e) {
            return null;
        }
    }

    /**
     * 按照 dd/MM/yyyy 格式形式化时间
     */
    public static String formatSlashDate(Date date) {
        SimpleDateFormat dfs = new SimpleDateFormat("dd/MM/yyyy", Locale.getDefault());
        return dfs.format(date);
    }
}
