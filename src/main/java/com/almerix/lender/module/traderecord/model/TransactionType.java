/*
 * Names the kinds of trade record, parsed from the raw type string. fromName maps the string to a
 * constant, getTextID picks the label string resource, and isHasDetail tells the list adapter
 * whether a completed record offers a detail view.
 */
package com.almerix.lender.module.traderecord.model;

import android.text.TextUtils;

import com.almerix.lender.R;
import com.caldevio.android.bananalibrary.models.NoProguard;

@NoProguard
public enum TransactionType {

    INVEST,
    COUPON_INVEST,

    REDEEM,

    TOP_UP,

    WITHDRAW,

    EARNING,
    GIFT_EARNING,

    REVERT,

    GIFT_INVEST,

    INVITE_REWARD,

    PAY_TAX,
    REFUND_TAX,
    SIGN,

    REINVEST,
    CONFIRMING,
    MATCH,

    //现金券
    CASH_VOUCHER,

    //补偿利息
    COMPENSATE_INTEREST,

    //投资撤销
    INVEST_REVERT,

    //提现撤销
    WITHDRAW_REVERT,

    UNKNOWN;


    /**
     * An exact, case-sensitive match on the constant name; null or unmatched input returns
     * UNKNOWN.
     */
    public static TransactionType fromName(String name) {
        for (TransactionType type : values()) {
            if (TextUtils.equals(type.name(), name)) {
                return type;
            }
        }
        return UNKNOWN;
    }

    /**
     * Every constant from INVEST to MATCH has its own label except REFUND_TAX. REFUND_TAX,
     * CASH_VOUCHER, COMPENSATE_INTEREST, INVEST_REVERT, WITHDRAW_REVERT and UNKNOWN all fall to
     * the default.
     */
    public int getTextID() {

        int nameID;
        switch (this) {
            case INVEST:
                nameID = R.string.lender_lend;
                break;
            case COUPON_INVEST:
                nameID = R.string.lender_coupon_lend;
                break;
            case REDEEM:
                nameID = R.string.lender_redeem;
                break;
            case TOP_UP:
                nameID = R.string.lender_top_up;
                break;
            case WITHDRAW:
                nameID = R.string.lender_withdraw;
                break;
            case EARNING:
                nameID = R.string.lender_earning;
                break;
            case GIFT_EARNING:
                nameID = R.string.lender_gift_earning;
                break;
            case REVERT:
                nameID = R.string.lender_revert;
                break;
            case GIFT_INVEST:
                nameID = R.string.lender_gift_lend;
                break;
            case INVITE_REWARD:
                nameID = R.string.lender_invitation_reward;
                break;
            case PAY_TAX:
                nameID = R.string.lender_tax;
                break;
            case SIGN:
                nameID = R.string.lender_sign;
                break;
            case REINVEST:
                nameID = R.string.lender_reinvest;
                break;
            case CONFIRMING:
                nameID = R.string.lender_confirming;
                break;
            case MATCH:
                nameID = R.string.lender_matching;
                break;
            // A new constant needs a case here, or it shows lender_empty_string.
            default:
                nameID = R.string.lender_empty_string;
        }
        return nameID;
    }

    public boolean isHasDetail() {
        // Six types have detail. For example, a COMPLETE REDEEM row shows the arrow, while
        // COUPON_INVEST, REINVEST and any unknown type do not.
        return this == REDEEM || this == INVEST || this == TOP_UP || this == WITHDRAW || this == INVITE_REWARD || this == PAY_TAX;
    }
}
