/*
 * Settings for the telemetry monitor, created through the nested Builder because the constructor
 * is private. MonitorBase.init returns null unless isValid passes; it then hands these fields to
 * native initialization and creates the new SessionData from version. The fields are
 * package-private, so code in this package reads them directly. getPlatform substitutes Standard
 * when no platform was set.
 */
package aai.telemetry;

import aai.telemetry.enums.PluginPlatform;

import android.text.TextUtils;

import java.util.Map;

public class Configs {
    String appId;
    String appKey;
    String appSecret;
    boolean debug;
    /**
     * Converted to JSON by MonitorBase.init before being passed to native code, as tags is too.
     */
    Map extras;
    PluginPlatform platform;
    String region;
    /**
     * Optional: isValid ignores it. init passes it through String.valueOf, so an unset value
     * arrives as the text "null".
     */
    String sessionId;
    String channel;
    String env;
    String token;
    Map tags;
    String version;

    private Configs() {
    }

    public String getSessionId() {
        return this.sessionId;
    }

    public String getVersion() {
        return this.version;
    }

    public String getAppId() {
        return this.appId;
    }

    public String getAppKey() {
        return this.appKey;
    }

    public String getAppSecret() {
        return this.appSecret;
    }

    public String getChannel() {
        return this.channel;
    }

    public String getEnv() {
        return this.env;
    }

    public boolean isDebug() {
        return this.debug;
    }

    public String getRegion() {
        return this.region;
    }

    public String getToken() {
        return this.token;
    }

    public Map getExtras() {
        return this.extras;
    }

    public Map getTags() {
        return this.tags;
    }

    /**
     * Never returns null, because an unset platform falls back to PluginPlatform.Standard.
     * MonitorBase.init relies on this when it calls name() on the result.
     */
    public PluginPlatform getPlatform() {
        PluginPlatform pluginPlatform = this.platform;
        return pluginPlatform == null ? PluginPlatform.Standard : pluginPlatform;
    }

    /**
     * Eight fields must be non-empty: appId, appKey, appSecret, token, version, region, channel
     * and env. sessionId, debug, platform, extras and tags are optional. TextUtils.isEmpty treats
     * null and "" alike. For example, a builder that sets every required field except channel
     * yields false, and init then returns null without starting anything.
     */
    public boolean isValid() {
        return (TextUtils.isEmpty(this.appId) || TextUtils.isEmpty(this.appKey) || TextUtils.isEmpty(this.appSecret) || TextUtils.isEmpty(this.token) || TextUtils.isEmpty(this.version) || TextUtils.isEmpty(this.region) || TextUtils.isEmpty(this.channel) || TextUtils.isEmpty(this.env)) ? false : true;
    }

    /**
     * Mutable builder whose setters each return this for chaining. build copies the current values
     * into a new Configs, so later setter calls do not alter configs already built.
     */
    public static final class Builder {
        private String appId;
        private String appKey;
        private String appSecret;
        private boolean debug;
        private Map extras;
        private Map tags;
        private PluginPlatform platform;
        private String sessionId;
        private String channel;
        private String env;
        private String token;
        private String region;
        private String version;

        public Builder setVersion(String version) {
            this.version = version;
            return this;
        }

        public Builder setSessionId(String sessionId) {
            this.sessionId = sessionId;
            return this;
        }

        public Builder setAppId(String appId) {
            this.appId = appId;
            return this;
        }

        public Builder setAppKey(String appKey) {
            this.appKey = appKey;
            return this;
        }

        public Builder setAppSecret(String appSecret) {
            this.appSecret = appSecret;
            return this;
        }

        public Builder setChannel(String channel) {
            this.channel = channel;
            return this;
        }

        public Builder setEnv(String env) {
            this.env = env;
            return this;
        }

        public Builder setDebug(boolean debug) {
            this.debug = debug;
            return this;
        }

        public Builder setRegion(String region) {
            this.region = region;
            return this;
        }

        public Builder setToken(String token) {
            this.token = token;
            return this;
        }

        public Builder setPlatform(PluginPlatform platform) {
            this.platform = platform;
            return this;
        }

        /**
         * Performs no validation, so required fields are checked only when isValid is called, for
         * example by init.
         */
        public Configs build() {
            Configs configs = new Configs();
            configs.sessionId = this.sessionId;
            configs.version = this.version;
            configs.appId = this.appId;
            configs.appKey = this.appKey;
            configs.appSecret = this.appSecret;
            configs.channel = this.channel;
            configs.env = this.env;
            configs.debug = this.debug;
            configs.region = this.region;
            configs.token = this.token;
            configs.platform = this.platform;
            configs.extras = this.extras;
            configs.tags = this.tags;
            return configs;
        }
    }
}
