package com.lanvano.easycash.models.home;

import java.io.Serializable;
import java.util.Map;

/**
 * The maps are declared as Map. Serializing this object needs the actual map instances to be
 * serializable.
 */
public class ActivityOrderInfo implements Serializable {

    /**
     * 是否展示活动协议
     */
    public boolean showActivityOrderInfo;

    /**
     * 活动协议内容
     */
    public String activityContent;

    /**
     * 活动内容高亮关键字：key 高亮部分， value 点击跳转链接
     */
    public Map<String , String> activityContentHighLightMap;

    /**
     * 活动点击跳转链接
     */
    public String activityContentLink;

    /**
     * 借款协议内容
     */
    public String agreementContent;

    /**
     * 协议内容高亮关键字， key 高亮部分， value 点击跳转链接
     */
    public Map<String , String> agreementHighLightMap;

    /**
     * 协议点击跳转链接
     */
    public String agreementLink;

}
