/*
 * Lists four gesture modes: unlock, setting, modify and close.
 */
package com.almerix.lender.module.gesture.models;

public enum GestureUsedType {
    UN_LOCK,
    SETTING,
    MODIFY,
    CLOSE
}
