/*
 * Carries the display settings for one home main card element as plain public fields: texts, image
 * and icon links, colors, countdown timestamps, amounts, and nested lists of IncentiveItem and
 * SafetyItem rows. Its only logic, isNeedHighlight, checks the highlight color and the highlight
 * map together to decide whether highlighting can be applied.
 */
package com.lanvano.easycash.models.home;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.lanvano.supertoolkit.customtools.CollectionUtils;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

public class HomeMainCardElementParam implements Serializable {
    public String strategy;
    public String title;
    public String content;
    public String unFinishedContent;
    public String rewardContent;
    public String subtitle;
    public String imageURL;
    public String iconURL;
    public String desc;
    public List<IncentiveItem> incentiveList;
    public long endTimeStamp;
    public List<SafetyItem> items;
    public int fontSize;
    public String highlightColor;
    public Map<String, String> highlightMap;
    public int highlightStyle;
    public String backgroundColor;
    public String iconUrl;
    public String backgroundColorStr;
    public String titleSuffix;
    public String loanListJsonStr;
    public String couponType;
    public String tkb90Title;
    public String tkb90;
    public String tkb90Text;
    public boolean countDown;
    public String colorType;
    public String colorValue;
    public String textColor;
    public String itemBackgroundColor;
    public long remainingMillis;
    public long startTimeStamp;
    public String exposureId;
    public String authActivityContent;
    public long totalAmount;
    public String totalAmountText;
    public long maxTotalAmount;
    public String maxTotalAmountText;
    /**
     * Boxed Long, so a missing value stays null and can be told apart from zero; the primitive
     * long fields above default to 0 instead.
     */
    @Nullable
    public Long lastTotalAmount;
    public String blockText;

    public static class IncentiveItem implements Serializable {
        public String iconURL;
        public String content;
        public String boldContent;
    }


    public static class SafetyItem implements Serializable {
        public String name;
        public String logoUrl;
        public String subtitle;
    }

    /**
     * True only when highlightColor is a non-empty string and CollectionUtils reports highlightMap
     * as non-empty; a color with no map, or a map with no color, yields false.
     */
    public boolean isNeedHighlight() {
        return !TextUtils.isEmpty(highlightColor) && !CollectionUtils.isEmpty(highlightMap);
    }
}
