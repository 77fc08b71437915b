/*
 * Extended point data that adds a balance, a benefit count and level fields. Whether the level
 * card shows depends on showUserPoint alone, so it can show while the url and text fields are
 * empty.
 */
package com.lanvano.easycash.models.me;

import java.io.Serializable;

public class UserPointInfoV2 implements Serializable {
    public boolean showUserPoint;
    public String url;
    public String text;
    public String description;
    /**用户当前积分*/
    public long pointBalance;
    public String pointUrl; // 跳积分详情的链接
    /**可用权益数量*/
    public int availableBenefitCount;
    /**用户等级*/
    public int levelCode;
    public String levelName;
    public String levelIconUrl;// 等级小图标

    /**
     *
     * 是否显示用户等级卡片
     */
    public boolean shouldShowEasyEliteCard(){
        // 只需要判断是否显示用户等级就可以
        return showUserPoint;
    }
}
