/*
 * Login methods; each constant carries a string value equal to its own name, returned by getValue.
 */
package com.lanvano.easycash.account.model;

public enum ECBLoginType {
  PASSWORD("PASSWORD"),
  CAPTCHA("CAPTCHA"),
  FACE("FACE"),
  TOUCH("TOUCH"),
  ;

  private final String value;

  ECBLoginType(String value) {
    this.value = value;
  }

  public String getValue() {
    return value;
  }
}
