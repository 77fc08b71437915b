/*
 * Holds the base URLs of the API, web and event tracking servers in one process-wide instance and
 * returns them either as URL objects or as raw strings. setServerType picks a fixed pair of API
 * and web URLs for the chosen environment, then lets a system property override both. The setters
 * can later replace single values. The event server is not stored; it is chosen on each call from
 * the current server type.
 */
package com.almerix.lender.module.network;

import android.util.Log;

import androidx.annotation.Nullable;

import com.almerix.lender.Configuration;
import com.lanvano.idnbaselib.GeneralConstants;
import com.lanvano.supertoolkit.customtools.Logger;
import com.caldevio.android.bananalibrary.infrastructure.IServerConfig;
import com.caldevio.android.bananalibrary.infrastructure.ServerType;

import java.net.MalformedURLException;
import java.net.URL;

public class ServerApiConfig implements IServerConfig {

    /**
     * The JVM initialises this holder class on the first getInstance call, so the instance is
     * created lazily and only once, even across threads.
     */
    private static class InstanceHolder {
        static ServerApiConfig instance = new ServerApiConfig();
    }
    private String apiServer;
    private String webServer;
    private String testEventServer = "https://event-tracking-api-test.example/";
    private String eventServer = "https://event-tracking-api.example/";
    private ServerType serverType;

    public static ServerApiConfig getInstance() {
        return InstanceHolder.instance;
    }

    /**
     * Parses a string into a URL, logging the error and returning null when parsing fails, so
     * callers of getApiServer and getWebServer must handle null.
     */
    @Nullable
    private URL getUrl(String url) {
        URL uri = null;
        try {
            uri = new URL(url);
        } catch (MalformedURLException e) {
            Logger.getInstance().error(Log.getStackTraceString(e));
        }
        return uri;
    }

    @Override
    public URL getApiServer() {
        return getUrl(apiServer);
    }

    @Override
    public URL getWebServer() {
        return getUrl(webServer);
    }

    @Override
    public ServerType getServerType() {
        return serverType;
    }

    public String getApiServer2() {
        return apiServer;
    }

    public String getEventServer() {
        // Only TEST_SERVER gets the test tracking host; every other type, and an unset type, gets
        // the production one.
        return serverType == ServerType.TEST_SERVER ? testEventServer : eventServer;
    }

    public URL getGeneralUrl() {
        return getUrl(GeneralConstants.investUrl);
    }

    public String getWebServer2() {
        return webServer;
    }

    public void setServerType(ServerType serverType) {
        this.serverType = serverType;
        switch (serverType) {
            case FEAT_SERVER:
                apiServer = "https://api-feat.example";
                webServer = "https://web-feat.example";
                break;
            case TEST_SERVER:
                apiServer = Configuration.ecApiUrl;
                webServer = Configuration.lenderWebUrl;
                break;
            case PROD_SERVER:
                apiServer = "https://api.example";
                webServer = "https://web.example";
                break;
            // Any other type keeps the URLs that were set before.
            default:
                break;
        }
        // The system property "easycash.server" (a base URL ending with "/"), when set, points the
        // API and web servers at another server, as it does for the host's servers.
        String server = System.getProperty("easycash.server");
        if (server != null && !server.isEmpty()) {
            apiServer = server;
            webServer = server;
        }
    }

    @Override
    public void setApiServer(String serverStr) throws MalformedURLException {
        // Stored without parsing; a bad value only shows up later, as null from getApiServer.
        apiServer = serverStr;
    }

    @Override
    public void setMockServer(String serverStr) throws MalformedURLException {
    }

    @Override
    public void setWebServer(String serverStr) throws MalformedURLException {
        webServer = serverStr;
    }

}
