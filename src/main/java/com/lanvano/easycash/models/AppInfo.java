/*
 * Describes one installed app: package, name, version, install and update timestamps, and whether
 * it is a system app.
 */
package com.lanvano.easycash.models;

import java.io.Serializable;

public class AppInfo implements Serializable {

    public String appPackage;
    public String appName;
    public String appVersion;
    public long firstInstallTime;
    public long lastUpdateTime;
    public boolean sysApp;
}
