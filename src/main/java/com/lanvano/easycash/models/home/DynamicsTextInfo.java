/*
 * Serializable text run: a content string with bold, strike-through, colour and animation-off
 * flags.
 */
package com.lanvano.easycash.models.home;

import java.io.Serializable;

public class DynamicsTextInfo implements Serializable {
    public String content;
    public boolean bold;
    public boolean strikeThrough;
    public String color;
    public boolean disableAnimation;
}
