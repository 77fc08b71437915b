/*
 * Serializable pair of an UpLoadPicType value and the label shown for it.
 */
package com.lanvano.easycash.models.reupload;

import com.lanvano.easycash.models.enums.UpLoadPicType;

import java.io.Serializable;

public class ReUploadTypeInfo implements Serializable {

    public UpLoadPicType value;
    public String label;
}
