/*
 * Signing account details plus a list of per-contract statuses. getNextSign walks that list to
 * find the contract still waiting for a signature.
 */
package com.lanvano.idnbaselib.model.sign;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.lanvano.supertoolkit.customtools.CollectionUtils;
import com.caldevio.android.bananalibrary.models.NoProguard;

import java.io.Serializable;
import java.util.List;

@NoProguard
public class MultipleSignInfo implements Serializable {
    public String privyId;
    public String copyWriting;
    public String linkUrl;
    public String registerUrl;
    public String forgetUrl;
    public String loginUrl;
    public boolean hasSignatureAccount;
    public int timeInterval;
    public int maxTimeInterval;
    public List<SignStatusInfo> signStatusInfoList;

    public MultipleSignInfo() {

    }

    /**
     * 获取下一个签约链接
     */
    @Nullable
    public SignStatusInfo getNextSign() {
        if (CollectionUtils.isEmpty(signStatusInfoList)) {
            return null;
        }

        // List order decides the result. For statuses [SIGNED, NEED_SIGN, NEED_SIGN] the second
        // entry is returned, and entries with a null status never match.
        for (SignStatusInfo signStatusInfo : signStatusInfoList) {
            if (PrivyInfoSignStatus.NEED_SIGN == signStatusInfo.status) {
                return signStatusInfo;
            }
        }
        return null;
    }

    /**
     * True for a null or empty privyId.
     */
    public boolean isPrivyIdEmpty() {
        return TextUtils.isEmpty(privyId);
    }
}
