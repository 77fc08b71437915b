/*
 * A floating icon resource: an icon image, a redirect link, display content, report fields and
 * extra point values.
 */
package com.lanvano.idnbaselib.model;

import com.caldevio.android.bananalibrary.models.NoProguard;

import java.io.Serializable;
import java.util.HashMap;

@NoProguard
public class FloatingIcon implements Serializable {

    public String id;
    public String iconUrl;
    public String redirectUrl;
    public String reportContent;
    public String resourceType;
    public String content;
    /**
     * Starts as an empty map, so reads and puts need no null check unless deserialization sets it
     * to null.
     */
    public HashMap<String, String> pointMap = new HashMap<>();
}
