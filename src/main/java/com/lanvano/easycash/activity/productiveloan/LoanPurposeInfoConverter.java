/*
 * Turns a loan purpose info body into the image slots shown for one purpose. findTemplate locates
 * a purpose's template by its value. buildImageItems makes one ImageItem per image type of that
 * template, in template order, with the type's example URL from the body's map.
 * buildUploadedImageItems does the same for the previously submitted purpose, then copies the
 * review result and image URL from the matching uploaded image onto each slot.
 */
package com.lanvano.easycash.activity.productiveloan;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lanvano.easycash.activity.productiveloan.viewitem.ImageItem;
import com.lanvano.easycash.models.LabelBean;
import com.lanvano.easycash.models.productiveloan.LoanPurposeInfoResponse;
import com.lanvano.easycash.models.productiveloan.LoanPurposeTemplate;
import com.lanvano.easycash.models.productiveloan.UploadedLoanPurpose;

import java.util.ArrayList;
import java.util.List;

class LoanPurposeInfoConverter {
    private final LoanPurposeInfoResponse.Body body;

    LoanPurposeInfoConverter(@NonNull LoanPurposeInfoResponse.Body body) {
        this.body = body;
    }

    /**
     * Returns null when the body has no example map or the map has no entry for this type's value.
     */
    @Nullable
    private String getImageTypeExampleUrl(@NonNull LabelBean label) {
        if (body.imageTypeExampleUrlMap == null) {
            return null;
        }
        return body.imageTypeExampleUrlMap.get(label.value);
    }

    /**
     * Linear search on the purpose value; the first matching template wins, and null is returned
     * when none matches.
     */
    LoanPurposeTemplate findTemplate(String purpose) {
        LoanPurposeTemplate template;
        for (LoanPurposeTemplate loanPurposeInfo : body.loanPurposeList) {
            template = loanPurposeInfo;
            if (template.purposeLabel.value.equals(purpose)) {
                return template;
            }
        }
        return null;
    }

    List<ImageItem> buildImageItems(String purpose) {
        LoanPurposeTemplate template = findTemplate(purpose);
        List<ImageItem> imageItems = new ArrayList<>(template.imageTypeList.size());
        for (LabelBean imageType : template.imageTypeList) {
            imageItems.add(new ImageItem(imageType, getImageTypeExampleUrl(imageType)));
        }
        return imageItems;
    }

    /**
     * For each image type, the first uploaded entry with the same type value sets PASSED or
     * REJECTED and the stored image URL. Types with no uploaded entry keep the item's initial
     * state.
     */
    List<ImageItem> buildUploadedImageItems() {
        LoanPurposeTemplate matchedPurpose = findTemplate(body.uploadedPurposeInfo.loanPurpose);
        List<ImageItem> uploadedImageItems = new ArrayList<>(matchedPurpose.imageTypeList.size());

        for (LabelBean purposeImageType : matchedPurpose.imageTypeList) {
            ImageItem uploadedImageItem = new ImageItem(purposeImageType, getImageTypeExampleUrl(purposeImageType));
            for (UploadedLoanPurpose.ImageInfo uploadImageInfo : body.uploadedPurposeInfo.uploadedImageInfoList) {
                if (TextUtils.equals(purposeImageType.value, uploadImageInfo.imageType.value)) {
                    uploadedImageItem.status = uploadImageInfo.passed ? ImageItem.Status.PASSED : ImageItem.Status.REJECTED;
                    uploadedImageItem.filePath = uploadImageInfo.imageUrl;
                    break;
                }
            }
            uploadedImageItems.add(uploadedImageItem);
        }
        return uploadedImageItems;
    }

}
