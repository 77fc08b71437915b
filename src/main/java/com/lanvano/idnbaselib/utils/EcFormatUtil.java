package com.lanvano.idnbaselib.utils;

import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

import androidx.annotation.NonNull;

import com.lanvano.supertoolkit.customtools.Logger;
import com.lanvano.supertoolkit.widgets.BaseUtils;

import java.math.BigDecimal;
import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class EcFormatUtil {

    public static String formatVersion(long version) {
        // Encoded as major*10000 + minor*100 + patch, so 10203 gives "1.2.3". Minor and patch must
        // each be 0 to 99.
        return (version / 10000) + "." + ((version % 10000) / 100) + "." + (version % 100);
    }

    public static boolean isAllDigits(String str) {
        if (TextUtils.isEmpty(str)) {
            return false;
        }
        // Requires at least five digits, so "1234" is false.
        return str.matches("^\\d{5,}$");
    }

    public static String maskIdentity(String str) {
        if (TextUtils.isEmpty(str)) {
            return "";
        }
        if (str.length() <= 8) {
            return str;
        }
        StringBuilder sb = new StringBuilder(str);
        // Keeps the first 2 and last 4 characters, so "1234567890" gives "12****7890". Strings of
        // 8 or fewer characters are returned unchanged.
        sb.replace(2, str.length() - 4, "****");
        return sb.toString();
    }

    public static Date parseDate(String str) {
        if (TextUtils.isEmpty(str)) {
            return null;
        }
        DateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        // "Etc/GMT-7" means UTC+7 because the sign is inverted, so dates parse to midnight UTC+7.
        simpleDateFormat.setTimeZone(TimeZone.getTimeZone("Etc/GMT-7"));
        try {
            try {
                return simpleDateFormat.parse(str);
            } catch (ParseException e) {
                Logger.getInstance().error("occur error when method dateString2DateObject parse date!");
                return null;
            }
        } catch (Throwable t) {
            return null;
        }
    }

    public static Date parseDateWithPattern(String str, String str2) {
        if (TextUtils.isEmpty(str)) {
            return null;
        }
        DateFormat simpleDateFormat = new SimpleDateFormat(str2);
        simpleDateFormat.setTimeZone(TimeZone.getTimeZone("Etc/GMT-7"));
        try {
            try {
                return simpleDateFormat.parse(str);
            } catch (ParseException e) {
                Logger.getInstance().error("occur error when method dateString2DateObject parse date!");
                return null;
            }
        } catch (Throwable t) {
            return null;
        }
    }

    public static String formatTimestamp(Long l, String str) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(str);
        // Formats in UTC, unlike the other formatters here, which use UTC+7. l must be non-null.
        simpleDateFormat.setTimeZone(TimeZone.getTimeZone("GMT+00:00"));
        return simpleDateFormat.format(l);
    }

    public static String formatDateTime(Long l) {
        if (l == null) {
            return null;
        }
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
        simpleDateFormat.setTimeZone(TimeZone.getTimeZone("Etc/GMT-7"));
        return simpleDateFormat.format(new Date(l.longValue()));
    }

    public static String formatDateFromMillis(Long l) {
        if (l == null) {
            return null;
        }
        return formatDate(new Date(l.longValue()));
    }

    public static String formatDate(Date date) {
        if (date == null) {
            return null;
        }
        SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy");
        dateFormat.setTimeZone(TimeZone.getTimeZone("Etc/GMT-7"));
        return dateFormat.format(date);
    }

    public static String formatNumberGroups(String phoneNumber) {
        if (TextUtils.isEmpty(phoneNumber)) {
            return "";
        }
        String numOnly = phoneNumber.replaceAll("\\D", "");
        if (numOnly.length() > 6) {
            // The lookahead stops a trailing space: "081234567890" gives "081234 567890".
            return numOnly.replaceAll("(\\d{6})(?=\\d)", "$1 ");
        }
        return numOnly;
    }

    public static String formatRupiah(Object obj) {
        return "Rp" + formatAmountWhole(obj);
    }

    public static String formatNegativeRupiah(Object obj) {
        // Only the exact string "0" gives "Rp0". A value such as 0.00 gives "-Rp0.00"-style output
        // with the minus sign.
        if (obj != null && TextUtils.equals("0", obj.toString())) {
            return "Rp0";
        }
        return "-Rp" + formatAmountWhole(obj);
    }

    public static String formatAmountWhole(Object obj) {
        // Uses default-locale separators and rounds half-even, so 1234.5 gives "1,234" in an
        // English locale. obj must be a Number.
        DecimalFormat decimalFormat = new DecimalFormat("#,##0");
        if (obj == null) {
            return decimalFormat.format(0L);
        }
        return decimalFormat.format(obj);
    }

    public static String formatPercent(Object obj) {
        return BaseUtils.formatNumber(obj, "##.##%");
    }

    public static String formatMonthYear(Date date) {
        return new SimpleDateFormat("MM/yyyy", Locale.getDefault()).format(date);
    }

    public static String formatCompactDate(Date date) {
        if (date == null) {
            return null;
        }
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd");
        dateFormat.setTimeZone(TimeZone.getTimeZone("Etc/GMT-7"));
        return dateFormat.format(date);
    }

    public static String formatCardNumber(String str) {
        if (str == null) {
            return "";
        }
        // Inserts only two spaces: "1234567890123456" gives "1234 5678 90123456".
        return str.replaceFirst("(.{4})", "$1 ").replaceFirst("(.{9})", "$1 ");
    }

    public static String formatMoneyComma(BigDecimal bigDecimal) {
        return BaseUtils.formatNumber(bigDecimal, "#,##0.00");
    }

    public static String formatMoneyNoTrailingZeros(BigDecimal bigDecimal) {
        return BaseUtils.formatNumber(bigDecimal, "#,###.##");
    }

    public static String formatMoneyInteger(BigDecimal bigDecimal) {
        return BaseUtils.formatNumber(bigDecimal, "#,###");
    }

    public static String formatMoneyCommaWithPrefix(BigDecimal amount, @NonNull String prefix) {
        return prefix + formatMoneyComma(amount);
    }

    /**
     * Always six positions. Extra characters are ignored and missing ones show as "-". 33 is
     * SPAN_EXCLUSIVE_EXCLUSIVE. str must be non-null.
     */
    public static SpannableStringBuilder buildPinBoxes(String str, int emptyColor, int filledColor, boolean isOwner) {
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
        for (int i3 = 0; i3 < 6; i3++) {
            if (i3 < str.length()) {
                spannableStringBuilder.append(str.charAt(i3));
                spannableStringBuilder.setSpan(new ForegroundColorSpan(filledColor), spannableStringBuilder.length() - 1, spannableStringBuilder.length(), 33);
            } else {
                spannableStringBuilder.append("-");
                spannableStringBuilder.setSpan(new ForegroundColorSpan(emptyColor), spannableStringBuilder.length() - 1, spannableStringBuilder.length(), 33);
            }
            if (i3 < 5 && isOwner) {
                spannableStringBuilder.append(" ");
            }
        }
        return spannableStringBuilder;
    }

    public static String maskMiddle(String str) {
        if (TextUtils.isEmpty(str)) {
            return "";
        }
        if (str.length() < 8) {
            return str;
        }
        StringBuilder sb = new StringBuilder(str);
        // "1234567890" gives "1234 **** 7890". Under 8 characters is returned unchanged.
        sb.replace(4, str.length() - 4, " **** ");
        return sb.toString();
    }

    public static String maskDigits(String str) {
        if (str == null) {
            return "";
        }
        if (str.length() < 10) {
            return str;
        }
        // Only digits in the middle are starred: "1234-5678-9012" gives "1234-****-9012".
        return str.substring(0, 4) + str.substring(4, str.length() - 4).replaceAll("\\d", "*") + str.substring(str.length() - 4);
    }

    public static String groupFourDigits(String text) {
        if (TextUtils.isEmpty(text)) {
            return "";
        }
        // Leaves a trailing space when the length is a multiple of 4: "12345678" gives "1234 5678
        // ".
        return text.replaceAll("(.{4})", "$1 ");
    }

    public static String lastFourDigits(String text) {
        if (TextUtils.isEmpty(text) || text.length() < 4) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        for (char c : text.substring(text.length() - 4).toCharArray()) {
            sb.append(c);
        }
        // trim can make the result shorter than 4 characters.
        return sb.toString().trim();
    }
}
