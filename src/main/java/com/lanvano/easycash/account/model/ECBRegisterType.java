/*
 * Registration methods; each constant's string value, returned by getValue, equals the constant's
 * name.
 */
package com.lanvano.easycash.account.model;

public enum ECBRegisterType {
  CAPTCHA("CAPTCHA"),
  ALI_IP("ALI_IP"),
  IP("IP"),
  JIGUANG_IP("JIGUANG_IP"),
  ;
  private final String value;

  ECBRegisterType(String value) {
    this.value = value;
  }

  public String getValue() {
    return value;
  }

}
