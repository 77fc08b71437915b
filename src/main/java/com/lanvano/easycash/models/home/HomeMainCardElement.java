/*
 * Recursive home card element: display strings, node and timing fields, an optional action and
 * params, and a string-keyed children map of further elements. @Keep stops shrinking from renaming
 * or removing it.
 */
package com.lanvano.easycash.models.home;

import androidx.annotation.Keep;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

/**
 * 首页主要卡片元素
 */
@Keep
public class HomeMainCardElement implements Serializable {
    public String customerType;
    public String url;
    public String text;
    public String type;
    public String currentNode;
    public Map<String, HomeMainCardElement> children;
    public HomeMainCardElementAction action;
    public String apiRequestPath;
    public List<String>nodes;
    public long waitingSecond;
    public long passTime;
    public long time;
    public String state;
    public String nextNode;
    public String id;
    public HomeMainCardElementParam elementParam;
}
