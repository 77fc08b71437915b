/*
 * Process-wide event bus for WebEvent, reached through getInstance. sendEvent stores sticky events
 * in a list created with size 10, then pushes every event to a PublishProcessor, which delivers
 * only to current subscribers. observeEvents gives live events only, while
 * observeEventsReplay(true) first replays a copy of the stored sticky events.
 */
package com.lanvano.easycash.business.webevent;

import androidx.annotation.NonNull;

import com.lanvano.easycash.business.nsrender.FixSizeLinkedList;
import com.lanvano.supertoolkit.customtools.SingletonInstanceHolder;

import io.reactivex.Flowable;
import io.reactivex.processors.PublishProcessor;

import java.util.ArrayList;
import java.util.List;

public class WebEventManager {

  private static SingletonInstanceHolder<WebEventManager> instanceHolder =
    new SingletonInstanceHolder<>(WebEventManager::new);

  private final PublishProcessor<WebEvent> eventProcessor;

  private List<WebEvent> stickyEvents = new FixSizeLinkedList<>(10);

  private WebEventManager() {
    eventProcessor = PublishProcessor.create();
  }

  public static WebEventManager getInstance() {
    return instanceHolder.get();
  }

  public Flowable<WebEvent> observeEvents() {
    return observeEventsReplay(false);
  }

  /**
   * With needReplay, the stored sticky events are re-emitted to the new subscriber only at
   * subscription time.
   */
  public Flowable<WebEvent> observeEventsReplay(boolean needReplay) {
    // defer re-checks the sticky list for each subscription, so every new subscriber gets the list
    // as it is at that moment; an empty list falls back to live events only.
    return Flowable.defer(() -> needReplay && !stickyEvents.isEmpty()
      ? eventProcessor.startWith(getStickyEvents())
      : eventProcessor);
  }

  public List<WebEvent> getStickyEvents() {
    return new ArrayList<>(stickyEvents);
  }

  public void sendEvent(@NonNull WebEvent event) {
    // Storing before emitting means a subscriber that later asks for replay still receives this
    // event.
    if (event.isStickEvent) {
      stickyEvents.add(event);
    }
    eventProcessor.onNext(event);
  }
}
