/*
 * Kinds of risk prompt: a plain loan, a reloan, or a credit limit change.
 */
package com.lanvano.easycash.models.home;

public enum RiskType {
    LOAN,
    RELOAN,// 续借风险提示
    CREDITS// 额度增减提示
}
