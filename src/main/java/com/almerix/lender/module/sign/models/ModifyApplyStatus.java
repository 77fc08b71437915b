/*
 * Maps each status name to a string resource used as its label.
 */
package com.almerix.lender.module.sign.models;

import com.almerix.lender.R;

public enum ModifyApplyStatus {
    CAN_APPLY(R.string.lender_update),
    APPROVED(R.string.lender_go_cs_consultation),
    APPLYING(R.string.lender_confirm);

    public int textResourceId;

    ModifyApplyStatus(int resId) {
        this.textResourceId = resId;
    }

    /**
     * Matches constant names exactly and case-sensitively: "APPROVED" returns APPROVED, while
     * null, "approved" or any unknown name falls back to APPLYING.
     */
    public static ModifyApplyStatus fromName(String statusName) {
        for (ModifyApplyStatus status : ModifyApplyStatus.values()) {
            if (status.name().equals(statusName)) {
                return status;
            }
        }
        return APPLYING;
    }
}
