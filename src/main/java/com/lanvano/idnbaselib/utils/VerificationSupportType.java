/*
 * Lists optional verification behaviours; its single constant is IVR_AFTER_RETRY_SMS.
 */
package com.lanvano.idnbaselib.utils;

public enum VerificationSupportType {
  // 是否支持 IVR
  IVR_AFTER_RETRY_SMS
}
