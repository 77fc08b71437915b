package com.lanvano.idnbaselib.webview;

import com.caldevio.android.browser.models.LocalWebResourceConfig;

/**
 * The web resource config FbSdk falls back to until the server's arrives: both preload switches
 * off and no resource packages, so pages load from the network.
 */
public class WebConfigUtil {

    public static LocalWebResourceConfig getDefaultConfig() {
        return new LocalWebResourceConfig(false, null, false, null);
    }
}
