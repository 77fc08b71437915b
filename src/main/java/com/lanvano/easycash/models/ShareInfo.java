/*
 * Holds a share URL and its share text as plain public fields.
 */
package com.lanvano.easycash.models;

public class ShareInfo {
    //	分享的url地址
    public String url;
    //	分享的文本
    public String content;
}
