package com.lanvano.idnbaselib.utils;

/**
 * 空占位类。
 */
public final class UtilsEmptyMarkerA {
}
