/*
 * A cookie jar built on an in-memory cookie cache and a shared-preferences persistor. It also
 * records the cookies returned for the most recent request of any instance in one static list.
 * Readers get a copy of that list through the static getter, so later loads never change a list
 * already handed out.
 */
package com.caldevio.android.bananalibrary.net;

import android.content.Context;

import androidx.annotation.Nullable;

import com.franmontiel.persistentcookiejar.IDomainCheck;
import com.franmontiel.persistentcookiejar.PersistentCookieJar;
import com.franmontiel.persistentcookiejar.cache.SetCookieCache;
import com.franmontiel.persistentcookiejar.persistence.SharedPrefsCookiePersistor;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Cookie;
import okhttp3.HttpUrl;

public class BananaBaseCookieJar extends PersistentCookieJar {
    /**
     * Shared by every instance and guarded by the class lock, which both the static getter and
     * loadForRequest take.
     */
    private static List<Cookie> loadedCookies=new ArrayList<>();

    protected BananaBaseCookieJar(Context context, @Nullable IDomainCheck domainCheck){
        super(new SetCookieCache(),new SharedPrefsCookiePersistor(context),domainCheck);
    }

    public synchronized static  List<Cookie> getLoadedCookies(){
        return new ArrayList<>(loadedCookies);
    }

    @Override
    protected boolean shouldPersist(Cookie cookie) {
        // Answers false for every cookie, whatever its expiry or domain.
        return false;
    }

    @Override
    public synchronized void clear(){
        super.clear();
        // Both parent clears run under this instance's lock, so a concurrent loadForRequest on the
        // same jar cannot interleave with them.
        super.clearSession();
    }

    @Override
    public synchronized List<Cookie> loadForRequest(HttpUrl url){
        List<Cookie> cookies= super.loadForRequest(url);
        synchronized (BananaBaseCookieJar.class) {
            // The list is replaced rather than appended to, so it holds only the most recent load.
            // A request with no matching cookies empties it.
            loadedCookies.clear();
            loadedCookies.addAll(cookies);
        }
        return cookies;
    }

}
