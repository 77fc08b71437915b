/*
 * Newer form of the check result, where signing details may arrive either as the deprecated
 * multipleSignInfo or as privyInfo. obtainMultipleSignInfo normalizes both into one
 * MultipleSignInfo so callers read a single shape.
 */
package com.lanvano.idnbaselib.model.sign;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.lanvano.supertoolkit.customtools.CollectionUtils;
import com.caldevio.android.bananalibrary.models.NoProguard;

import java.io.Serializable;

@NoProguard
public class BizCheckResultInfoV3 implements Serializable {
    public String businessId;
    public String businessType;
    public String checkType;
    public String checkStatus;
    @Deprecated
    public MultipleSignInfo multipleSignInfo;
    public PrivyInfo privyInfo;
    public HandWrittenInfo handWrittenInfo;
    public String homeContent;
    public long passedTime;
    public long waitingSecond;
    public String checkTypeGroup;
    public String checkGroupStatus;
    public @NonNull ExtraInfo extraInfo;

    /**
     * Never returns null. With the privyInfo fallback the list has exactly one entry, built from
     * privyInfo. When no list is available, an empty SignStatusInfo with null status is returned.
     */
    public SignStatusInfo getFirstSignStatusInfo() {
        if (!CollectionUtils.isEmpty(obtainMultipleSignInfo().signStatusInfoList)) {
            return obtainMultipleSignInfo().signStatusInfoList.get(0);
        }
        return new SignStatusInfo();
    }

    public boolean isReservationOrder() {
        return TextUtils.equals(businessType, "FINANCING_ORDER_RESERVATION");
    }

    /**
     * multipleSignInfo wins when both fields are set. The privyInfo branch builds a fresh object
     * on each call, so changes made to the returned value are not kept.
     */
    public MultipleSignInfo obtainMultipleSignInfo() {
        if (multipleSignInfo != null){
            return multipleSignInfo;
        } else if (privyInfo != null) {
            return privyInfo.adapter();
        }
        return new MultipleSignInfo();
    }
}
