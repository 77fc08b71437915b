/*
 * Lists the two provider kinds for signature-account handling as plain constants.
 */
package com.lanvano.easycash.models;

/**
 * 签章账号管理类型
 */
public enum SignatureAccountProviderType {

    PRIVY,

    DIGSIGN,

}
