/*
 * Named kinds of action dialogs, each with a withLogin flag. All three constants currently set it
 * to true.
 */
package com.almerix.lender.module.maintab.model;

import com.caldevio.android.bananalibrary.models.NoProguard;

@NoProguard
public enum ActionDialogType {
    SUPER_NOVICE(true),
    COUPON(true),
    VIP_REFRESH_AFTER_INVEST(true);

    public final boolean withLogin;

    ActionDialogType(boolean withLogin) {
        this.withLogin = withLogin;
    }

    /**
     * Exact, case-sensitive match on the constant name. An unknown or null name returns null, not
     * a default.
     */
    public static ActionDialogType fromName(String name) {
        for (ActionDialogType type : ActionDialogType.values()) {
            if (type.name().equals(name)) {
                return type;
            }
        }
        return null;
    }
}
