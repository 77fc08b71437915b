/*
 * Extra display data attached to a V3 check result: a financing product type and popup text.
 */
package com.lanvano.idnbaselib.model.sign;

import com.caldevio.android.bananalibrary.models.NoProguard;

import java.io.Serializable;

@NoProguard
public class ExtraInfo implements Serializable {
    public String financingProductType;
    public String popupContent;

    public ExtraInfo() {
    }
}
