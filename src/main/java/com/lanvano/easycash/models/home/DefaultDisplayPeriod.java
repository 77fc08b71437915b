/*
 * Serializable holder of a title string and a content string.
 */
package com.lanvano.easycash.models.home;

import java.io.Serializable;

public class DefaultDisplayPeriod implements Serializable {
    public String title;
    public String content;
}
