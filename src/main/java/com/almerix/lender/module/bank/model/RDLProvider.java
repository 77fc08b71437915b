/*
 * Fixed set of RDL provider names, with UN_KNOWN as the fallback.
 */
package com.almerix.lender.module.bank.model;

public enum RDLProvider {
    ALMERIX_MANDIRI_RDL,
    ALMERIX_BNI_RDL,
    ALMERIX_BCA_RDL,
    UN_KNOWN;

    /**
     * Names must match exactly, including case, so null or a lower-case name returns UN_KNOWN.
     */
    public static RDLProvider forName(String name) {
        for (RDLProvider providerEnum : values()) {
            if (providerEnum.name().equals(name)) {
                return providerEnum;
            }
        }

        return UN_KNOWN;
    }
}
