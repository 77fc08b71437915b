/*
 * Serializable holder of discount tip text and its highlight map.
 */
package com.lanvano.easycash.models.home;

import java.io.Serializable;
import java.util.Map;

public class OrderPageInfo implements Serializable {
    public String discountTips;
    public Map<String, String> discountTipsHighLightMap;
}
