/*
 * Stand-in for the TikTok Business SDK's purchase event (not the real library): built with its
 * value, which the plain SDK stand-in does not send.
 */
package com.tiktok.appevents.contents;

public class TTPurchaseEvent extends TTContentsEvent {
    private final Double value;

    private TTPurchaseEvent(Double value) {
        this.value = value;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public static class Builder {
        private Double value;

        public Builder setValue(Double value) {
            this.value = value;
            return this;
        }

        public TTPurchaseEvent build() {
            return new TTPurchaseEvent(value);
        }
    }
}
