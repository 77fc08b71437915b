/*
 * HomeMessage for an N-select-one popup whose validity depends on its popup data as well as the
 * base check. The popup counts if it holds either a valid single award or a fully valid award
 * list, and both forms require a non-empty activityId and selectType.
 */
package com.lanvano.easycash.models.marketmessage.details;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.lanvano.easycash.models.HomeMessage;
import com.lanvano.easycash.models.marketmessage.details.popupinfo.CouponNSelectOnePopupInfo;
import com.lanvano.easycash.models.marketmessage.details.popupinfo.MarketPopupInfo;
import com.lanvano.supertoolkit.customtools.CollectionUtils;

public class CouponNSelectOneDetail extends HomeMessage {
    @Nullable
    public CouponNSelectOnePopupInfo popupInfo;

    /**
     * True only when the popup, a non-empty list, activityId and selectType are all present and
     * every item passes AwardListItemInfo.isValid; a single bad item rejects the whole list.
     */
    private boolean awardListValid() {
        if (popupInfo == null || CollectionUtils.isEmpty(popupInfo.awardList) || TextUtils.isEmpty(popupInfo.activityId) || TextUtils.isEmpty(popupInfo.selectType)) {
            return false;
        }
        for (CouponNSelectOnePopupInfo.AwardListItemInfo awardItemInfo : popupInfo.awardList) {
            if (!awardItemInfo.isValid()) {
                return false;
            }
        }

        return true;
    }

    private boolean awardValid() {
        if (popupInfo == null || popupInfo.award == null || TextUtils.isEmpty(popupInfo.activityId) || TextUtils.isEmpty(popupInfo.selectType)) {
            return false;
        }

        return popupInfo.award.isValid();
    }

    @Nullable
    @Override
    public MarketPopupInfo getPopupInfo() {
        return popupInfo;
    }

    @Override
    public boolean isValid() {
        // awardValid runs first, and the list is checked only when the single award fails.
        // Example: award null and an awardList of two complete items gives true, but if one item
        // lacks taskId the result is false.
        return super.isValid() && (awardValid() || awardListValid());
    }
}
