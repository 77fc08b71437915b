/*
 * Wraps a list of AppInfo entries as a serializable request body; the constructor stores the given
 * list reference without copying it.
 */
package com.lanvano.easycash.models;

import com.caldevio.android.bananalibrary.models.NoProguard;

import java.io.Serializable;
import java.util.List;

@NoProguard
public class AppListRequest implements Serializable {

    public AppListRequest(List<AppInfo> appInfoList) {
        this.appInfoList = appInfoList;
    }

    List<AppInfo> appInfoList;
}
