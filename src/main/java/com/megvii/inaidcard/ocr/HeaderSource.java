/*
 * Exposes a message's headers as an array of name and value pairs.
 */
package com.megvii.inaidcard.ocr;

public interface HeaderSource {
    NameValue[] getAllHeaders();
}
