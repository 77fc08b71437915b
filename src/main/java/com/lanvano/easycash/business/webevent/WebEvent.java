/*
 * Plain data holder for one web event: its source, type, content and whether the event bus keeps
 * it as sticky for replay.
 */
package com.lanvano.easycash.business.webevent;

import androidx.annotation.Keep;

@Keep
public class WebEvent {
  public String from;
  public String eventType;
  public String content;
  public boolean isStickEvent;

  public WebEvent() {

  }

  public WebEvent(String from, String eventType, String content, boolean isStickEvent) {
    this.from = from;
    this.eventType = eventType;
    this.content = content;
    this.isStickEvent = isStickEvent;
  }
}
