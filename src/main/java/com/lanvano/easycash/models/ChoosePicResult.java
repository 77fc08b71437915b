/*
 * Outcome codes for choosing a picture; each constant holds a fixed numeric string, returned by
 * getCode, with "0" for SUCCESS.
 */
package com.lanvano.easycash.models;

import com.caldevio.android.bananalibrary.models.NoProguard;

@NoProguard
public enum ChoosePicResult {

    SUCCESS("0"),
    CANCEL("1000"),
    UPLOAD_FAIL("2000"),
    CONTAIN_FAIL("2019"),
    INNER_ERROR("2018"),
    COMPRESS_FAIL("2003");
    private final String code;

    ChoosePicResult(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}
