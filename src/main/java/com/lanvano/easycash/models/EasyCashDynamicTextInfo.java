/*
 * Serializable holder for one display item: a style name in type, plus optional title, content,
 * tag, bubble and link strings, all starting null.
 */
package com.lanvano.easycash.models;

import java.io.Serializable;

public class EasyCashDynamicTextInfo implements Serializable {
    /**
     * 每个item的style
     */
    public String type;
    /**
     * 每个item的内容
     */
    public String content;

    public String lineShowsContent;

    public String title;
    //tag的内容
    public String tagContent;
    //右侧气泡内容
    public String rightBubbleContent;
    //带有蒙版的气泡内容
    public String overlayContent;
    public String bubbleContent;

    public String url;
}
