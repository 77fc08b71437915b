/*
 * Picker entry that can nest children, forming a tree of labels for multi-level pickers. The
 * picker shows label and getSonList returns the next level.
 */
package com.lanvano.easycash.models;

import com.bigkoo.pickerview.model.IPickerViewData;
import com.lanvano.easycash.widght.PickViewHelper;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Objects;

public class LabelBean implements IPickerViewData, PickViewHelper.MultilayerPickViewData<LabelBean>, Serializable {
    public String value;
    public String label;
    public ArrayList<LabelBean> children;

    public LabelBean() {
    }

    public LabelBean(String label, String value) {
        this.label = label;
        this.value = value;
    }

    @Override
    public String getPickerViewText() {
        return label;
    }

    /**
     * Returns the live children list, not a copy; it is null for a leaf unless set.
     */
    public ArrayList<LabelBean> getSonList() {
        return children;
    }

    @Override
    public boolean equals(Object o) {
        // Equality uses label and value only, so two nodes with different children still compare
        // equal.
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        LabelBean labelBean = (LabelBean) o;
        return Objects.equals(label, labelBean.label) &&
                Objects.equals(value, labelBean.value);
    }

    @Override
    public int hashCode() {
        // Hashes the same two fields as equals, so equal beans share a hash.
        return Objects.hash(label, value);
    }
}
