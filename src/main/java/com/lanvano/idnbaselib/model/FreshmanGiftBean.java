package com.lanvano.idnbaselib.model;

import com.caldevio.android.bananalibrary.models.NoProguard;

import java.io.Serializable;

/**
 * One row of the gift pop-up: a title row (type TYPE_TITLE, only title set) or a reward row
 * (type TYPE_REWARD, the reward's name, image and description).
 */
@NoProguard
public class FreshmanGiftBean implements Serializable {
    public static final int TYPE_TITLE = 0;
    public static final int TYPE_REWARD = 1;

    public String rewardName;
    public String rewardImageUrl;
    public String rewardDesc;
    public String title;
    public int type;

    public FreshmanGiftBean(String rewardName, String rewardImageUrl, String rewardDesc, String title, int type) {
        this.rewardName = rewardName;
        this.rewardImageUrl = rewardImageUrl;
        this.rewardDesc = rewardDesc;
        this.title = title;
        this.type = type;
    }
}
