/*
 * Lists gender values, with UNKNOWN as a third choice beside MALE and FEMALE.
 */
package com.lanvano.easycash.models.enums;

public enum GenderType {
    MALE,
    FEMALE,
    UNKNOWN;
}
