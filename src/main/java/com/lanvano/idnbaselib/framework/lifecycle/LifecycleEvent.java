/*
 * Enumerates lifecycle states, each with an isGoingActive flag and an event name; only STARTED and
 * RESUMED set the flag, and isResumed and isDestroyed each match one constant.
 */
package com.lanvano.idnbaselib.framework.lifecycle;

public enum LifecycleEvent {
    INITIALIZED(false, "initialized"),
    CREATED(false, "onCreate"),
    STARTED(true, "onStart"),
    /* isResumed 为 true 的时候 */
    RESUMED(true, "onResume"),
    /* isResumed 为 false 的时候 */
    PAUSED(false, "onPause"),
    STOPPED(false, "onStop"),
    DESTROYED(false, "onDestroy");

    /**
     * Decides activity for ACTIVITY owners; other owner types use isResumed instead.
     */
    private final boolean isGoingActive;

    private final String eventName;

    LifecycleEvent(boolean isGoingActive, String eventName) {
        this.isGoingActive = isGoingActive;
        this.eventName = eventName;
    }

    public String getEventName() {
        return eventName;
    }

    public boolean isResumed() {
        return this == RESUMED;
    }

    public boolean isDestroyed() {
        return this == DESTROYED;
    }

    public boolean isGoingActive() {
        return isGoingActive;
    }
}
