/*
 * Serializable loan tips popup holding its text, the button label and the address the button
 * opens.
 */
package com.lanvano.easycash.models.home;

import java.io.Serializable;

public class LoanTipsPopUp implements Serializable {
    /**
     * 弹窗文案内容
     */
    public String content;
    /**
     * 按钮名称
     */
    public String buttonContent;
    /**
     * 点击后跳转的地址
     */
    public String buttonUrl;
}
