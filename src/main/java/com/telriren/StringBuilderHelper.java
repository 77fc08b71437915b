/*
 * Creates a StringBuilder that already holds the given string.
 */
package com.telriren;

/**
 * 类功能：StringBuilder辅助类
 *
 */
public abstract class StringBuilderHelper {

    public static StringBuilder create(String str) {
        StringBuilder builder = new StringBuilder();
        // A null str is appended as the text "null", which is how StringBuilder.append treats
        // null.
        builder.append(str);
        return builder;
    }
}
