/*
 * One banner resource: an image, a redirect link, a rank, display content and report fields.
 */
package com.lanvano.idnbaselib.model;

import com.caldevio.android.bananalibrary.models.NoProguard;

import java.io.Serializable;
import java.util.HashMap;

@NoProguard
public class BannersBean implements Serializable {
    public String id;
    public String imageUrl;
    public String redirectUrl;
    public String reportContent;
    public int rank;
    public String content;
    public String resourceType;
    /**
     * Starts as an empty map, so callers can read from or add to it without a null check unless a
     * deserializer writes null into it.
     */
    public HashMap<String, String> pointMap = new HashMap<>();
}
