/*
 * Carries the debug flag and channel that SentryConfig reads directly when it starts Sentry.
 */
package com.open.sentryconfig;

import androidx.annotation.Keep;

@Keep
public class SentryConfigInitParam {
    boolean isDebug;
    String channel;


    public void setChannel(String channel) {
        this.channel = channel;
    }

    public void setDebug(boolean debug) {
        isDebug = debug;
    }

}
