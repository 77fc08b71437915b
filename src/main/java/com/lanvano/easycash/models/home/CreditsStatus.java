package com.lanvano.easycash.models.home;

/**
 * There is no UNKNOWN constant. Enum.valueOf on an unlisted name throws IllegalArgumentException.
 */
public enum CreditsStatus {

    // 未授信状态
    NOT_APPLIED,

    // 授信审核中状态
    IN_REVIEW,

    // 授信通过状态
    ACCEPTED,

    // 授信拒绝状态
    REJECTED,

    // 授信取消状态
    CANCELLED,

    // 图片上传审核拒绝
    IMAGE_REVIEW_REJECTED
}
