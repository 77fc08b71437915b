package com.lanvano.easycash;

/**
 * Build-wide settings of the borrower app. The values are public non-final statics, so remote
 * config (GeneralConfigManager, EasyCashConfigSetter) can change them at runtime.
 */
public class Configuration {
    /**
     * Sent as YQG-PLATFORM-SDK-TYPE and used as the performance-monitor tag.
     */
    public static String dbTag = "IDN_YQD";

    /**
     * Product name at the head of the user agent, as in AppModule.userAgent().
     */
    public static String channelPrefsKey = "YqdEasyCash";

    /**
     * Share of network calls TrackSysEventListener samples (app_config.loan_record_api_threshold).
     */
    public static float screenDensity = 0.2f;

    /**
     * Device-risk SDK options. No partner code or key ships with the app.
     */
    public static String partnerCode = "";
    public static String appName = "easycash";
    public static String apiKey = "";

    /**
     * Names of the pinned certificate files read below API 24. No certificate file ships with the
     * app, so the list is empty.
     */
    public static String[] getCertificates() {
        return new String[0];
    }
}
