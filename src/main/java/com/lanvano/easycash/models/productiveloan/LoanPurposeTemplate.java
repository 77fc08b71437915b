/*
 * Serializable purpose option pairing a purpose label with the image types it asks for, compared
 * by value rather than by identity.
 */
package com.lanvano.easycash.models.productiveloan;

import com.lanvano.easycash.models.LabelBean;

import java.io.Serializable;
import java.util.List;
import java.util.Objects;

public class LoanPurposeTemplate implements Serializable {
    public LabelBean purposeLabel;
    public List<LabelBean> imageTypeList;

    /**
     * Two templates are equal when both the purpose label and the image type list are equal;
     * Objects.equals lets a null field match only another null, and the list comparison depends on
     * element order and on LabelBean's own equals.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        LoanPurposeTemplate that = (LoanPurposeTemplate) o;
        return Objects.equals(purposeLabel, that.purposeLabel) && Objects.equals(imageTypeList, that.imageTypeList);
    }

    /**
     * Hashes the same two fields that equals compares, so equal templates always share a hash
     * code.
     */
    @Override
    public int hashCode() {
        return Objects.hash(purposeLabel, imageTypeList);
    }
}
