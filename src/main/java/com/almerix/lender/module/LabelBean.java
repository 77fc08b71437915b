/*
 * A serializable label/value pair whose children list forms the next level of a multilayer picker,
 * with label as the shown text.
 */
package com.almerix.lender.module;

import com.almerix.lender.widget.PickViewHelper;
import com.caldevio.android.bananalibrary.models.NoProguard;

import java.io.Serializable;
import java.util.ArrayList;

@NoProguard
public class LabelBean implements PickViewHelper.MultilayerPickViewData<LabelBean>, Serializable {
    public String label;
    public String value;
    public ArrayList<LabelBean> children;

    public LabelBean() {
    }

    public LabelBean(String label, String value) {
        this.label = label;
        this.value = value;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        LabelBean labelBean = (LabelBean) o;

        // Null matches only null. Children are left out here and in hashCode, so beans that differ
        // only in children count as equal.
        if (label != null ? !label.equals(labelBean.label) : labelBean.label != null) return false;
        return value != null ? value.equals(labelBean.value) : labelBean.value == null;
    }

    @Override
    public String getPickerViewText() {
        return this.label;
    }

    public ArrayList<LabelBean> getSonList() {
        return this.children;
    }


    @Override
    public int hashCode() {
        // For example, label "a" (hash 97) and value null give 31 * 97 + 0 = 3007.
        int result = label != null ? label.hashCode() : 0;
        result = 31 * result + (value != null ? value.hashCode() : 0);
        return result;
    }

}
