/*
 * Holds mutable static build values: an empty flavor and version code 0 until something assigns
 * them.
 */
package com.lanvano.idnbaselib.utils;

import com.caldevio.android.bananalibrary.models.NoProguard;

@NoProguard
public class ECBuildConfig {

    public static String FLAVOR = "";

    /**
     * 在ECBuildConfig中记录的versionCode
     */
    public static int VERSION_CODE = 0;
}
