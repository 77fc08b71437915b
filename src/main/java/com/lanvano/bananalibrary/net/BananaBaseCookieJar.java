/*
 * A persistent cookie jar, backed by an in-memory set cache and SharedPreferences storage, that
 * also keeps a static copy of the cookies chosen for the latest request from any instance.
 * loadForRequest refreshes that copy and getCachedCookies returns snapshots of it; both hold the
 * class lock, so a reader never sees a half-replaced list.
 */
package com.lanvano.bananalibrary.net;

import android.content.Context;

import com.franmontiel.persistentcookiejar.PersistentCookieJar;
import com.franmontiel.persistentcookiejar.cache.SetCookieCache;
import com.franmontiel.persistentcookiejar.persistence.SharedPrefsCookiePersistor;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Cookie;
import okhttp3.HttpUrl;

/**
 * 自定义 Cookie 实现类
 */
public class BananaBaseCookieJar extends PersistentCookieJar {

  /**
   * Shared by every instance and replaced wholesale on each loadForRequest, so it reflects only
   * the most recent request.
   */
  private static List<Cookie> cachedCookies = new ArrayList<Cookie>();

  protected BananaBaseCookieJar(Context context) {
    super(new SetCookieCache(), new SharedPrefsCookiePersistor(context));
  }

  /**
   * 获取已缓存的 cookie
   */
  public synchronized static List<Cookie> getCachedCookies() {
    return new ArrayList<>(cachedCookies);
  }

  @Override
  public synchronized List<Cookie> loadForRequest(HttpUrl url) {
    List<Cookie> requestCookies = super.loadForRequest(url);
    synchronized (BananaBaseCookieJar.class) {
      cachedCookies.clear();
      cachedCookies.addAll(requestCookies);
    }
    return requestCookies;
  }

  @Override
  public synchronized void c() {
    super.c();
    super.d();
  }

  @Override
  protected boolean f(Cookie cookie) {
    return false;
  }
}
