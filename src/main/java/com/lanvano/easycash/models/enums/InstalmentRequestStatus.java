/*
 * Marks an instalment as PAID or UNPAID; there is no UNKNOWN fallback and no parser.
 */
package com.lanvano.easycash.models.enums;

public enum InstalmentRequestStatus {
    PAID,
    UNPAID
}
