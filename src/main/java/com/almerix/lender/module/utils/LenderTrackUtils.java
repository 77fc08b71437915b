/*
 * Converts dates and label beans into JSONArray values for tracking properties and forwards
 * multi-select confirm clicks to AutoTrackHelper; every method is static and keeps no state.
 */
package com.almerix.lender.module.utils;

import android.view.View;

import androidx.annotation.Nullable;

import com.almerix.lender.module.LabelBean;
import com.lanvano.idnbaselib.utils.EcFormatUtil;
import com.caldevio.android.statistics.AutoTrackHelper;

import java.util.Date;

import org.json.JSONArray;

public class LenderTrackUtils {

    /**
     * Null gives an empty array; otherwise the array holds one element, the compactly formatted
     * date string.
     */
    public static JSONArray toDateArray(Date date) {
        JSONArray result = new JSONArray();
        if (date == null) {
            return result;
        }
        result.put(EcFormatUtil.formatCompactDate(date));
        return result;
    }

    /**
     * Null or empty input gives an empty array; null beans are skipped, so two beans with one null
     * yield a one-element array of values.
     */
    public static JSONArray toLabelValueArray(LabelBean... labelBeans) {
        JSONArray result = new JSONArray();
        if (labelBeans == null || labelBeans.length <= 0) {
            return result;
        }

        for (LabelBean labelBean : labelBeans) {
            if (labelBean != null) {
                result.put(labelBean.value);
            }
        }
        return result;
    }

    /**
     * 多选 选择项确定组件埋点
     *
     * @param decorView 底部弹窗的根布局 decorView
     * @param confirmBtnItemText 确认按钮的文案
     * @param selected 选中项
     */
    public static void trackMulSelectDialog(View decorView, String confirmBtnItemText, @Nullable JSONArray selected) {
        AutoTrackHelper.trackBottomSelectDialogConfirmView(decorView, confirmBtnItemText, selected);
    }
}
