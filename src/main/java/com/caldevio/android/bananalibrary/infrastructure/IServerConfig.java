/*
 * Contract for reading and switching API, mock and web server addresses and the server type. The
 * setters take URL strings and may throw MalformedURLException.
 */
package com.caldevio.android.bananalibrary.infrastructure;

import java.net.MalformedURLException;
import java.net.URL;

public interface IServerConfig {
	URL getApiServer();

	URL getWebServer();

	ServerType getServerType();

	void setServerType(ServerType serverType);

	void setApiServer(String serverUrl) throws MalformedURLException;

	void setMockServer(String serverUrl) throws MalformedURLException;

	void setWebServer(String serverUrl) throws MalformedURLException;
}
