/*
 * Holds home notice lines as strings, with a NoticeColorType color and a redirect link.
 */
package com.lanvano.easycash.models.home;

import com.lanvano.easycash.models.enums.NoticeColorType;

import java.io.Serializable;
import java.util.List;

// 首页消息
public class HomeNoticeInfo implements Serializable {


    public List<String> data;
    public NoticeColorType color;
    public String redirectUrl; // 跳转链接
}
