/*
 * Serializable event payload carrying a chosen address, with one label for each level from
 * province down to village, plus which screen asked for the selection and the area data type.
 */
package com.lanvano.easycash.models.event;

import com.lanvano.easycash.models.LabelBean;
import com.lanvano.easycash.models.enums.AddressSelectRequestSource;
import com.lanvano.idnbaselib.model.AreaDataType;

import java.io.Serializable;

public class AddressSelectEvent implements Serializable {
    public LabelBean provinceLabelBean;
    public LabelBean cityLabelBean;
    public LabelBean districtLabelBean;
    public LabelBean villageLabelBean;
    public AddressSelectRequestSource requestSource;
    public AreaDataType areaDataType;
}
