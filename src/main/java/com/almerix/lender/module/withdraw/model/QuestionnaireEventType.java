/*
 * Five event kinds declared as plain enum constants, with no other behaviour.
 */
package com.almerix.lender.module.withdraw.model;

public enum QuestionnaireEventType {
    FINANCING_WITHDRAW,
    LOAN_ORDER_PAYOUT_SUCCESS,
    LOAN_ORDER_COMPLETED,
    LOAN_ORDER_OVERDUE,
    SATISFACTION_SURVEY,
}
