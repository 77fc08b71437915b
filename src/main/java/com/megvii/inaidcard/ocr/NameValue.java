/*
 * Name and value pair contract implemented by header types such as BasicNameValue.
 */
package com.megvii.inaidcard.ocr;

public interface NameValue {
    String getName();

    String getValue();
}
