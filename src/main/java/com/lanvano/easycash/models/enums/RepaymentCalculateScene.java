/*
 * Scenes for the repayment trial-calculation call; COLLECTION_REDUCTION is the only one.
 */
package com.lanvano.easycash.models.enums;

/**
 * 试算接口使用的场景
 */
public enum RepaymentCalculateScene {
    COLLECTION_REDUCTION //砍息
}
