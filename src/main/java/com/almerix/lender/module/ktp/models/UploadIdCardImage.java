/*
 * Carries an uploaded ID-card image key, four text fields and a religion label between Android
 * components as a Parcelable. writeToParcel and the Parcel constructor must handle the fields in
 * the same order.
 */
package com.almerix.lender.module.ktp.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.almerix.lender.module.LabelBean;
import com.caldevio.android.bananalibrary.models.NoProguard;

@NoProguard
public class UploadIdCardImage implements Parcelable {
    public String imgKey;
    public String idNumber;
    public String name;
    public String rtrw;
    public String birthPlace;
    public LabelBean religion;

    public UploadIdCardImage() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.imgKey);
        dest.writeString(this.idNumber);
        dest.writeString(this.name);
        dest.writeString(this.rtrw);
        dest.writeString(this.birthPlace);
        // The label is written with Java serialization, not as a Parcelable, and the constructor
        // reads it back with a cast to LabelBean.
        dest.writeSerializable(this.religion);
    }

    /**
     * Reads the fields in exactly the order writeToParcel wrote them; reordering either side would
     * shift values into the wrong fields.
     */
    protected UploadIdCardImage(Parcel in) {
        this.imgKey = in.readString();
        this.idNumber = in.readString();
        this.name = in.readString();
        this.rtrw = in.readString();
        this.birthPlace = in.readString();
        this.religion = (LabelBean) in.readSerializable();
    }

    /**
     * Android uses this factory to rebuild instances, and arrays of them, from a Parcel.
     */
    public static final Creator<UploadIdCardImage> CREATOR = new Creator<UploadIdCardImage>() {
        @Override
        public UploadIdCardImage createFromParcel(Parcel source) {
            return new UploadIdCardImage(source);
        }

        @Override
        public UploadIdCardImage[] newArray(int size) {
            return new UploadIdCardImage[size];
        }
    };
}
