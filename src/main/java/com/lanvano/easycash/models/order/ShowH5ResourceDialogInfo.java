/*
 * Data for an H5 resource dialog: the market resource, a report page type and a dialog id.
 */
package com.lanvano.easycash.models.order;

import com.lanvano.easycash.models.marketmessage.MarketResource;

import java.io.Serializable;

public class ShowH5ResourceDialogInfo implements Serializable{

    public MarketResource dialogData;
    public String appResourceReportPageType;
    public String h5DialogId;
}
