/*
 * Holds what the reduced-credit quick order shows: advice on raising credit, gated by a flag, the
 * previously ordered product, a link for uploading more material, and the page and submission
 * texts.
 */
package com.lanvano.easycash.models.home;

import java.io.Serializable;

public class CreditsDecreaseQuickOrder implements Serializable {

    /**
     * 是否需要展示提额的提示语
     */
    public boolean needShowIncreaseCreditsContent;

    /**
     * 二次风控后给出的额度提升建议，为null则表示没有可提升建议。
     */
    public String increaseCreditsContent;

    /**
     * 上一次下单商品的id
     */
    public String lastProductId;

    /**
     * 在降额快捷下单结果状态中指示用户从哪个页面上传资料
     */
    public String increaseCreditsUrl;

    /**
     * 降额后快捷下单页面标题
     */
    public String pageTitle;

    /**
     * 降额后快捷下单页面提示内容
     */
    public String tipsContent;

    /**
     * 提交降额后快捷下单申请时返回的文案
     */
    public String creditUpdateContent;
}
