/*
 * Describes a home guide bubble: its short content text and a pop-up built from a top title, a
 * list of icon-and-text rows and a button text.
 */
package com.lanvano.easycash.models.home;

import java.io.Serializable;
import java.util.List;

public class HomePageGuideBubbleInfo implements Serializable {
    public BubblePopInfo bubblePopInfo;
    public String bubbleContent;

    public static class BubblePopInfo implements Serializable {
        public String topTitle;
        public List<BubbleIconInfo> bubbleIconInfoList;
        public String buttonText;
    }

    public static class BubbleIconInfo implements Serializable {
        public String icon;
        public String content;
    }
}
