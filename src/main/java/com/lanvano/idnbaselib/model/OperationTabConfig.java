/*
 * Describes one operation tab with its text, redirect URL, normal and pressed icon URLs and report
 * fields. pointMap starts as an empty map, so it is non-null unless replaced.
 */
package com.lanvano.idnbaselib.model;

import com.caldevio.android.bananalibrary.models.NoProguard;

import java.util.HashMap;

@NoProguard
public class OperationTabConfig {
    public String id;
    public String text;
    public String redirectUrl;
    public String iconUrl;
    public String pressIconUrl;
    public HashMap<String, String> pointMap = new HashMap<>();
    public String resourceType;// bottomNavTab
    public String content;
    public String reportContent;
    public String sdkType;
}
