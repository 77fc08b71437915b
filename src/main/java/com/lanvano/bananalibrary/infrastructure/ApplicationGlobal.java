/*
 * Holds app-wide state shared across screens: server config, channel, application context, and the
 * gesture-lock verified flag with the last background timestamp that BaseActivity resets.
 */
package com.lanvano.bananalibrary.infrastructure;

import android.app.Application;
import android.content.Context;

/**
 * 保存应用全局信息
 */
public class ApplicationGlobal {
    public IServerConfig serverConfig;
    public String channelCode;
    public Context appContext;
    public Boolean gestureLockVerified = false;
    public Long backgroundTimestamp = 0l;
    public String appVersion;
    public String deviceToken;

    public ApplicationGlobal(Application application) {
        appContext = application.getApplicationContext();
    }
}
