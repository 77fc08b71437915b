/*
 * Parameters for starting live detection: a full-flow flag, the user name, the id number, info, a
 * type and merge parameters to pass along.
 */
package com.lanvano.idnbaselib.model;

import com.caldevio.android.bananalibrary.models.NoProguard;

import java.io.Serializable;
import java.util.Map;

@NoProguard
public class JsOpenLiveDetectionData implements Serializable {
    public boolean completeFullFlow;
    public String userName;
    public String idNo;
    public String info;
    public String type;
    public Map<String,String> transmitMergeParams;
}
