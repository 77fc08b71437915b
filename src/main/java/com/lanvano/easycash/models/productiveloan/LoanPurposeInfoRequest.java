/*
 * Serializable request carrying a chosen loan purpose and its uploaded images, each image given by
 * an image type and an image key.
 */
package com.lanvano.easycash.models.productiveloan;

import java.io.Serializable;
import java.util.List;

public class LoanPurposeInfoRequest implements Serializable {
    public String loanPurpose;

    public List<ImageInfo> purposeInfo;

    public static class ImageInfo implements Serializable {
        public String imageType;
        public String imageKey;
    }

}
