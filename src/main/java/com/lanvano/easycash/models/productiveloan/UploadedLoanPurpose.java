/*
 * Serializable record of a loan purpose already submitted: its images, each with a type label, a
 * URL and a pass flag, plus one review status for the whole submission.
 */
package com.lanvano.easycash.models.productiveloan;

import com.lanvano.easycash.models.LabelBean;

import java.io.Serializable;
import java.util.List;

public class UploadedLoanPurpose implements Serializable {
    public String loanPurpose;
    public List<ImageInfo> uploadedImageInfoList;
    public ReviewStatus reviewStatus;

    public static enum ReviewStatus {
        INIT, IN_REVIEW, DISMISSED, COMPLETE, REJECT_NO_REVIEW
    }

    public static class ImageInfo implements Serializable {
        public LabelBean imageType;
        public String imageUrl;
        public boolean passed;
    }
}
