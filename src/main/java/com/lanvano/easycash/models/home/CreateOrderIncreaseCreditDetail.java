/*
 * Detail of an increase-credit activity: SDK type, params, a point map and dialog text.
 */
package com.lanvano.easycash.models.home;

import java.io.Serializable;
import java.util.HashMap;

public class CreateOrderIncreaseCreditDetail implements Serializable {
    public String sdkType;
    public CreateOrderIncreaseCreditParam params;
    /**
     * Initialised as an empty map, so a newly constructed detail does not start with a null map.
     */
    public HashMap<String , String> pointMap = new HashMap<>();
    /**
     * 弹窗标题
     */
    public String title;
    /**
     * 弹窗内容
     */
    public String content;
    /**
     * 弹窗图片url
     */
    public String imageUrl;
    /**
     * 弹窗类型
     */
    public String type;
}
