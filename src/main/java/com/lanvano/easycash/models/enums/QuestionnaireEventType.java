/*
 * Events that can trigger the questionnaire popup; there is no UNKNOWN or parser.
 */
package com.lanvano.easycash.models.enums;

/**
 * 问卷弹框的触发类型
 */
public enum QuestionnaireEventType {
    FINANCING_WITHDRAW,
    LOAN_ORDER_PAYOUT_SUCCESS,
    LOAN_ORDER_COMPLETED,
    LOAN_ORDER_OVERDUE,
    SATISFACTION_SURVEY
}
