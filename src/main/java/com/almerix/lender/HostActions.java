/*
 * Static counterparts of the IHost operations, which the default host built in LenderApp.getHost
 * forwards to. As shown they do nothing, and the getters return new empty maps.
 */
package com.almerix.lender;

import android.app.Activity;

import androidx.annotation.NonNull;

import java.util.HashMap;

public final class HostActions {

  public static void clearSession(IHost host) {
  }

  public static void updateUserToken(IHost host, String userToken) {
  }

  /**
   * A new map is made on each call, so changes a caller makes never reach later calls.
   */
  public static HashMap getHeaders(IHost host) {
    return new HashMap<>();
  }

  public static HashMap getParams(IHost host) {
    return new HashMap<>();
  }

  public static void goToBorrowLauncher(IHost host, @NonNull Activity launchTar) {
  }
}
