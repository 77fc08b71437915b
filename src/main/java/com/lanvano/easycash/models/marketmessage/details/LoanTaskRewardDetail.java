/*
 * HomeMessage for the loan task reward popup. getPopupInfo narrows the return type to
 * LoanTaskRewardPopupInfo so callers reach activityInfo without a cast, and this class does not
 * itself call that popup's isValid.
 */
package com.lanvano.easycash.models.marketmessage.details;

import androidx.annotation.Nullable;

import com.lanvano.easycash.models.HomeMessage;
import com.lanvano.easycash.models.home.HomeLoanTaskInfoParams;
import com.lanvano.easycash.models.marketmessage.details.popupinfo.LoanTaskRewardPopupInfo;

public class LoanTaskRewardDetail extends HomeMessage {
    public HomeLoanTaskInfoParams params;
    public LoanTaskRewardPopupInfo popupInfo;

    @Nullable
    @Override
    public LoanTaskRewardPopupInfo getPopupInfo() {
        return popupInfo;
    }
}
