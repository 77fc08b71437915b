/*
 * Two-string payload for a dialog; CreditsInfo uses it for the temporary credit prompt.
 */
package com.lanvano.easycash.models.home;

import java.io.Serializable;

public class CreditTempPageTip implements Serializable {
    /**
     * 弹框标题
     */
    public String title;
    /**
     * 弹框内容（html格式）
     */
    public String content;
}
