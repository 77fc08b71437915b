/*
 * Stand-in for the PersistentCookieJar fork (com.franmontiel.persistentcookiejar, not served): a
 * CookieJar keeping cookies in memory and persistent ones in SharedPreferences. Written from the
 * project's callers; not the real library.
 */
package com.franmontiel.persistentcookiejar;

import com.franmontiel.persistentcookiejar.cache.SetCookieCache;
import com.franmontiel.persistentcookiejar.persistence.SharedPrefsCookiePersistor;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;

public class PersistentCookieJar implements CookieJar {
    private final SetCookieCache cache;
    private final SharedPrefsCookiePersistor persistor;
    private final IDomainCheck domainCheck;

    public PersistentCookieJar(SetCookieCache cache, SharedPrefsCookiePersistor persistor) {
        this(cache, persistor, null);
    }

    /**
     * With a domain check, the cookies it names are also sent to every URL it allows, whatever
     * their own domain (so a session follows the app to a fallback host).
     */
    public PersistentCookieJar(SetCookieCache cache, SharedPrefsCookiePersistor persistor, IDomainCheck domainCheck) {
        this.cache = cache;
        this.persistor = persistor;
        this.domainCheck = domainCheck;
        if (cache != null && persistor != null) {
            cache.addAll(persistor.loadAll());
        }
    }

    @Override
    public synchronized void saveFromResponse(HttpUrl url, List<Cookie> cookies) {
        cache.addAll(cookies);
        List<Cookie> persistent = new ArrayList<>();
        for (Cookie cookie : cookies) {
            if (cookie.persistent()) persistent.add(cookie);
        }
        persistor.saveAll(persistent);
    }

    @Override
    public synchronized List<Cookie> loadForRequest(HttpUrl url) {
        List<Cookie> removed = new ArrayList<>();
        List<Cookie> valid = new ArrayList<>();
        Set<String> carried = domainCheck != null && domainCheck.isAllowedUrl(url)
                ? domainCheck.getAllowedDomains() : Collections.emptySet();
        Set<String> names = new HashSet<>();
        for (Iterator<Cookie> it = cache.iterator(); it.hasNext(); ) {
            Cookie cookie = it.next();
            if (shouldPersist(cookie)) {
                removed.add(cookie);
                it.remove();
            } else if (cookie.matches(url)) {
                valid.add(cookie);
                names.add(cookie.name());
            }
        }
        if (carried != null && !carried.isEmpty()) {
            for (Cookie cookie : cache) {
                if (carried.contains(cookie.name()) && names.add(cookie.name())) {
                    valid.add(cookie);
                }
            }
        }
        persistor.removeAll(removed);
        return valid;
    }

    /**
     * True when the cookie is to be dropped instead of sent: by default, when it has expired.
     */
    protected boolean shouldPersist(Cookie cookie) {
        return cookie.expiresAt() < System.currentTimeMillis();
    }

    /**
     * Drops the session cookies, keeping the persisted ones.
     */
    public synchronized void clearSession() {
        cache.clear();
        cache.addAll(persistor.loadAll());
    }

    /**
     * Drops every cookie, in memory and persisted.
     */
    public synchronized void clear() {
        cache.clear();
        persistor.clear();
    }
}
