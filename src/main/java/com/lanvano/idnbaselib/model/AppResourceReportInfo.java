/*
 * Wraps a list of AppResource entries in one serializable object under reportInfo.
 */
package com.lanvano.idnbaselib.model;

import com.caldevio.android.bananalibrary.models.NoProguard;

import java.io.Serializable;
import java.util.List;

@NoProguard
public class AppResourceReportInfo implements Serializable {

    public AppResourceReportInfo(List<AppResource> appReportInfo) {
        // The list is stored by reference, so later changes to the caller's list show up here.
        this.reportInfo = appReportInfo;
    }

    public List<AppResource> reportInfo;

}
