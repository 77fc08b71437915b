/*
 * Builds SpannableStrings that style or link part of a text. The single-span helpers return null
 * when their range is invalid. setClickSpanList joins a prefix and a list of pieces, then makes
 * each piece clickable, and reports the piece's index through OnSpanClickListener.
 */
package com.lanvano.supertoolkit.formattools;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.view.View;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;

import com.lanvano.supertoolkit.customtools.CollectionUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

public class SpannableUtils {

    /**
     * 字体颜色，范围不合法时返回 null
     */
    public static SpannableString createColorSpan(String text, int start, int end, int color) {
        // start is inclusive and end is exclusive, so for "Hello" with start 1 and end 3 only "el"
        // is colored. An empty text, a negative start, an end past the length, or start not below
        // end all give null.
        if (!TextUtils.isEmpty(text) && start >= 0 && end <= text.length() && start < end) {
            SpannableString spannableString = new SpannableString(text);
            spannableString.setSpan(new ForegroundColorSpan(color), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            return spannableString;
        }
        return null;
    }

    /**
     * 字体大小（dip），范围不合法时返回 null
     */
    public static SpannableString createAbsoluteSizeSpan(String text, int start, int end, int textSize) {
        if (!TextUtils.isEmpty(text) && start >= 0 && end <= text.length() && start < end) {
            SpannableString spannableString = new SpannableString(text);
            // The true flag makes textSize a dip value, which is scaled by the screen density.
            spannableString.setSpan(new AbsoluteSizeSpan(textSize, true), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            return spannableString;
        }
        return null;
    }

    /**
     * 下划线，范围不合法时返回 null
     */
    public static SpannableString createUnderlineSpan(String content, int start, int end) {
        if (!TextUtils.isEmpty(content) && start >= 0 && end <= content.length() && start < end) {
            SpannableString spannableString = new SpannableString(content);
            spannableString.setSpan(new UnderlineSpan(), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            return spannableString;
        }
        return null;
    }

    /**
     * 在 richContent 后依次追加 spanStrings，每段可点击，点击时回调其下标
     */
    public static SpannableString setClickSpanList(String richContent, List<String> spanStrings, @ColorInt int color, OnSpanClickListener listener) {
        // A null or empty list yields null instead of a string with no spans.
        if (CollectionUtils.isEmpty(spanStrings)) {
            return null;
        }
        int index = 0;
        int start;
        // A null prefix is treated as empty, so the first clickable piece starts at offset 0.
        if (richContent == null) {
            start = 0;
        } else {
            start = richContent.length();
        }
        StringBuilder strContent = new StringBuilder(richContent == null ? "" : richContent);
        for (int i = 0; i < spanStrings.size(); i++) {
            strContent.append(spanStrings.get(i));
        }
        SpannableString sp = new SpannableString(strContent.toString());
        // Each piece's span starts where the previous one ended. For prefix "Agree to " with
        // pieces "Terms" and "Privacy", the text is "Agree to TermsPrivacy", the spans cover 9..14
        // and 14..21, and clicks report 0 and 1.
        while (index < spanStrings.size()) {
            int length = spanStrings.get(index).length();
            // The copy is needed because the anonymous span can only capture an effectively final
            // value; index itself keeps changing.
            int position = index;
            ClickableSpan span = new ClickableSpan() {
                @Override
                @SensorsDataInstrumented
                public void onClick(@NonNull View view) {
                    OnSpanClickListener spanListener = listener;
                    if (spanListener != null) {
                        spanListener.onSpanClick(position);
                    }
                    // The analytics click event is recorded after the listener runs, and it is
                    // recorded even when no listener was given.
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    // Overrides the ClickableSpan default style, so linked pieces are drawn in the
                    // given color and without an underline.
                    ds.setColor(color);
                    ds.setUnderlineText(false);
                }
            };
            int end = length + start;
            sp.setSpan(span, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            index++;
            start = end;
        }
        return sp;
    }

    public interface OnSpanClickListener {
        void onSpanClick(int position);
    }
}
