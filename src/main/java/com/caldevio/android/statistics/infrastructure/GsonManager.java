/*
 * Hands out one shared Gson instance, created lazily by the holder class on first use, that writes
 * characters such as < and > without HTML escaping.
 */
package com.caldevio.android.statistics.infrastructure;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

/**
 * 管理Gson实例
 */
public final class GsonManager {
  public static Gson getGson() {
    return GsonHolder.getGson();
  }

  private static class GsonHolder {
    private static final Gson gson = new GsonBuilder()
        .disableHtmlEscaping()
        .create();

    static Gson getGson() {
      return gson;
    }
  }

}
