/*
 * Describes one candidate host pair (API and web) with an enabled flag and a sort priority,
 * deserialized by Gson. The getters reduce the raw strings to a bare host name through
 * extractHost, which takes its scheme from getScheme and reports parse failures through
 * DomainManager's log config. equals and hashCode use those reduced hosts. isSameHostAs ignores
 * sort and also requires all four hosts to be non-empty.
 */
package com.caldevio.android.networklib.domain.model;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.caldevio.android.networklib.domain.DomainManager;
import com.caldevio.android.networklib.domain.constant.NetworkConstant;

import java.io.Serializable;
import java.net.MalformedURLException;
import java.net.URL;

public class HostData implements Serializable {

    @SerializedName("enabled")
    private boolean enabled;

    @SerializedName("apiHost")
    private String apiHost;

    @SerializedName("webHost")
    private String webHost;

    @SerializedName("sort")
    private int sort;
    /**
     * Transient, so Java serialization and Gson both skip it, and a deserialized instance starts
     * with false.
     */
    private transient boolean onlyRetryOnce = false;

    public HostData(boolean enabled, String apiHost, String webHost, int sort) {
        this.enabled = enabled;
        this.apiHost = apiHost;
        this.webHost = webHost;
        this.sort = sort;
    }

    private String extractHost(String host) {
        if (TextUtils.isEmpty(host) || host.equals("null")) return "";

        try {
            String protocol = getScheme(host);
            String normalizedHost = host.contains("://") ? host : protocol + "://" + host;
            return new URL(normalizedHost).getHost();
        } catch (MalformedURLException e) {
            DomainManager.getInstance().getLogConfig().getReportMethod()
                    .invoke(new LogReportMethodArgs(NetworkConstant.REPORT_TYPE.ERROR, "networklib", "getHost", "hostData:" + host, e));
            return "";
        }
    }

    private String getScheme(String domain) {
        String defaultScheme = "https";

        if (TextUtils.isEmpty(domain) || domain.equals("null") || !domain.contains("://")) {
            return defaultScheme;
        }

        try {
            String scheme = new URL(domain).getProtocol();
            return TextUtils.isEmpty(scheme) ? defaultScheme : scheme;
        } catch (MalformedURLException e) {
            DomainManager.getInstance().getLogConfig().getReportMethod()
                    .invoke(new LogReportMethodArgs(NetworkConstant.REPORT_TYPE.ERROR, "networklib", "getSchemeFromUrl", "url:" + domain, e));
            return defaultScheme;
        }
    }

    public String getApiHost() {
        return extractHost(apiHost);
    }

    public int getSort() {
        return sort;
    }

    public String getWebHost() {
        return extractHost(webHost);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        HostData hostData = (HostData) o;
        return enabled == hostData.enabled && getApiHost().equals(hostData.getApiHost()) && getWebHost().equals(hostData.getWebHost()) && sort == hostData.sort;
    }

    @Override
    public int hashCode() {
        int result = enabled ? 1 : 0;
        result = 31 * result + getApiHost().hashCode();
        result = 31 * result + getWebHost().hashCode();
        result = 31 * result + sort;
        return result;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public boolean isOnlyRetryOnce() {
        return onlyRetryOnce;
    }

    public boolean isSameHostAs(HostData other) {
        if (other == null) {
            return false;
        }
        return !TextUtils.isEmpty(getApiHost()) && !TextUtils.isEmpty(getWebHost()) &&
                !TextUtils.isEmpty(other.getApiHost()) && !TextUtils.isEmpty(other.getWebHost()) &&
                getApiHost().equals(other.getApiHost()) && getWebHost().equals(other.getWebHost())
                && enabled == other.enabled;
    }

    public void setOnlyRetryOnce(boolean onlyRetryOnce) {
        this.onlyRetryOnce = onlyRetryOnce;
    }

    @Override
    public String toString() {
        return "HostData{" +
                "enabled=" + enabled +
                ", apiHost='" + apiHost + '\'' +
                ", webHost='" + webHost + '\'' +
                ", sort=" + sort +
                "', onlyRetryOnce=" + onlyRetryOnce + '}';
    }

    /**
     * A null source leaves the defaults: disabled, null hosts and sort 0. onlyRetryOnce is not
     * copied and starts false.
     */
    public HostData(HostData from) {
        if (from == null) {
            return;
        }
        this.enabled = from.enabled;
        this.apiHost = from.apiHost;
        this.webHost = from.webHost;
        this.sort = from.sort;
    }
}
