/*
 * Mutable holder for app-wide state shared between activities: context, gesture-unlock flag,
 * server config, session and account details.
 */
package com.caldevio.android.bananalibrary.infrastructure;

import android.app.Application;
import android.content.Context;

public class ApplicationGlobal {
	public Context appContext;
	public Boolean gestureUnlocked = false;
	public IServerConfig serverConfig;
	public Long lastBackgroundTime = 0L;
	public String sessionKey;
	public String accountName;
	public String channelCode;

	public ApplicationGlobal(Application appContext) {
		// Keeps the application context rather than the passed object, so the holder never refers
		// to a shorter-lived context.
		this.appContext = appContext.getApplicationContext();
	}
}
