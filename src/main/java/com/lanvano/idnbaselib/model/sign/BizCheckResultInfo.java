/*
 * Server result of one business check step, carrying either Privy or handwritten signature
 * settings along with status, timing and group fields. The interval getters choose between
 * privyInfo and handWrittenInfo by checkType. adapter() converts the object into
 * BizCheckResultInfoV3, wrapping privyInfo into the MultipleSignInfo shape that V3 reads.
 */
package com.lanvano.idnbaselib.model.sign;

import android.net.Uri;
import android.text.TextUtils;

import com.lanvano.idnbaselib.utils.EcUriUtil;
import com.caldevio.android.bananalibrary.models.NoProguard;

import java.io.Serializable;

@NoProguard
public class BizCheckResultInfo implements Serializable {

    public String businessId;
    public String businessType;
    public String checkType;
    public String checkStatus;
    public PrivyInfo privyInfo;
    public HandWrittenInfo handWrittenInfo;
    public String homeContent;
    public long passedTime;
    public long waitingSecond;
    public String checkTypeGroup;
    public String checkGroupStatus;

    public BizCheckResultInfo() {
    }

    /**
     * Copies the shared fields by reference and turns privyInfo into a one-entry MultipleSignInfo
     * through PrivyInfo.adapter(), so privyInfo must be set before calling. V3's own privyInfo and
     * extraInfo stay unset.
     */
    public BizCheckResultInfoV3 adapter() {
        BizCheckResultInfoV3 infoV3 = new BizCheckResultInfoV3();
        infoV3.businessId = this.businessId;
        infoV3.businessType = this.businessType;
        infoV3.checkType = this.checkType;
        infoV3.checkStatus = this.checkStatus;
        infoV3.checkTypeGroup = this.checkTypeGroup;
        infoV3.checkGroupStatus = this.checkGroupStatus;
        infoV3.handWrittenInfo = this.handWrittenInfo;
        infoV3.homeContent = this.homeContent;
        infoV3.passedTime = this.passedTime;
        infoV3.waitingSecond = this.waitingSecond;
        infoV3.multipleSignInfo = this.privyInfo.adapter();
        return infoV3;
    }

    /**
     * Parses templateUrl and passes it, with minStrokeCount, to EcUriUtil.bindSign, so
     * handWrittenInfo must be non-null.
     */
    public String buildHandWrittenPageUrl() {
        return EcUriUtil.bindSign(Uri.parse(handWrittenInfo.templateUrl), handWrittenInfo.minStrokeCount).toString();
    }

    /**
     * The three Privy-style check types read privyInfo. Every other value, including null and
     * unknown names that map to UNKNOWN, reads handWrittenInfo. For example,
     * "OJK_FIN_DEMO_SIGNATURE" uses privyInfo.maxTimeInterval, while "HAND_WRITTEN_SIGNATURE" uses
     * handWrittenInfo.maxTimeInterval.
     */
    public int getMaxTimeInterval() {
        return CheckType.fromName(checkType) == CheckType.PRIVY_SIGNATURE
            || CheckType.fromName(checkType) == CheckType.OJK_LOAN_DEMO_SIGNATURE
            || CheckType.fromName(checkType) == CheckType.OJK_FIN_DEMO_SIGNATURE
            ? privyInfo.maxTimeInterval : handWrittenInfo.maxTimeInterval;
    }

    /**
     * Uses the same selection as getMaxTimeInterval, so whichever object the current checkType
     * picks must be present.
     */
    public int getTimeInterval() {
        return CheckType.fromName(checkType) == CheckType.PRIVY_SIGNATURE
            || CheckType.fromName(checkType) == CheckType.OJK_LOAN_DEMO_SIGNATURE
            || CheckType.fromName(checkType) == CheckType.OJK_FIN_DEMO_SIGNATURE
            ? privyInfo.timeInterval : handWrittenInfo.timeInterval;
    }

    /**
     * Returns false when privyInfo is absent, and true only when privyInfo exists and its privyId
     * is null or empty.
     */
    public boolean isPrivyIdEmpty() {
        return privyInfo != null && TextUtils.isEmpty(privyInfo.privyId);
    }

    public boolean isReservationOrder() {
        return TextUtils.equals(businessType, "FINANCING_ORDER_RESERVATION");
    }
}
