/*
 * Serializable holder for a list of events that is written through the nested
 * SerializationProxyV1. writeReplace swaps in a proxy carrying the list, and on reading, the
 * proxy's readResolve builds a new PersistedEvents from it. Every AppEvent in the list must itself
 * be serializable for writing to succeed.
 */
package com.selberio.statistics;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

class PersistedEvents implements Serializable {
    private static final long serialVersionUID = 20181101001L;

    private List<AppEvent> events = new ArrayList<>();

    public PersistedEvents() {

    }

    /**
     * The proxy keeps this same list, not a copy.
     */
    private Object writeReplace() {
        return new SerializationProxyV1(events);
    }

    public void addEvents(List<AppEvent> eventsToPersist) {
        events.addAll(eventsToPersist);
    }

    /**
     * Returns the live list, so the caller's changes affect what is written later.
     */
    public List<AppEvent> getEvents() {
        return events;
    }

    /**
     * Used by readResolve; the events are copied into this instance's own list.
     */
    public PersistedEvents(List<AppEvent> events) {
        this.events.addAll(events);
    }

    static class SerializationProxyV1 implements Serializable {

        /**
         * Changing this value makes events already written with it unreadable.
         */
        private static final long serialVersionUID = 20181101001L;
        private final List<AppEvent> proxyEvents;

        private Object readResolve() {
            return new PersistedEvents(proxyEvents);
        }

        private SerializationProxyV1(List<AppEvent> events) {
            proxyEvents = events;
        }
    }

}
