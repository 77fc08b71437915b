/*
 * Holds one network call's start times and durations for DNS, connect, secure connect, request and
 * response, plus body sizes, path, host and HTTP code. Path and host start as empty strings, not
 * null.
 */
package com.lanvano.idnbaselib.model;

import com.caldevio.android.bananalibrary.models.NoProguard;

@NoProguard
public class NetEventModel {
  public long callStart;
  public long dnsStart;
  public long dnsDuration;
  public long connectStart;
  public long connectDuration;
  public long secureConnectStart;
  public long secureDuration;
  public long requestStart;
  public long requestDuration;
  public long responseStart;
  public long responseDuration;
  public long serveDuration;
  public long fetchDuration;

  public long reqBodySize;
  public long respBodySize;
  public String path = "";
  public String host = "";
  public int httpCode;

}
