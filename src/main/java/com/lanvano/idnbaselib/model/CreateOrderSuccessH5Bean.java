/*
 * Whether supplementary documents are needed after an order is created, and the supplement id.
 */
package com.lanvano.idnbaselib.model;

import com.caldevio.android.bananalibrary.models.NoProguard;

@NoProguard
public class CreateOrderSuccessH5Bean {
    public boolean isNeedSupplementProcess; // 是否需要补件
    public String supplementId;    // 补件id
}
