/*
 * The four investment types, used as constants; nothing here parses them from text.
 */
package com.almerix.lender.module.orders.models;

import com.caldevio.android.bananalibrary.models.NoProguard;

@NoProguard
public enum InvestType {
    AUTO_DEBT,MANUAL_DEBT,AUTO_DEBT_V2,DEMO_DEBT
}
