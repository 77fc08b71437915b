/*
 * Global, mutable static settings for the statistics client: base URL, app id, app version,
 * country and user token, all starting as empty strings.
 */
package com.caldevio.android.statistics.infrastructure;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.caldevio.android.statistics.models.CountryEnum;

public class StatisticsConfig {
  public static String baseUrl = "";
  public static String appId = "";
  public static String appVersion = "";
  public static String country = "";
  public static String userToken = "";

  @Nullable
  public static String getUserToken() {
    // An empty or null token is reported as null rather than "".
    if (TextUtils.isEmpty(userToken)) return null;
    else return userToken;
  }

  public static void setAppVersion(String appVersion) {
    StatisticsConfig.appVersion = appVersion;
  }

  public static void setAppId(String appId) {
    StatisticsConfig.appId = appId;
  }

  public static void setCountry(CountryEnum country) {
    // Stores the constant's name, so CountryEnum.IDN becomes "IDN"; a null argument throws
    // NullPointerException.
    StatisticsConfig.country = country.name();
  }

  public static void setBaseUrl(String baseUrl) {
    // Retrofit also needs a trailing slash on its base URL, so "host/api" is rejected here while
    // "host/api/" is kept.
    if (!baseUrl.endsWith("/")) {
      throw new IllegalArgumentException("域名必须以/结尾");
    }
    StatisticsConfig.baseUrl = baseUrl;
  }

  public static void setUserToken(String userToken) {
    StatisticsConfig.userToken = userToken;
  }
}
