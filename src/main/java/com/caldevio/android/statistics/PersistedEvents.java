/*
 * A serializable container for a list of AppEvent. It uses a serialization proxy: writeReplace
 * writes a SerializationProxyV1 holding the event list, and on reading the proxy's readResolve
 * rebuilds a PersistedEvents by copying that list. Serialized data therefore has the proxy's shape
 * rather than this class's fields.
 */
package com.caldevio.android.statistics;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

class PersistedEvents implements Serializable {
    private static final long serialVersionUID = 20181101001L;
    /**
     * The list is exposed directly by getEvents, so callers change the stored events.
     */
    private List<AppEvent> events = new ArrayList<>();

    /**
     * Substitutes the proxy whenever an instance is serialized. The proxy refers to this same list
     * rather than a copy.
     */
    private Object writeReplace() {
        return new SerializationProxyV1(events);
    }

    public void addEvents(List<AppEvent> events) {
        this.events.addAll(events);
    }

    public List<AppEvent> getEvents() {
        return events;
    }

    static class SerializationProxyV1 implements Serializable {
        /**
         * Kept in step with the serialized form, since deserialization checks this id against the
         * stored data.
         */
        private static final long serialVersionUID = 20181101001L;
        private final List<AppEvent> proxyEvents;

        private SerializationProxyV1(List<AppEvent> events) {
            this.proxyEvents = events;
        }

        /**
         * Turns the deserialized proxy back into a PersistedEvents, so readers never see the proxy
         * type.
         */
        private Object readResolve() {
            return new PersistedEvents(proxyEvents);
        }
    }

    public PersistedEvents() {
    }

    /**
     * Copies the given events into its own list, so changes to the argument afterwards do not
     * affect it.
     */
    public PersistedEvents(List<AppEvent> events) {
        this.events.addAll(events);
    }
}
