/*
 * Lists the verification channels, each with a display string; UNKNOWN has an empty one and is the
 * fallback value of fromName.
 */
package com.lanvano.idnbaselib.utils;

/**
 * 类型
 */
public enum  VerificationType {

  IVR("IVR"),
  SMS("SMS"),
  WHATSAPP("WhatsApp"),
  UNKNOWN("");

  private String describe;

  VerificationType(String describe) {
    this.describe = describe;
  }

  /**
   * Matches the constant name exactly, not the display string: "WHATSAPP" gives WHATSAPP, while
   * "WhatsApp" or null gives UNKNOWN.
   */
  public static VerificationType fromName(String name) {
    for(VerificationType t : values()) {
      if (t.name().equals(name)) {
        return t;
      }
    }
      return UNKNOWN;
  }

  public String getDescribe() {
    return describe;
  }

}
