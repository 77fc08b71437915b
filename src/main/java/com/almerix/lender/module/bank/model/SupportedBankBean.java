/*
 * A bank option (label, value, logo URL) that can travel between activities in a Parcel. Equality
 * uses label and value only, so two beans that differ only in logoUrl count as the same bank.
 */
package com.almerix.lender.module.bank.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.caldevio.android.bananalibrary.models.NoProguard;

@NoProguard
public class SupportedBankBean implements Parcelable {
    public String label;
    public String value;
    public String logoUrl;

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

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        SupportedBankBean that = (SupportedBankBean) o;
        return label.equals(that.label) &&
                value.equals(that.value);
    }

    @Override
    public int hashCode() {
        // Combines the same two fields that equals compares, so equal beans hash alike; logoUrl is
        // left out of both.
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
        // The write order must match the read order in the Parcel constructor: label, then value,
        // then logoUrl.
        dest.writeString(this.label);
        dest.writeString(this.value);
        dest.writeString(this.logoUrl);
    }

    public SupportedBankBean() {
    }

    protected SupportedBankBean(Parcel in) {
        this.label = in.readString();
        this.value = in.readString();
        this.logoUrl = in.readString();
    }
}
