/*
 * Display data for an interest-cut discount card: the rate and amount as preformatted strings,
 * headings, a list of benefit lines and a list style name.
 */
package com.lanvano.easycash.models.home;

import java.io.Serializable;
import java.util.List;

public class CutInterestDiscountCardInfoResponse implements Serializable {

    public String discountRateStr;

    public String discountAmountStr;

    /**
     * 券头部说明
     */
    public String cardIntroduce;

    /**
     * 券内列表标题
     */
    public String couponTitle;

    /**
     * 不同条件的权益
     */
    public List<String> equityItems;

    /**
     * 券列表样式
     */
    public String couponListStyle;
}
