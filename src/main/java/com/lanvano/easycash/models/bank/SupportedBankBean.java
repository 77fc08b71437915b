/*
 * Bank option shown in a picker, where label is the display text, and passed between Android
 * components through Parcel. Equality uses only label and value, so the logo, tag, recommendation
 * and popup fields never affect matching. writeToParcel and the Parcel constructor must handle the
 * same eight fields in the same order. CREATOR sends unparcelling through that constructor.
 */
package com.lanvano.easycash.models.bank;

import android.os.Parcel;
import android.os.Parcelable;

import com.bigkoo.pickerview.model.IPickerViewData;

public class SupportedBankBean implements IPickerViewData, Parcelable {

    public static final Creator<SupportedBankBean> CREATOR = new Creator<SupportedBankBean>() {
        @Override
        public SupportedBankBean createFromParcel(Parcel in) {
            return new SupportedBankBean(in);
        }

        @Override
        public SupportedBankBean[] newArray(int size) {
            return new SupportedBankBean[size];
        }
    };

    public String label;
    public String value;
    public String logoUrl;
    public String tag;
    public String recommendText;
    public String popWindowText;
    public Boolean popupDisplayed = false;
    public Boolean recommended;

    @Override
    public String getPickerViewText() {
        return label;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        SupportedBankBean bean = (SupportedBankBean) o;

        // This bean's label and value must be non-null; two beans are equal only when both strings
        // match.
        if (!label.equals(bean.label)) {
            return false;
        }
        return value.equals(bean.value);
    }

    @Override
    public int hashCode() {
        // Uses the same two fields as equals, so equal beans get equal hashes.
        int result = label.hashCode();
        result = 31 * result + value.hashCode();
        return result;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(label);
        dest.writeString(value);
        dest.writeString(logoUrl);
        dest.writeString(tag);
        // a null recommended is written as 0 (false); booleans go as one byte, 1
        // or 0.
        dest.writeByte((byte) (Boolean.TRUE.equals(recommended) ? 1 : 0));
        dest.writeString(recommendText);
        dest.writeString(popWindowText);
        dest.writeByte((byte) (popupDisplayed ? 1 : 0));
    }

    public SupportedBankBean() {

    }

    protected SupportedBankBean(Parcel in) {
        // The read order mirrors writeToParcel: four strings, the recommended byte, two strings,
        // then the popupDisplayed byte.
        label = in.readString();
        value = in.readString();
        logoUrl = in.readString();
        tag = in.readString();
        // A bean parcelled with recommended as null comes back as false, not null.
        recommended = in.readByte() != 0;
        recommendText = in.readString();
        popWindowText = in.readString();
        popupDisplayed = in.readByte() != 0;
    }



}
