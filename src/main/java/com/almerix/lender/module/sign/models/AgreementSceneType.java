/*
 * Lists the scene constants an agreement can belong to; they carry no fields or methods.
 */
package com.almerix.lender.module.sign.models;

public enum AgreementSceneType {
    FIN_INVEST,
    FIN_ELECTRONIC,
    /**
     * Privy ID 注册
     */
    FINANCING_PRIVY_ID_REGISTER,
    FIN_INVEST_WITH_DEBT_MATCH_TEMPLATE,

    FIN_RESERVATION_INVEST,

    FIN_REDEEM_WITH_REPAYMENT_INVEST
}
