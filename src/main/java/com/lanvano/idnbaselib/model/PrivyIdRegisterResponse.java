/*
 * Returns a signature account from a registration call. isSuccess also demands a non-null body,
 * though the account string itself may still be null or empty.
 */
package com.lanvano.idnbaselib.model;

import com.caldevio.android.bananalibrary.models.NoProguard;

import java.io.Serializable;

@NoProguard
public class PrivyIdRegisterResponse extends IdnBaseResult {

  @Override
  public boolean isSuccess() {
    return super.isSuccess() && body != null;
  }

  public PrivyIdRegisterBody body;

  @NoProguard
  public class PrivyIdRegisterBody implements Serializable {
    public String signatureAccount;//签名账号
  }
}
