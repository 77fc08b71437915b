/*
 * Hook for supplying cookies to requests and for storing cookies taken from an OkHttp response.
 */
package com.caldevio.android.networklib.domain.model;

import java.util.List;

import okhttp3.Cookie;
import okhttp3.HttpUrl;
import okhttp3.Response;

public interface ICookieCallback {
    List<Cookie> loadCookies();

    void saveCookies(HttpUrl httpUrl, Response response);
}
