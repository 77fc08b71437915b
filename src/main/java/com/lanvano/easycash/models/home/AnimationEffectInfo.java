/*
 * Holds what the credit-increase animation needs: a show flag, the old and new credit amounts kept
 * as BigDecimal for exact money values, and the accompanying text plus a temporary quota page URL.
 */
package com.lanvano.easycash.models.home;

import java.io.Serializable;
import java.math.BigDecimal;

public class AnimationEffectInfo implements Serializable {

    /**
     * 是否展示提额动画效果
     */
    public boolean showAnimationEffect;

    /**
     * 用户上次额度
     */
    public BigDecimal lastCredit;

    /**
     * 用户当前额度
     */
    public BigDecimal currentCredit;

    /**
     * 提额内容
     */
    public String increaseCreditContent;

    /**
     * 提额内容的子内容
     */
    public String increaseCreditSubContent;

    /**
     * 临时额度查看页url
     */
    public String tempQuotaPageUrl;
}
