/*
 * Lists the outcomes of an image upload step, each with a public English describe message. SUCCESS
 * sits beside the failure codes, so one type reports either result.
 */
package com.lanvano.easycash.models.enums;

public enum V5UploadImageError {
    ENCODE_FAIL("Data encode failed"),
    READ_FAIL("read image fail"),
    UPLOAD_QINIU_FAILL("upload qiniu fail"),
    GET_QINIU_TOKEN_FAIL("get qiniu token fail"),
    IMAGES_KEY_UPLOAD_FAIL("images key upload fail"),
    SUCCESS("upload success");

    public String describe;

    V5UploadImageError(String describe) {
        this.describe = describe;
    }
}
