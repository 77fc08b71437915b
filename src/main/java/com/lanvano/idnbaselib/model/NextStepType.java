package com.lanvano.idnbaselib.model;

import com.caldevio.android.bananalibrary.models.NoProguard;

@NoProguard
public enum NextStepType {
  /**
   * In Login status,return this status when user should input the password
   * */
  LOGIN,
  /**
   * In Register status,return this status the user step enters a new user registration page
   */
  REGISTER,
  CAPTCHA ,
  LOGIN_WITH_LIVING,
  /**
   * In login status,return this status when user should input the verification code
   */
  LOGIN_WITH_OTP,
  LOGIN_WITH_LIVING_OTP,
  LOGIN_BIOMETRIC,

  //unknown status
  UNKNOWN;

  /**
   * Matches the name exactly and case-sensitively. A null or unrecognised name returns UNKNOWN
   * instead of throwing as valueOf would.
   */
  public static NextStepType fromName(String typeName) {
    for (NextStepType item : values()) {
      if(item.name().equals(typeName)) {
        return item;
      }
    }
    return UNKNOWN;
  }
}
