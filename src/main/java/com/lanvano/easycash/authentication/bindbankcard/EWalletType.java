/*
 * Lists the e-wallet kinds: four named ones and UN_KNOW.
 */
package com.lanvano.easycash.authentication.bindbankcard;

public enum EWalletType {
    OVO,
    GO_PAY,
    DANA,
    SHOPEE_PAY,
    UN_KNOW;
}
