/*
 * HomeMessage whose popup is a plain MarketPopupInfo in a public field; getPopupInfo returns it as
 * is, so callers get null when none was set.
 */
package com.lanvano.easycash.models.marketmessage.details;

import androidx.annotation.Nullable;

import com.lanvano.easycash.models.HomeMessage;
import com.lanvano.easycash.models.marketmessage.details.popupinfo.MarketPopupInfo;

public class CommonDialogDetail extends HomeMessage {
    public MarketPopupInfo popupInfo;

    @Nullable
    @Override
    public MarketPopupInfo getPopupInfo() {
        return popupInfo;
    }
}
