/*
 * Cookie jar built on the persistent cookie jar base class. shouldPersist answers false for every
 * cookie, so none is marked for persisting. Load and save delegate to the base class while holding
 * this instance's monitor.
 */
package com.caldevio.android.networklib.domain;

import com.franmontiel.persistentcookiejar.PersistentCookieJar;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Cookie;
import okhttp3.HttpUrl;

public class DefaultCookieJar extends PersistentCookieJar {

    private static List<Cookie> cookieList = new ArrayList<>();

    @Override
    public synchronized List<Cookie> loadForRequest(HttpUrl url) {
        List<Cookie> cookies;
        cookies = super.loadForRequest(url);
        return cookies;
    }

    /**
     * Protected, so instances come only from this package or subclasses.
     */
    protected DefaultCookieJar() {
        super(null, null);
    }

    @Override
    protected boolean shouldPersist(Cookie cookie) {
        return false;
    }

    @Override
    public synchronized void saveFromResponse(HttpUrl url, List<Cookie> cookies) {
        super.saveFromResponse(url, cookies);
    }

}
