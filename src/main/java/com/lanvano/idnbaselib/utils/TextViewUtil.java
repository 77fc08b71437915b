/*
 * Builds styled text for TextViews: spans that color and restyle substrings, replacement followed
 * by highlighting, a check on whether a view's text differs from its laid-out text, and a
 * horizontal gradient paint. The three highlight methods that take a plain String share one
 * pattern. Each copies the text into a SpannableStringBuilder, looks up each substring with
 * indexOf, checks the result with isValidRange, and then adds a ForegroundColorSpan and a
 * StyleSpan over the match.
 */
package com.lanvano.idnbaselib.utils;

import android.content.Context;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.text.Layout;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.lanvano.supertoolkit.customtools.CollectionUtils;
import com.lanvano.supertoolkit.customtools.Logger;

import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * If text is null, return an empty SpannableStringBuilder; if strings set are empty, return SpannableStringBuilder.valueOf(text).
 */
public class TextViewUtil {

    /**
     * Highlights only the first occurrence of each listed string; style is a Typeface style
     * constant passed to StyleSpan. If any listed string is absent, the method returns the plain
     * text with no spans at all, including spans for strings matched earlier in the loop.
     */
    public static SpannableStringBuilder highlightStrings (String text, List<String> strings, int color, int style) {
        if (text == null) {
            return new SpannableStringBuilder("");
        }
        if (CollectionUtils.isEmpty(strings)) {
            return SpannableStringBuilder.valueOf(text);
        }
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(text);
        for (String string : strings) {
            // For example, text "a-b-a" with string "a" gives start 0 and end 1, so the second "a"
            // is not highlighted.
            int start = text.indexOf(string);
            int end = text.indexOf(string) + string.length();
            // Because end equals start plus the length, only a missing string fails this check;
            // for example, an absent "xy" gives start -1 and end 1.
            if (!isValidRange(start, end)) {
                Logger.getInstance().log("start = " + start + "end = " + end + "IndexOutOfBoundsException");
                return SpannableStringBuilder.valueOf(text);
            }
            spannableStringBuilder.setSpan(new ForegroundColorSpan(color),start, end, SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableStringBuilder.setSpan(new StyleSpan(style), start, end, SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return spannableStringBuilder;
    }

    /**
     * Works like highlightStrings but over a Set: there are no duplicate entries, spans follow the
     * set's iteration order, and overlapping matches get stacked spans.
     */
    public static SpannableStringBuilder highlightSet (String text, Set<String> strings, int color, int style) {
        if (text == null) {
            return new SpannableStringBuilder("");
        }
        if (CollectionUtils.isEmpty(strings)) {
            return SpannableStringBuilder.valueOf(text);
        }
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(text);
        for (String string : strings) {
            int start = text.indexOf(string);
            int end = text.indexOf(string) + string.length();
            if (!isValidRange(start, end)) {
                Logger.getInstance().log("start = " + start + "end = " + end + "IndexOutOfBoundsException");
                return SpannableStringBuilder.valueOf(text);
            }
            spannableStringBuilder.setSpan(new ForegroundColorSpan(color),start, end, SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableStringBuilder.setSpan(new StyleSpan(style), start, end, SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return spannableStringBuilder;
    }

    /**
     * Wraps the single keyword in a one-element set, so an absent keyword returns the text without
     * spans, as in highlightSet.
     */
    public static SpannableStringBuilder highlightText (String text, String keyword, int color, int style) {
        Set<String> strings = new HashSet<>();
        strings.add(keyword);
        return highlightSet(text, strings, color, style);
    }

    /**
     * Replaces the first occurrence of each map key with its value, in the map's iteration order,
     * and colors and styles the inserted value.
     */
    public static SpannableStringBuilder replaceAndHighlight (String text, Map<String, String> stringsMap, int color, int style) {
        if (text == null) {
            return new SpannableStringBuilder("");
        }
        if (CollectionUtils.isEmpty(stringsMap)) {
            return SpannableStringBuilder.valueOf(text);
        }
        // 使用 SpannableStringBuilder 储存
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(text);
        for (String keyword : stringsMap.keySet()) {
            // Each search runs on the current builder contents, so a key can match text inserted
            // by an earlier replacement.
            String sourceString = spannableStringBuilder.toString();
            int start = sourceString.indexOf(keyword);
            int end = sourceString.indexOf(keyword) + keyword.length();
            if (!isValidRange(start, end)) {
                Logger.getInstance().log("start = " + start + "end = " + end + "IndexOutOfBoundsException");
                // This return keeps the replacements already made but drops every span added so
                // far.
                return SpannableStringBuilder.valueOf(sourceString);
            }

            String targetString = stringsMap.get(keyword);
            spannableStringBuilder.replace(start, end, targetString);
            // The span range is found again as the first occurrence of the replacement in the
            // updated text; for example, "Hi {n}" with {"{n}":"Ann"} becomes "Hi Ann" with spans
            // over indices 3 to 6.
            spannableStringBuilder.setSpan(new ForegroundColorSpan(color), String.valueOf(spannableStringBuilder).indexOf(targetString), String.valueOf(spannableStringBuilder).indexOf(targetString) + targetString.length(), SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableStringBuilder.setSpan(new StyleSpan(style), String.valueOf(spannableStringBuilder).indexOf(targetString), String.valueOf(spannableStringBuilder).indexOf(targetString) + targetString.length(), SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return spannableStringBuilder;
    }

    /**
     * Here color is a color resource id, resolved through ContextCompat.getColor. The method
     * returns source itself, not a span, when context is null, target is empty, or target does not
     * occur; otherwise only the first match is styled.
     */
    public static CharSequence highlightSubstring(Context context, String source, String target, int color, int style) {
        if (context == null || TextUtils.isEmpty(target)) {
            return source;
        }

        int startIndex = source.indexOf(target);
        if (startIndex == -1) {
            return source;
        }

        int endIndex = startIndex + target.length();
        SpannableString spannableString = new SpannableString(source);

        StyleSpan styleSpan = new StyleSpan(style);
        spannableString.setSpan(styleSpan, startIndex, endIndex, SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);

        int textColor = ContextCompat.getColor(context, color);
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(textColor);
        spannableString.setSpan(colorSpan, startIndex, endIndex, SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);

        return spannableString;
    }

    /**
     * Checks only for negative values; the upper bound holds because indexOf results always lie
     * inside the text.
     */
    private static boolean isValidRange(int start, int end) {
        return start >= 0 && end >= 0;
    }

    /**
     * Reports true whenever the text held by the layout differs from the view's current text. It
     * also returns true before the first layout pass, when getLayout is still null.
     */
    public static boolean isEllipsized(@NonNull TextView textView) {
        Layout layout = textView.getLayout();
        if (layout != null) {
            return !layout.getText().toString().equals(textView.getText().toString());
        } else {
            return true;
        }
    }

    /**
     * Shows text painted with a left-to-right gradient from startColor to endColor across its
     * measured width.
     */
    public static void setGradientText(@NonNull TextView textView, String text, int startColor, int endColor) {
        textView.setText(text);
        // A null text is measured as "", so its width is 0.
        float width = textView.getPaint().measureText(text == null ? "" : text);
        // Keeping the end x at 1 or more stops the gradient's start and end points from coinciding
        // when the text is empty.
        textView.getPaint().setShader(new LinearGradient(0, 0, Math.max(width, 1f), 0,
                startColor, endColor, Shader.TileMode.CLAMP));
        // Setting a shader on the Paint does not redraw the view by itself, so a redraw is
        // requested here.
        textView.invalidate();
    }
}
