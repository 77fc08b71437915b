/*
 * Immutable holder for one parsed reply; fetchResult reads its token into exception data and casts
 * data to FlagMarker.
 */
package com.telriren;

public final class ReportResult {
  public final String token;
  public final String status;
  public final Object data;
  public final String message;

  public ReportResult(String token, String status, Object data, String message) {
    this.token = token;
    this.status = status;
    this.data = data;
    this.message = message;
  }
}
