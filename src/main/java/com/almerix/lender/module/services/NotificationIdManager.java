/*
 * Serializable holder pairing an Integer notification ID with a push ID string.
 */
package com.almerix.lender.module.services;

import java.io.Serializable;

public class NotificationIdManager {
  public static class NofiticationEntity implements Serializable {
    Integer notificationId;
    String pushId;
  }
}
