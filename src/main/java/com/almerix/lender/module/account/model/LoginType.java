/*
 * Two ways to log in: by password or by OTP.
 */
package com.almerix.lender.module.account.model;

public enum LoginType {
    PASSWORD,
    OTP,
}
