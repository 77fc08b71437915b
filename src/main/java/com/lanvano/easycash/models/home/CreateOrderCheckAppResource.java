/*
 * Resources returned by the pre-order check, grouped into named lists inside AppResourceInfo. Each
 * getter returns the first element of one list, or null when appResourceInfo is absent or that
 * list is empty. Callers therefore see at most one resource of each kind.
 */
package com.lanvano.easycash.models.home;

import androidx.annotation.Nullable;

import com.lanvano.easycash.models.marketmessage.MarketResource;
import com.lanvano.supertoolkit.customtools.CollectionUtils;

import java.io.Serializable;
import java.util.List;

public class CreateOrderCheckAppResource implements Serializable {
    public AppResourceInfo appResourceInfo;

    /**
     * Field names match the server payload keys exactly. The outer getters read only the first
     * entry of each list.
     */
    public class AppResourceInfo implements Serializable {
        public List<MarketResource> COLLECT_INFORMATION;
        public List<MarketResource> COLLECT_INFORMATION_CONTACT;
        public List<MarketResource> COLLECT_INFORMATION_MOTHER_NAME_AND_CONTACT;
        public List<MarketResource> CREATE_ORDER_INCENTIVE_ACTIVITY;
        public List<CreateOrderIncreaseCreditActivity> CREATE_ORDER_INCREASE_CREDIT_ACTIVITY;
    }

    /**
     * Returns the first incentive activity and ignores any later entries.
     */
    @Nullable
    public MarketResource getCreateOrderIncentiveActivity() {
        if (appResourceInfo != null) {
            if (!CollectionUtils.isEmpty(appResourceInfo.CREATE_ORDER_INCENTIVE_ACTIVITY)) {
                return appResourceInfo.CREATE_ORDER_INCENTIVE_ACTIVITY.get(0);
            }
            return null;
        }
        return null;
    }

    /**
     * Applies the same first-element rule to the increase-credit activity list.
     */
    @Nullable
    public CreateOrderIncreaseCreditActivity getCreateOrderIncreaseCreditActivity() {
        if (appResourceInfo != null) {
            if (!CollectionUtils.isEmpty(appResourceInfo.CREATE_ORDER_INCREASE_CREDIT_ACTIVITY)) {
                return appResourceInfo.CREATE_ORDER_INCREASE_CREDIT_ACTIVITY.get(0);
            }
        }
        return null;
    }

    /**
     * Returns the first COLLECT_INFORMATION resource, or null if there is none.
     */
    @Nullable
    public MarketResource getCompleteInformationDialogInfo() {
        if (appResourceInfo != null) {
            if (!CollectionUtils.isEmpty(appResourceInfo.COLLECT_INFORMATION)) {
                return appResourceInfo.COLLECT_INFORMATION.get(0);
            }
            return null;

        }
        return null;
    }

    @Nullable
    public MarketResource getAddContactDialogInfo() {
        if (appResourceInfo != null) {
            if (!CollectionUtils.isEmpty(appResourceInfo.COLLECT_INFORMATION_CONTACT)) {
                return appResourceInfo.COLLECT_INFORMATION_CONTACT.get(0);
            }
            return null;

        }
        return null;
    }

    /**
     * Goes one level deeper than getCreateOrderIncreaseCreditActivity and returns the first
     * activity's params, which is itself null when that activity has no detail.
     */
    @Nullable
    public CreateOrderIncreaseCreditParam getCreateOrderIncreaseCreditParam() {
        if (appResourceInfo != null) {
            if (!CollectionUtils.isEmpty(appResourceInfo.CREATE_ORDER_INCREASE_CREDIT_ACTIVITY)) {
                return appResourceInfo.CREATE_ORDER_INCREASE_CREDIT_ACTIVITY.get(0).getCreateOrderIncreaseCreditParam();
            }
        }
        return null;
    }

    /**
     * Returns null when appResourceInfo is missing or the mother-name-and-contact list is empty,
     * so callers must check for null.
     */
    public MarketResource getAddContactAndMotherNameDialogInfo() {
        if (appResourceInfo != null) {
            if (!CollectionUtils.isEmpty(appResourceInfo.COLLECT_INFORMATION_MOTHER_NAME_AND_CONTACT)) {
                return appResourceInfo.COLLECT_INFORMATION_MOTHER_NAME_AND_CONTACT.get(0);
            }
            return null;
        }
        return null;
    }
}
