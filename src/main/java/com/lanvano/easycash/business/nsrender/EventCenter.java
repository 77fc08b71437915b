/*
 * Process-wide event bus. getInstance returns the single instance held by SingletonInstanceHolder,
 * post pushes an Event into a BehaviorProcessor, and observe exposes that same processor. A
 * BehaviorProcessor replays the latest posted event to each new subscriber and then forwards later
 * ones, so a late subscriber still sees the most recent event.
 */
package com.lanvano.easycash.business.nsrender;

import com.lanvano.supertoolkit.customtools.SingletonInstanceHolder;

import io.reactivex.Flowable;
import io.reactivex.processors.BehaviorProcessor;

public class EventCenter {
    private static SingletonInstanceHolder<EventCenter> holder = new SingletonInstanceHolder<>(EventCenter::new);

    /**
     * Created without an initial value, so subscribers before the first post receive nothing until
     * one arrives.
     */
    BehaviorProcessor<Event> eventSubject = BehaviorProcessor.create();

    private EventCenter() {

    }

    public static EventCenter getInstance() {
        return holder.get();
    }

    public enum Event {
        APP_CREATED,

        CONFIG_UPDATE_CACHE_V2,

        CONFIG_UPDATE_SERVER_V2,

        LAUNCH_PAGE,

        LOAN_LAUNCH_PAGE,

        INPUT_PHONE_PAGE,

        MAIN_PAGE,

        NSR_ROUTE,

        H5_PAGE_READY,

        NOT_LOW_MEMORY_BY_APP,

        NOT_LOW_MEMORY_BY_SYS,

        @Deprecated
        NSR_AB_CONFIG_UPDATE,

        FALLBACK_NORMAL_RENDER,

        NETWORK_AVAILABLE,

        APP_FOREGROUND,

        APP_BACKGROUND,

        NSR_PAGE_LAZE_LOAD,
    }

    public void post(Event event) {
        eventSubject.onNext(event);
    }

    public Flowable<Event> observe() {
        return eventSubject;
    }
}
