/*
 * Builds styled prompt text. Each key of the prompt's highlight map is found in the content and
 * replaced by its mapped value. The inserted text is made bold, and in the second variant also
 * colored. The two span helpers wrap setSpan with exclusive bounds, so text typed at either edge
 * is not styled.
 */
package com.lanvano.easycash.utils;

import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;

import androidx.annotation.NonNull;

import com.lanvano.easycash.models.home.TempCreditsQuotaPrompt;
import com.lanvano.idnbaselib.utils.DevUtil;
import com.lanvano.supertoolkit.customtools.CollectionUtils;
import com.caldevio.android.bananalibrary.common.BananaBaseApplication;

import java.util.Set;

public class SpannableStringUtils {
    /**
     * 设置粗体
     */
    public static void setBoldSpan(SpannableStringBuilder builder, int start, int end) {
        builder.setSpan(new StyleSpan(Typeface.BOLD), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    /**
     * 设置颜色
     */
    public static void setColorSpan(SpannableStringBuilder builder, int start, int end, int colorId) {
        // colorId is a color resource id, resolved through the application context rather than a
        // caller's context.
        builder.setSpan(new ForegroundColorSpan(BananaBaseApplication.getContext().getResources().getColor(colorId)), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    /**
     * 设置粗体
     */
    @NonNull
    public static SpannableStringBuilder getPromptStringBuilder(TempCreditsQuotaPrompt mPrompt) {
        SpannableStringBuilder builder = new SpannableStringBuilder(mPrompt.content);
        if (!CollectionUtils.isEmpty(mPrompt.contentHighLightMap)) {
            Set<String> keySet = mPrompt.contentHighLightMap.keySet();
            for (String key : keySet) {
                // Searches the current builder text, so earlier replacements can affect later
                // searches. Only the first occurrence of each key is replaced, in the order the
                // map's key set iterates.
                int start = builder.toString().indexOf(key);
                int end = start + key.length();
                String replaceStr = mPrompt.contentHighLightMap.get(key);

                // A missing key gives start -1, and an empty value has nothing to style; both are
                // skipped, and DevUtil.throwIfDebug throws in debug builds. Example: content
                // "Limit {a} now" with {a} mapped to "500" gives start 6 and end 9, and "500" is
                // bolded over 6..9.
                if (TextUtils.isEmpty(replaceStr) || start > end || end > builder.length() || start < 0) {
                    DevUtil.throwIfDebug(new RuntimeException("content config error: " + key));
                    continue;
                }
                builder.replace(start, end, replaceStr);

                // Styles the range where the replacement was inserted.
                int tempStart = start;
                SpannableStringUtils.setBoldSpan(builder, tempStart, tempStart + replaceStr.length());
            }
        }
        return builder;
    }

    /**
     * 设置粗体以及颜色
     */
    @NonNull
    public static SpannableStringBuilder getPromptStringBuilder(TempCreditsQuotaPrompt mPrompt, int color) {
        SpannableStringBuilder builder = new SpannableStringBuilder(mPrompt.content);
        if (!CollectionUtils.isEmpty(mPrompt.contentHighLightMap)) {
            Set<String> keySet = mPrompt.contentHighLightMap.keySet();
            for (String key : keySet) {
                int start = builder.toString().indexOf(key);
                int end = start + key.length();
                String replaceStr = mPrompt.contentHighLightMap.get(key);

                if (TextUtils.isEmpty(replaceStr) || start > end || end > builder.length() || start < 0) {
                    DevUtil.throwIfDebug(new RuntimeException("content config error: " + key));
                    continue;
                }
                builder.replace(start, end, replaceStr);

                // The span covers the inserted value, not the key it replaced, since their lengths
                // may differ.
                int tempStart = start;
                int tempEnd = tempStart + replaceStr.length();
                SpannableStringUtils.setBoldSpan(builder, tempStart, tempEnd);
                SpannableStringUtils.setColorSpan(builder, tempStart, tempEnd, color);
            }
        }
        return builder;
    }
}
