/*
 * Serializable display data for the revolving-credit main card: a tip icon, an order step progress
 * list with its title, and two pairs of normal and highlighted texts shown above the button.
 * Paying and non-paying variants sit side by side, and isShowPopText checks them together.
 */
package com.lanvano.easycash.models.home;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.List;

public class RevolvingLoanUserCardInfo implements Serializable {
    public String tipsIconForRevolvingLoan;// 额度循环主界面提示

    public List<OrderStepInfo> payingOrderStepListOfMainCard;//额度主卡中订单状态进度条

    public String payingOrderStepTitleOfMainCard;

    //额度主卡中上普通文本
    public String payingNormalTextAboveButtonOfMainCard;

    //额度主卡中上高亮文本
    public String payingHighLightTextAboveButtonOfMainCard;

    //额度主卡中上普通文本
    public String normalTextAboveButtonOfMainCard;

    //额度主卡中上高亮文本
    public String highLightTextAboveButtonOfMainCard;

    /**
     * True when any of the four above-button texts has content; TextUtils.isEmpty treats null and
     * zero length alike, so all four null or zero length gives false.
     */
    public boolean isShowPopText() {
        return !TextUtils.isEmpty(payingNormalTextAboveButtonOfMainCard)
                || !TextUtils.isEmpty(payingHighLightTextAboveButtonOfMainCard)
                || !TextUtils.isEmpty(highLightTextAboveButtonOfMainCard)
                || !TextUtils.isEmpty(normalTextAboveButtonOfMainCard);
    }

}
