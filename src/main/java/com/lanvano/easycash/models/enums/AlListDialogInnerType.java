package com.lanvano.easycash.models.enums;

/**
 * Two layout variants; see each constant's comment for when it applies.
 */
public enum AlListDialogInnerType {

    /**
     * 增额 超过3次的时候 底部弹窗样式
     */
    ACCEPT_TOP,

    /**
     * 增额成功 进入灰度的流程
     */
    ACCEPT_BOTTOM

}
