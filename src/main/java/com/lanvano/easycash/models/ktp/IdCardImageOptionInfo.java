/*
 * Serializable pair of an IdCardImageOptionType value, held in sdk, and a string token.
 */
package com.lanvano.easycash.models.ktp;

import com.lanvano.easycash.models.enums.IdCardImageOptionType;

import java.io.Serializable;

public class IdCardImageOptionInfo implements Serializable {
    public IdCardImageOptionType sdk;
    public String token;
}
