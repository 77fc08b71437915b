/*
 * Lifecycle stages in declaration order, each with a display name and a flag for entering the
 * active state. Only STARTED and RESUMED carry that flag, and ordinals are compared elsewhere, so
 * the order matters.
 */
package com.lanvano.supertoolkit.lifecycle;

public enum LifecycleEvent {
    INITIALIZED(false,"initialized"),
    CREATED(false,"onCreate"),
    STARTED(true,"onStart"),
    RESUMED(true,"onResume"),
    PAUSED(false,"onPause"),
    STOPPED(false,"onStop"),
    DESTROYED(false,"onDestroy");

    /**
     *  whether to get into the active state
     */
    private final boolean isGoingActive;
    private final String eventName;

    LifecycleEvent(boolean isGoingActive,String eventName) {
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
