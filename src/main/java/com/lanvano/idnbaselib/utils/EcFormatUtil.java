/*
 * Static helpers that turn numbers, timestamps and strings into display text: version numbers,
 * dates, money amounts, PIN boxes and masked or grouped identifiers. Most date helpers fix the
 * zone to "Etc/GMT-7", which in the POSIX-style naming means UTC+7, so output does not depend on
 * the device zone. formatTimestamp (UTC) and formatMonthYear (device zone) differ from this. Each
 * call builds its own formatter, so nothing is shared between threads.
 */
package com.lanvano.idnbaselib.utils;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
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

    /**
     * Splits a packed version into two digits each for minor and patch. For example, 10203 gives
     * 10203/10000=1, 203/100=2 and 203%100=3, so "1.2.3".
     */
    public static String formatVersion(long version) {
        return (version / 10000) + "." + ((version % 10000) / 100) + "." + (version % 100);
    }

    public static boolean isAllDigits(String text) {
        if (TextUtils.isEmpty(text)) {
            return false;
        }
        // Requires at least five ASCII digits and nothing else, so "1234" and "12 345" both give
        // false.
        return text.matches("^\\d{5,}$");
    }

    public static String maskIdentity(String identity) {
        if (TextUtils.isEmpty(identity)) {
            return "";
        }
        // Strings of eight characters or fewer come back unmasked.
        if (identity.length() <= 8) {
            return identity;
        }
        StringBuilder sb = new StringBuilder(identity);
        // Keeps the first 2 and last 4 characters and puts exactly four stars between them
        // whatever the hidden length. For example, "1234567890" becomes "12****7890".
        sb.replace(2, identity.length() - 4, "****");
        return sb.toString();
    }

    public static Date parseDate(String date) {
        if (TextUtils.isEmpty(date)) {
            return null;
        }
        // SimpleDateFormat is lenient by default, so out-of-range fields roll over into the next
        // unit instead of failing.
        DateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        // "Etc/GMT-7" is UTC+7, so the parsed Date is midnight in that zone.
        simpleDateFormat.setTimeZone(TimeZone.getTimeZone("Etc/GMT-7"));
        try {
            // A ParseException is logged and gives null. Any other Throwable from parsing gives
            // null without a log.
            try {
                return simpleDateFormat.parse(date);
            } catch (ParseException e) {
                Logger.getInstance().error("occur error when method dateString2DateObject parse date!");
                return null;
            }
        } catch (Throwable t) {
            return null;
        }
    }

    public static Date parseDateWithPattern(String date, String pattern) {
        if (TextUtils.isEmpty(date)) {
            return null;
        }
        // An invalid pattern throws here, before the try, so the caller sees the exception rather
        // than null.
        DateFormat simpleDateFormat = new SimpleDateFormat(pattern);
        simpleDateFormat.setTimeZone(TimeZone.getTimeZone("Etc/GMT-7"));
        try {
            try {
                return simpleDateFormat.parse(date);
            } catch (ParseException e) {
                Logger.getInstance().error("occur error when method dateString2DateObject parse date!");
                return null;
            }
        } catch (Throwable t) {
            return null;
        }
    }

    public static String formatTimestamp(Long timestamp, String pattern) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(pattern);
        // Formats in UTC, unlike the other formatters here, which use UTC+7. timestamp must be non-null.
        simpleDateFormat.setTimeZone(TimeZone.getTimeZone("GMT+00:00"));
        return simpleDateFormat.format(timestamp);
    }

    /**
     * Returns null for a null timestamp and otherwise formats in UTC+7 with 24-hour time.
     */
    public static String formatDateTime(Long timestamp) {
        if (timestamp == null) {
            return null;
        }
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
        simpleDateFormat.setTimeZone(TimeZone.getTimeZone("Etc/GMT-7"));
        return simpleDateFormat.format(new Date(timestamp.longValue()));
    }

    public static String formatDateFromMillis(Long timestamp) {
        if (timestamp == null) {
            return null;
        }
        // Delegates so that millisecond and Date input give the same UTC+7 "dd/MM/yyyy" text.
        return formatDate(new Date(timestamp.longValue()));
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
        // Drops every non-digit first, so "0812-3456-789" becomes "08123456789".
        String numOnly = phoneNumber.replaceAll("\\D", "");
        if (numOnly.length() > 6) {
            // Puts a space after each full six-digit run that is followed by more digits. For
            // example, "08123456789" gives "081234 56789".
            return numOnly.replaceAll("(\\d{6})(?=\\d)", "$1 ");
        }
        return numOnly;
    }

    public static String formatRupiah(Object amount) {
        return "Rp" + formatAmountWhole(amount);
    }

    public static String formatNegativeRupiah(Object amount) {
        // Only an amount whose toString is exactly "0" avoids the minus sign, so a BigDecimal 0.00
        // still gives "-Rp0".
        if (amount != null && TextUtils.equals("0", amount.toString())) {
            return "Rp0";
        }
        return "-Rp" + formatAmountWhole(amount);
    }

    public static String formatAmountWhole(Object amount) {
        // Uses default-locale separators and rounds half-even, so 1234.5 gives "1,234" in an
        // English locale. amount must be a Number.
        DecimalFormat decimalFormat = new DecimalFormat("#,##0");
        // A null amount formats as 0.
        if (amount == null) {
            return decimalFormat.format(0L);
        }
        return decimalFormat.format(amount);
    }

    public static String formatPercent(Object ratio) {
        return BaseUtils.formatNumber(ratio, "##.##%");
    }

    public static String formatMonthYear(Date date) {
        // Uses the device locale and time zone, unlike the UTC+7 helpers, and has no null check.
        return new SimpleDateFormat("MM/yyyy", Locale.getDefault()).format(date);
    }

    public static String formatCompactDate(Date date) {
        if (date == null) {
            return null;
        }
        // Gives a sortable eight-digit date in UTC+7, or null for a null date.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd");
        dateFormat.setTimeZone(TimeZone.getTimeZone("Etc/GMT-7"));
        return dateFormat.format(date);
    }

    public static String formatCardNumber(String cardNumber) {
        if (cardNumber == null) {
            return "";
        }
        // The second replaceFirst counts the space added by the first, so the spaces land after
        // characters 4 and 8. For example, "1234567890123" gives "1234 5678 90123".
        return cardNumber.replaceFirst("(.{4})", "$1 ").replaceFirst("(.{9})", "$1 ");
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
     * Always six positions. Extra characters are ignored and missing ones show as "-". pin must be
     * non-null.
     */
    public static SpannableStringBuilder buildPinBoxes(String pin, int emptyColor, int filledColor, boolean isOwner) {
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
        for (int i = 0; i < 6; i++) {
            if (i < pin.length()) {
                spannableStringBuilder.append(pin.charAt(i));
                // Each span covers only the character just appended, so filled and empty positions
                // can have different colours.
                spannableStringBuilder.setSpan(new ForegroundColorSpan(filledColor), spannableStringBuilder.length() - 1, spannableStringBuilder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            } else {
                spannableStringBuilder.append("-");
                spannableStringBuilder.setSpan(new ForegroundColorSpan(emptyColor), spannableStringBuilder.length() - 1, spannableStringBuilder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            // Separating spaces are added only for the owner view and never after the sixth
            // position.
            if (i < 5 && isOwner) {
                spannableStringBuilder.append(" ");
            }
        }
        return spannableStringBuilder;
    }

    public static String maskMiddle(String text) {
        if (TextUtils.isEmpty(text)) {
            return "";
        }
        // Strings shorter than eight characters are returned as is.
        if (text.length() < 8) {
            return text;
        }
        StringBuilder sb = new StringBuilder(text);
        // Keeps four characters at each end and replaces the middle with " **** ". At exactly
        // eight characters the middle is empty, so "12345678" becomes "1234 **** 5678".
        sb.replace(4, text.length() - 4, " **** ");
        return sb.toString();
    }

    public static String maskDigits(String text) {
        if (text == null) {
            return "";
        }
        // Fewer than ten characters are returned unmasked.
        if (text.length() < 10) {
            return text;
        }
        // Only digits in the middle are starred, and separators stay. For example,
        // "1234-5678-9012" gives "1234-****-9012".
        return text.substring(0, 4) + text.substring(4, text.length() - 4).replaceAll("\\d", "*") + text.substring(text.length() - 4);
    }

    public static String groupFourDigits(String text) {
        if (TextUtils.isEmpty(text)) {
            return "";
        }
        // Also adds a space after the final complete group, so "12345678" gives "1234 5678 " with
        // a trailing space.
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
        // Takes the last four characters of any kind and trims them, so fewer than four can come
        // back when they include spaces.
        return sb.toString().trim();
    }
}
