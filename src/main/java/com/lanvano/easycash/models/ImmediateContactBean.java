/*
 * Emergency contact record that implements IEmergencyContact. The getters turn a null or empty
 * name or phone into "". The selection, mark and call-count methods return fixed values and store
 * nothing.
 */
package com.lanvano.easycash.models;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.lanvano.easycash.authentication.emergencycontact.IEmergencyContact;

import java.io.Serializable;

public class ImmediateContactBean implements Serializable, IEmergencyContact {
    public String name;
    public String relationship;
    public String mobilePhoneNo;


    @NonNull
    @Override
    public String getPhoneNumber() {
        // TextUtils.isEmpty treats null and "" alike, so both return "" and the result is never
        // null.
        if (TextUtils.isEmpty(mobilePhoneNo)) {
            return "";
        }
        return mobilePhoneNo;
    }

    @NonNull
    @Override
    public String getContactName() {
        if (TextUtils.isEmpty(name)) {
            return "";
        }
        return name;
    }

    public boolean isSelect() {
        return false;
    }

    public void setSelect(boolean select) {
    }

    public boolean isMarkSelect() {
        return false;
    }

    /**
     * Ignores isChecked and always returns false.
     */
    public boolean setMarkSelect(boolean isChecked) {
        return false;
    }

    public int getCallCount() {
        return 0;
    }
}
