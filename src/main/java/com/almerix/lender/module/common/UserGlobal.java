/*
 * A mutable holder for the signed-in lender's profile, balances, bank and VIP data, and
 * verification state, exposed mostly as public fields. userId is the exception: its setter also
 * pushes the id to the Sentry configuration and the sensor tracking SDK, so tracing and analytics
 * follow the same user. verificationStatus starts as UN_KNOW until it is assigned.
 */
package com.almerix.lender.module.common;

import com.almerix.lender.module.maintab.model.InstalmentMatchModeResult;
import com.almerix.lender.module.profile.model.BankInfo;
import com.almerix.lender.module.profile.model.VipInfo;
import com.lanvano.idnbaselib.sdk.SensorTrackSDkWrapper;
import com.open.sentryconfig.SentryConfig;

import java.math.BigDecimal;

public class UserGlobal {

    public String userName;
    public VipInfo vipInfo;
    public BigDecimal availableBalance;
    public BigDecimal totalInvested;
    public BigDecimal pendingAmount;
    public BigDecimal frozenAmount;
    public BigDecimal asset;

    public String userPhone;
    public int noticeCount;
    public int vipLevel;
    public boolean hasAgreed;
    public boolean hasPassword;
    public String lenderId;
    public BankInfo bankInfo;
    /**
     * 用户当前的认证状态
     */
    public UserVerificationStatusEnum verificationStatus = UserVerificationStatusEnum.UN_KNOW;

    public String getVerificationStatusName() {
        // UN_KNOW maps to null so callers get no name rather than the placeholder; any other
        // status yields its constant name, for example VERIFIED gives "VERIFIED".
        return verificationStatus== UserVerificationStatusEnum.UN_KNOW ? null : verificationStatus.name();
    }

    private String userId;

    public String getUserId() {
        return userId;
    }

    public InstalmentMatchModeResult instalmentMatchModeResult;

    public boolean isNewInstalmentMode(){
        // With no match-mode result loaded yet, the old instalment mode is assumed.
        if(instalmentMatchModeResult == null){
            return false;
        }
        return instalmentMatchModeResult.isNewMode();
    }

    public void setUserId(String userId) {
        // The field is stored before the SDK calls, so getUserId already returns the new id if
        // either call throws.
        this.userId = userId;
        SentryConfig.getInstance().setUserTraceId(userId);
        SensorTrackSDkWrapper.getInstance().login2(userId);
    }
}
