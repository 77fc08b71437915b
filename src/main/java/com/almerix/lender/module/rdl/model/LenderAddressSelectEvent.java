/*
 * Carries a chosen address as separate labels for province, city, district and village, tagged
 * with an AreaDataType.
 */
package com.almerix.lender.module.rdl.model;

import com.almerix.lender.module.LabelBean;
import com.lanvano.idnbaselib.model.AreaDataType;
import com.caldevio.android.bananalibrary.models.NoProguard;

@NoProguard
public class LenderAddressSelectEvent {

    public AreaDataType areaDataType;

    public LabelBean provinceLabelBean;
    public LabelBean cityLabelBean;
    public LabelBean districtLabelBean;
    public LabelBean villageLabelBean;


}
