/*
 * Holds the home repayment summary with no logic: unpaid amounts, billing date, order id, overdue
 * flags, task progress, tip, strategy and button texts, and main card and repayment card elements
 * keyed by string.
 */
package com.lanvano.easycash.models.home;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Map;

/**
 * 首页还款信息
 */
public class HomeRepaymentInfo implements Serializable {
    public BigDecimal totalUnpaidAmount; // 总共未还款金额
    public BigDecimal recentUnpaidAmount; // 最近一期未还款金额
    public String recentUnpaidAmountDesc; // 最近一期未还款金额文案
    public long recentlyBillingDate; // 最近一期账单时间
    public String recentlyBillingDateDesc;//最近一期时间文案
    public String orderId; // 订单号
    public boolean overdue;//是否逾期
    public boolean seriouslyOverdue; // 是否严重逾期
    public HomeRepayTaskInfo repayTaskInfo; // 任务进度
    public String tip; // 任务进度下方还款提示
    public String repaymentEnhancementStrategy; // 还款增强策略
    public String repaymentButtonContent; // 还款按钮文案
    public Map<String, HomeMainCardElement> mainCard; // 主卡
    public String mainCardBackgroundColorType; // 主卡背景色类型
    public Map<String, HomeMainCardElement> repaymentCard; // 还款文案
}
