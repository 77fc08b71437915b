package com.lanvano.easycash;

import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.Nullable;

import com.lanvano.idnbaselib.GeneralConstants;
import com.lanvano.supertoolkit.customtools.Logger;
import com.caldevio.android.bananalibrary.infrastructure.IServerConfig;
import com.caldevio.android.bananalibrary.infrastructure.ServerType;

import java.net.MalformedURLException;
import java.net.URL;

/**
 * Server addresses of the borrower app. AppModule hands this to ApplicationGlobal.serverConfig, so
 * Retrofit, cookies, DNS and web pages all read the same servers. The setters (used by the debug
 * switch and by the start command) point the app at another server.
 */
public class ECServerApiConfig implements IServerConfig {

    private static class InstanceHolder {
        static ECServerApiConfig instance = new ECServerApiConfig();
    }

    private String apiServer;
    private String webServer;
    private String eventTrackHost;
    private ServerType serverType;

    /**
     * The system property "easycash.server" (a base URL ending with "/"), when set, points the
     * API, web and event-tracking servers at another server before anything reads them.
     */
    private ECServerApiConfig() {
        setServerType(ServerType.PROD_SERVER);
        String server = System.getProperty("easycash.server");
        if (!TextUtils.isEmpty(server)) {
            serverType = ServerType.CUSTOM_SERVER;
            apiServer = server;
            webServer = server;
            eventTrackHost = server;
        }
    }

    public static ECServerApiConfig getInstance() {
        return InstanceHolder.instance;
    }

    /**
     * Returns null instead of throwing when the string can't be parsed.
     */
    @Nullable
    private URL getUrl(String url) {
        try {
            return new URL(url);
        } catch (MalformedURLException e) {
            Logger.getInstance().error(Log.getStackTraceString(e));
            return null;
        }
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

    public String getApiServer3() {
        return apiServer;
    }

    public String getWebServer3() {
        return webServer;
    }

    /**
     * The general site: its pages count as internal web pages too (RouteCenter).
     */
    public URL getGeneralUrl() {
        return getUrl(GeneralConstants.baseUrl);
    }

    public String getEventTrackHost() {
        return eventTrackHost;
    }

    public String getTrackUrl() {
        return eventTrackHost;
    }

    /**
     * A custom type keeps the servers set last.
     */
    public void setServerType(ServerType serverType) {
        this.serverType = serverType;
        switch (serverType) {
            case TEST_SERVER:
                apiServer = "https://test-api.app.example/";
                webServer = "https://test.app.example/";
                eventTrackHost = "https://event-tracking-api-test.app.example/";
                break;
            case FEAT_SERVER:
                apiServer = "https://feat-api.app.example/";
                webServer = "https://feat.app.example/";
                eventTrackHost = "https://event-tracking-api-test.app.example/";
                break;
            case PROD_SERVER:
                apiServer = "https://api.app.example/";
                webServer = "https://app.example/";
                eventTrackHost = "https://event-tracking-api.app.example/";
                break;
            default:
                break;
        }
    }

    /**
     * Relative API paths are resolved against this URL, so it should end with "/".
     */
    @Override
    public void setApiServer(String serverUrl) throws MalformedURLException {
        apiServer = serverUrl;
    }

    @Override
    public void setMockServer(String serverUrl) throws MalformedURLException {
    }

    @Override
    public void setWebServer(String serverUrl) throws MalformedURLException {
        webServer = serverUrl;
    }
}
