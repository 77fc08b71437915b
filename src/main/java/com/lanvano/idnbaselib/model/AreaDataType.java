/*
 * Address area levels, declared from province down to village.
 */
package com.lanvano.idnbaselib.model;

import com.caldevio.android.bananalibrary.models.NoProguard;

@NoProguard
public enum AreaDataType {
    PROVINCE, CITY, DISTRICT, VILLAGE
}
