/*
 * Holds one image slot of a labelled upload: where the image is on the device (uri and file path),
 * where it was uploaded to, and its selection and review state. label and description are fixed
 * when the item is built; every other field is changed freely by callers.
 */
package com.lanvano.easycash.activity.productiveloan.viewitem;

import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lanvano.easycash.models.LabelBean;

public class ImageItem {

    public enum Status {
        INIT,
        // 已上传并审核通过
        PASSED,
        // 已上传但审核不通过被拒绝
        REJECTED,
        // 用户选择了，但目前还未上传
        SELECTED_NOT_UPLOADED,
        // 用户选择了，但目前已经上传
        SELECTED_UPLOADED
    }

    public Uri imageUri;
    /**
     * New items start in INIT, and imageUri, uploadUrl and filePath stay null until a caller
     * assigns them.
     */
    public Status status = Status.INIT;
    public final LabelBean label;
    public final String description;
    public String uploadUrl;
    public String filePath;

    public ImageItem(@NonNull LabelBean label, @Nullable String description) {
        this.label = label;
        this.description = description;
    }
}
