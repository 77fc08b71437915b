package com.lanvano.easycash.models.home;

import java.io.Serializable;
import java.util.Map;

/**
 * <p>
 * classDesc：首页卡片信息V3
 */
public class HomepageCardInfoV3Response implements Serializable {

    /**
     * 首页各模块对应的卡片信息
     */
    public Map<String/*key为moduleCode*/, Map<String, HomeMainCardElement>> moduleCards;
}
