/*
 * Distinguishes binding a bank card from binding an e-wallet as the first account.
 */
package com.lanvano.easycash.authentication.bindbankcard;

public enum BindFirstCardType{
    BANK_CARD,E_WALLET
}
