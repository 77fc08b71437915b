/*
 * Serializable set of fields for the second version of the id card image option: card holder
 * details, the image key and download url, a countdown in seconds for auto capture, and flags that
 * steer the capture screen. Its displayType is a plain string, and its documented values share
 * their names with the KtpCaptureDisplayUIType int constants.
 */
package com.lanvano.easycash.models.ktp;

import com.lanvano.easycash.models.enums.GenderType;

import java.io.Serializable;

public class IdCardImageOptionV2Info implements Serializable {
    //自动拍摄倒计时时间（秒）
    public int timeForAutoKTPTimeInSeconds;
    public Long birthDay;
    public String downloadUrl;
    public GenderType gender;
    public String idNumber;
    public String imgKey;
    public String name;
    public boolean showBirthDate;
    public String bizToken;
    /***是否显示相册入口*/
    public boolean uploadIdCardWithAlbumDisplay;
    /***
     * KTP 拍照界面显示方式
     * AUTO_TAKE： 展示自动拍照界面
     * MANUALLY_TAKE: 展示手动拍照界面
     *  MANUALLY_TAKE_PHOTO_CONFIRM： 展示手动拍照确认界面
     *  MANUALLY_AUTO_TAKE  确认后，跳转到可自动拍照界面
     */
    public String displayType;
    /*** 是否手动拍照*/
    @Deprecated
    public boolean manuallyTakePhoto;
    public String ktpPhotographyType;
}
