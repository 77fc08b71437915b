/*
 * Button positions reported as btn_location in resource events; UNKNOWN leaves that field out.
 */
package com.lanvano.easycash.business.market;

public interface ResourceType {
    /**
     * 神策-资源位按钮位置
     */
    enum ResourceBtnType {
        Confirm,//确定
        Cancel,//取消
        RepaymentPlan,//还款计划
        Leave,
        Bank,
        Img,//图片
        NSelect1,
        UNKNOWN
    }
}
