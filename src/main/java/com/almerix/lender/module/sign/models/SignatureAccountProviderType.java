/*
 * Names the two signature account providers; the constants hold no data.
 */
package com.almerix.lender.module.sign.models;

public enum SignatureAccountProviderType {
    PRIVY,
    DIGSIGN
}
