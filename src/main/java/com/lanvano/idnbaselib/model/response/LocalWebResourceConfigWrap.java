/*
 * Response with web resource preload switches, a resource version string and an HTML mapping
 * string.
 */
package com.lanvano.idnbaselib.model.response;

import androidx.annotation.Keep;

import com.lanvano.idnbaselib.model.IdnBaseResult;

@Keep
public class LocalWebResourceConfigWrap extends IdnBaseResult {
    /**
     * isSuccess is not overridden here, so no body check is added on success.
     */
    public WebResourceBody body;

    @Keep
    public static class WebResourceBody {
        public boolean preloadSwitch;
        public boolean htmlPreloadSwitch;
        public String webResourceVersion;
        public String htmlMapping;
    }
}
