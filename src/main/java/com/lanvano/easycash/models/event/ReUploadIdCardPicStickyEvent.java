/*
 * Bundles an ID card's number, holder name, image key, raw image bytes and URL with the original
 * front-side upload info, for a sticky event.
 */
package com.lanvano.easycash.models.event;

import com.lanvano.easycash.models.ktp.UploadFrontIdCardInfo;

/**
 * 二次风控：主动上传身份证
 */
public class ReUploadIdCardPicStickyEvent {
    public String idCardNumber;
    public String name;
    public String imgKey;
    public byte[] idCardData;
    public String imgUrl;
    public UploadFrontIdCardInfo originUploadFrontIdCardInfo;

}
