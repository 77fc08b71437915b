/*
 * Server-provided settings for the loan amount slider: the step size, the minimum interval that
 * separates single steps from continuous dragging, and the display strategy name.
 */
package com.lanvano.easycash.models.home;

import java.io.Serializable;
import java.math.BigDecimal;

public class AmountSlideBar implements Serializable {

    /**
     * 最小单位间隔时间，单位:ms。至少两次拖动间隔时间超过该时间才认为是单次单位，否则为连续单位。
     */
    public long timeIntervalForMs;

    /**
     * 最小单位: 1000 或者 1000.00
     */
    public BigDecimal stepAmount;

    /**
     * 金额拖动条的展示策略
     * SLIDE_BY_ONCE，单位单次拖动 SLIDE_BY_CONTINUOUSLY，连续单位拖动
     */
    public String slideBarDisplayStrategy;

}
