/*
 * HomeMessage for the product change popup. getPopupInfo narrows the return type to
 * ProductChangePopupInfo so callers can reach productChangeInfo directly; this class does not
 * itself call that popup's isValid.
 */
package com.lanvano.easycash.models.marketmessage.details;

import androidx.annotation.Nullable;

import com.lanvano.easycash.models.HomeMessage;
import com.lanvano.easycash.models.home.HomeLoanTaskInfoParams;
import com.lanvano.easycash.models.marketmessage.details.popupinfo.ProductChangePopupInfo;

public class ProductChangeInfoDetail extends HomeMessage {
    public HomeLoanTaskInfoParams params;
    public ProductChangePopupInfo popupInfo;

    @Nullable
    @Override
    public ProductChangePopupInfo getPopupInfo() {
        return popupInfo;
    }
}
