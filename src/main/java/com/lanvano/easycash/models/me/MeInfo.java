/*
 * Aggregate body of the me page response. It groups the wallet, credit, coupon, invitation,
 * membership, profile, point, compliance and restructure sections, and its section objects stay
 * null unless set.
 */
package com.lanvano.easycash.models.me;

import com.lanvano.idnbaselib.model.RestructureInfo;

import java.io.Serializable;

public class MeInfo implements Serializable {
    public WalletInfo walletInfo;
    public CreditInfo creditInfo;
    public CouponInfo couponInfo;
    public InvitationInfo invitationInfo;
    public BiometricCredentialInfo biometricCredentialInfo;
    public RightMemberDetail rightMemberDetail;
    /**
     * Reuses the RightMemberDetail shape for the credit report membership, so its banner check and
     * status mapping work the same way.
     */
    public RightMemberDetail creditReportDetail;//征信报告membership
    public UserProfile userProfile;

    public UserPointInfo userPointInfo;
    /**
     * Both point shapes sit side by side: UserPointInfo gates display on its flag and all its
     * texts, while UserPointInfoV2 uses only its flag.
     */
    public UserPointInfoV2 userPointInfoV2;

    /**
     * 催收合规内容
     */
    public String complianceContent;
    /**
     * 是否展示自动扣款入口, true:展示
     */
    public boolean showDirectDebitEntrance;

    public LoanVipUserInfo loanVipUserInfo;

    /**
     * 展示personal sme入口
     */
    public boolean showPersonalSmeEntrance;

    /**
     * 重组用户信息
     */
    public RestructureInfo restructureInfo;

}
