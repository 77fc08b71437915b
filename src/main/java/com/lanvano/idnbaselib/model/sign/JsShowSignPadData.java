/*
 * Data for showing a signature pad: the stroke minimum, a key, the business scenario and id, an
 * expiry time, a sign value and a product type.
 */
package com.lanvano.idnbaselib.model.sign;

import com.caldevio.android.bananalibrary.models.NoProguard;

import java.io.Serializable;

@NoProguard
public class JsShowSignPadData implements Serializable {

    public int minStrokeCount;
    public String key;
    /**
     * 业务场景,如ORDER_CHECK代表验证审核
     */
    public String businessType;
    public String businessId;
    public long timeExpired;
    public int sign;
    public String productType;
}
