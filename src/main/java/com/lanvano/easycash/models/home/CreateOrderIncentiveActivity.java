/*
 * Serializable incentive resource whose getter reaches into its detail for the award parameters.
 */
package com.lanvano.easycash.models.home;

import androidx.annotation.Nullable;

import java.io.Serializable;

public class CreateOrderIncentiveActivity implements Serializable {
    public String resourceId;
    public String resourceType;
    public CreateOrderIncentiveDetail detail;

    @Nullable
    public OrderIncentiveAwardInfo getCreateOrderIncentiveParam() {
        if (this.detail == null) {
            return null;
        }
        return this.detail.params;
    }
}
