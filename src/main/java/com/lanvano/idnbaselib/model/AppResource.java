/*
 * A serializable record of a page, a user status and a resource id, plus reportContent and
 * resourceType fields.
 */
package com.lanvano.idnbaselib.model;

import com.caldevio.android.bananalibrary.models.NoProguard;

import java.io.Serializable;

@NoProguard
public class AppResource implements Serializable {

    public String page;
    public String userStatus;
    public String resourceId;
    public String reportContent;
    public String resourceType;

    public AppResource(String page, String userStatus, String resourceId) {
        this.page = page;
        this.userStatus = userStatus;
        this.resourceId = resourceId;
    }

    @Deprecated
    public AppResource(String page, String userStatus, String resourceId, @Deprecated String reportContent, @Deprecated String resourceType) {
        // The deprecated constructor ignores its last two arguments, so reportContent and
        // resourceType stay null, just as with the three-argument form.
        this(page,userStatus,resourceId);
    }
}
