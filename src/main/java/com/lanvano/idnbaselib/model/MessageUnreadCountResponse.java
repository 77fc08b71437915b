/*
 * Holds the server's unread message count; isSuccess also requires a body, so a successful result
 * has a count to read.
 */
package com.lanvano.idnbaselib.model;

import com.caldevio.android.bananalibrary.models.NoProguard;

import java.io.Serializable;

@NoProguard
public class MessageUnreadCountResponse extends IdnBaseResult {

  public Body body;

  @Override
  public boolean isSuccess() {
    return super.isSuccess() && body != null;
  }

  @NoProguard
  public static class Body implements Serializable{

    public int unreadCount;
  }
}
