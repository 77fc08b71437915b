package com.lanvano.easycash.models.enums;

/**
 * 主卡片新增元素Id
 */
public enum HomeMainCardElementId {

    TOP_TIP,                    //顶部提示
    TITLE,                      //标题文案
    AMOUNT_TEXT,                //加粗额度文案
    SUB_TITLE,                  //副标题文案
    SUB_TITLE_TIP,              //副标题tip
    MAIN_BUTTON,                //主按钮
    BUTTON_BOTTOM_TIP,          //按钮底文案
    MAIN_ICON,                  //主卡片小图标
    COUNT_DOWN_TIME,            //倒计时
    CUT_COUPON_CARD,            //砍息卡券模块
    AUTH_REVIEW_INFO,           //审核中文本
    GOTO_LINK_INFO,             //跳转文案配置
    LOAN_PROGRESS_INFO,         //放款进度文案
    LOAN_OVERDUE_ICON,          //逾期小图标
    LOAN_OVERDUE_TITLE,         //逾期文案
    LOAN_OVERDUE_SUBTITLE,      //逾期副标题
    /**
     * The same constant name exists in HomeRepaymentCardElementId. They are different types, so
     * parse with the enum of the card being built.
     */
    REPAYMENT_COLLECTION_REDUCTION_GUIDE,  //砍息入口
    INCENTIVE_CARD,                         //激励卡片
    STATIC_PROGRESSBAR,                     //静态进度条

    SAFETY_TEXT,                //安全文案
    AMOUNT_PROGRESS_BAR,        //额度进度条元素
    UNKNOWN;                    //未知

    /**
     * A case-sensitive name match. Null or an unlisted id falls back to UNKNOWN instead of
     * throwing.
     */
    public static HomeMainCardElementId fromName(String name) {
        for (HomeMainCardElementId type : values()) {
            if (type.name().equals(name)) {
                return type;
            }
        }
        return UNKNOWN;
    }
}
