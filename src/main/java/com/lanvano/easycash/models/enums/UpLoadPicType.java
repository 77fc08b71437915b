package com.lanvano.easycash.models.enums;

/**
 * Only two photo kinds, with no UNKNOWN and no lenient parser.
 */
public enum UpLoadPicType {
    ID,//证件照
    HAND_HELD_ID//手持证件照
}
