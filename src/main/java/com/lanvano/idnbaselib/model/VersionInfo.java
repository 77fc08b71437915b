/*
 * Describes an app version: a description, the latest version number, a URL, and whether the
 * update is forced, a notice or information only.
 */
package com.lanvano.idnbaselib.model;

import com.caldevio.android.bananalibrary.models.NoProguard;

import java.io.Serializable;

@NoProguard
public class VersionInfo implements Serializable {
    public String desc;

    public int latestVersion;

    public String url;

    @NoProguard
    public enum UpdateType {
        FORCE_UPDATE,
        UPDATE_NOTICE,
        VERSION_INFO
    }

    public UpdateType type;
}
