package com.lanvano.idnbaselib.model;

import com.caldevio.android.bananalibrary.models.NoProguard;

import java.io.Serializable;
import java.util.List;

/**
 * Model of the gift pop-up: its rows, top image, button text and link, and the gradient colours
 * of its background (top and bottom).
 */
@NoProguard
public class FreshmanGiftDialogBean implements Serializable {
    public List<FreshmanGiftBean> giftList;
    public String topImageUrl;
    public String buttonText;
    public String buttonUrl;
    public String topColor;
    public String bottomColor;

    public FreshmanGiftDialogBean(List<FreshmanGiftBean> giftList, String topImageUrl, String buttonText,
                                  String buttonUrl, String topColor, String bottomColor) {
        this.giftList = giftList;
        this.topImageUrl = topImageUrl;
        this.buttonText = buttonText;
        this.buttonUrl = buttonUrl;
        this.topColor = topColor;
        this.bottomColor = bottomColor;
    }
}
