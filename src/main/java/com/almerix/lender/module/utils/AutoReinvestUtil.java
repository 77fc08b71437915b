/*
 * Builds localized auto-reinvest messages and highlights the values placed in them. Each method
 * formats a string resource with MessageFormat, finds where the value text landed, and marks that
 * range blue and bold. The two tip methods share one private helper and differ only in the
 * resource they pass. The stay message returns plain text when the increment is not positive.
 */
package com.almerix.lender.module.utils;

import android.content.Context;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.core.content.ContextCompat;

import com.almerix.lender.R;
import com.lanvano.idnbaselib.utils.EcFormatUtil;

import java.math.BigDecimal;
import java.text.MessageFormat;

public class AutoReinvestUtil {
    public static CharSequence getAutoReinvestRewardSummary(@NonNull Context context, String amount) {
        String message = MessageFormat.format(context.getString(R.string.lender_auto_reinvest_reward_summary), amount);
        // The highlight covers the first occurrence of the amount text. If the template holds that
        // same text earlier, that copy is marked instead. If it is absent, start is -1 and setSpan
        // rejects the range.
        int start = message.indexOf(amount);
        int end = start + amount.length();
        SpannableString spannableString = new SpannableString(message);
        spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.c_base_blue)), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new StyleSpan(Typeface.BOLD), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    private static Spannable getAutoReinvestRewardTip(@NonNull Context context, @StringRes int messageResId, @NonNull BigDecimal increment){
        String incrementStr = EcFormatUtil.formatPercent(increment);
        String message = MessageFormat.format(context.getString(messageResId), incrementStr);
        int start = message.indexOf(incrementStr);
        int end = start + incrementStr.length();
        // A plus sign just before the value joins the highlight, so in "+X%" the span starts one
        // place earlier, at '+'. The start > 0 test keeps charAt from reading index -1.
        if(start > 0 && message.charAt(start - 1) == '+'){
            start--;
        }
        SpannableString spannableString = new SpannableString(message);
        spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.c_base_blue)), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new StyleSpan(Typeface.BOLD), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    public static Spannable getAutoReinvestRewardTip1(@NonNull Context context, @NonNull BigDecimal increment){
        return getAutoReinvestRewardTip(context, R.string.lender_auto_reinvest_reward_tip_1, increment);
    }
    public static Spannable getAutoReinvestRewardTip2(@NonNull Context context, @NonNull BigDecimal increment){
        return getAutoReinvestRewardTip(context, R.string.lender_auto_reinvest_reward_tip_2, increment);
    }
    /**
     *
     * @param increment 增长比例
     * @param amount 金额
     */
    public static CharSequence getAutoReinvestStayMessage(@NonNull Context context, @NonNull BigDecimal increment, @Nullable BigDecimal amount){
        // 增长比例 <= 0
        if(increment.compareTo(BigDecimal.ZERO) <= 0){
            // A zero or negative increment gives an unstyled message with only the amount; a
            // missing amount shows as an asterisk.
            String amountStr = amount != null ? EcFormatUtil.formatRupiah(amount) : "*";
            return MessageFormat.format(context.getString(R.string.lender_select_redeem_message), amountStr);
        }
        String incrementStr = EcFormatUtil.formatPercent(increment);
        String amountStr = amount != null ? EcFormatUtil.formatRupiah(amount) : "*";
        // The percent and the amount are each found by first occurrence and styled with their own
        // span objects. This is because a span instance attached a second time moves to the new
        // range instead of covering both.
        String message = MessageFormat.format(context.getString(R.string.lender_select_redeem_message_2), incrementStr, amountStr);
        int start = message.indexOf(incrementStr);
        int end = start + incrementStr.length();
        int start1 = message.indexOf(amountStr);
        int end1 = start1 + amountStr.length();
        SpannableString spannableString = new SpannableString(message);
        spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.c_base_blue)), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new StyleSpan(Typeface.BOLD), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.c_base_blue)), start1, end1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new StyleSpan(Typeface.BOLD), start1, end1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

}
