/*
 * Holds an event's timestamp and string payload, plus an empty nested interface.
 */
package com.lanvano.easycash.widght.webViewPart;

class H5Event {

    public long timestamp;
    public String eventData;

    interface H5EventType {
    }
}
