/*
 * Serializable holder for a button's type string, its text content and its target url.
 */
package com.lanvano.easycash.models.me;

import java.io.Serializable;

public class ButtonInfo implements Serializable {
    public String buttonType;
    public String content;
    public String url;
}
