/*
 * Configuration for fetching domain lists, assembled through the nested Builder, which checks the
 * required values before handing the object out. Getters for optional collections substitute empty
 * ones so callers need no null checks, while getOkHttpClient throws when no client is set.
 */
package com.caldevio.android.networklib.domain.model;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.caldevio.android.networklib.domain.utils.CollectionsUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.OkHttpClient;

public class DomainParam {
    private String path;

    private List<String> defaultHostList;

    private Map<String, Object> params;

    private OkHttpClient okHttpClient;

    private ParseResponseMethod parseResponseMethod;

    private List<String> whiteList;

    private Map<String, Object> extraParams;

    private IDomainMockCallback mockCallback;

    DomainParam() {

    }

    /**
     * When the stored list is null or empty, a new ArrayList is returned on each call, so anything
     * added to it is lost; otherwise the caller receives the stored list itself.
     */
    public List<String> getDefaultHostList() {
        return CollectionsUtil.isNullOrEmpty(defaultHostList)
                ? new ArrayList<>()
                : defaultHostList;
    }

    public IDomainMockCallback getMockCallback() {
        return mockCallback;
    }

    public Map<String, Object> getExtraParams() {
        // The field is read once into a local so the null test and the returned value refer to the
        // same reference.
        Map<String, Object> extraParams = this.extraParams;
        return extraParams == null ? new HashMap<>() : extraParams;
    }

    /**
     * Fails fast with NullPointerException instead of returning null, matching the check in
     * Builder.build.
     */
    public OkHttpClient getOkHttpClient() {
        OkHttpClient okHttpClient = this.okHttpClient;
        if (okHttpClient == null) {
            throw new NullPointerException("DomainParam OkHttpClient is null");
        }
        return okHttpClient;
    }

    public String getPath() {
        return path;
    }

    public Map<String, Object> getParams() {
        Map<String, Object> params = this.params;
        return params == null ? new HashMap<>() : params;
    }

    public ParseResponseMethod getParseResponseMethod() {
        return parseResponseMethod;
    }

    /**
     * Can be null; DomainCheckUtil.isPathInWhiteList guards it with CollectionsUtil.isNullOrEmpty.
     */
    public List<String> getWhiteList() {
        return whiteList;
    }

    @NonNull
    @Override
    public String toString() {
        return "DomainParam{" +
                "path='" + path + '\'' +
                ", defaultHostList=" + defaultHostList +
                ", params=" + params +
                ", parseResponse=" + parseResponseMethod +
                ", client=" + okHttpClient +
                ", whiteList=" + whiteList +
                '}';
    }

    public static class Builder {
        private final DomainParam param;

        public Builder() {
            param = new DomainParam();
        }

        /**
         * Throws NullPointerException for an empty path or an empty host list as well as a null
         * one, so setPath("") fails here. It returns the builder's own instance, so setters called
         * after build change the object already handed out.
         */
        public DomainParam build() {
            if (TextUtils.isEmpty(param.path)) {
                throw new NullPointerException("DomainParam path is null");
            }
            if (CollectionsUtil.isNullOrEmpty(param.defaultHostList)) {
                throw new NullPointerException("DomainParam defaultHostList is null");
            }
            if (param.okHttpClient == null) {
                throw new NullPointerException("DomainParam OkHttpClient is null");
            }
            return param;
        }

        public Builder setDefaultHostList(List<String> defaultUrlList) {
            param.defaultHostList = defaultUrlList;
            return this;
        }

        public Builder setMockCallback(IDomainMockCallback callback) {
            param.mockCallback = callback;
            return this;
        }

        public Builder setOkHttpClient(OkHttpClient okHttpClient) {
            param.okHttpClient = okHttpClient;
            return this;
        }

        public Builder setPath(String path) {
            param.path = path;
            return this;
        }

        public Builder setParams(Map<String, Object> params) {
            param.params = params;
            return this;
        }
    }
}
