/*
 * HomeMessage carrying a HomeIncentivePopupInfo. It counts as valid only when the base check
 * passes and the popup holds at least one award entry.
 */
package com.lanvano.easycash.models.marketmessage.details;

import androidx.annotation.Nullable;

import com.lanvano.easycash.models.HomeMessage;
import com.lanvano.easycash.models.marketmessage.details.popupinfo.HomeIncentivePopupInfo;
import com.lanvano.easycash.models.marketmessage.details.popupinfo.MarketPopupInfo;
import com.lanvano.supertoolkit.customtools.CollectionUtils;

public class OrderIncentiveDetail extends HomeMessage {
    @Nullable
    public HomeIncentivePopupInfo popupInfo;

    @Nullable
    @Override
    public MarketPopupInfo getPopupInfo() {
        return popupInfo;
    }

    @Override
    public boolean isValid() {
        // A null popup or a null list fails here. An empty list passes this check but then fails
        // the isEmpty test, so awardList = [] gives false.
        if (!super.isValid() || popupInfo == null || popupInfo.awardList == null) {
            return false;
        }

        return !CollectionUtils.isEmpty(popupInfo.awardList);
    }
}
