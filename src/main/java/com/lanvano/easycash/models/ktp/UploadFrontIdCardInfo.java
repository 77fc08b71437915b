/*
 * Serializable result of uploading the front of an id card, including the page to show next.
 */
package com.lanvano.easycash.models.ktp;

import androidx.annotation.Nullable;

import com.lanvano.easycash.models.enums.GenderType;

import java.io.Serializable;

public class UploadFrontIdCardInfo implements Serializable {
    public String downloadUrl;
    public Long birthDay;
    public GenderType gender;
    public String idNumber;
    public @UploadNextPage
    String nextPage;
    public String name;
    public String imgKey;
    public boolean showBirthDate;
    public String prompt;
    public String ktpEventTracking;
    @Nullable
    public String h5UnitId;

    /**
     * Names the two nextPage values, but without a string type-def annotation the compiler does
     * not enforce them.
     */
    public @interface UploadNextPage {
        String KTP_CONFIRM_PAGE = "KTP_CONFIRM_PAGE";
        String KTP_TAKE_PHOTO_PAGE = "KTP_TAKE_PHOTO_PAGE";
    }
}
