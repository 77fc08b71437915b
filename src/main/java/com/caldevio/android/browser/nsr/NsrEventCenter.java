package com.caldevio.android.browser.nsr;

import com.caldevio.android.browser.utils.RxUtil;

import io.reactivex.Flowable;
import io.reactivex.disposables.Disposable;
import io.reactivex.processors.BehaviorProcessor;

import java.util.concurrent.TimeUnit;

public class NsrEventCenter {

    /**
     * BehaviorProcessor replays the latest event to every new subscriber, so a late observer
     * immediately receives the last posted event.
     */
    private final BehaviorProcessor<Event> eventSubject = BehaviorProcessor.create();

    private Disposable delayedDispatch;

    private NsrEventCenter() {
    }

    public enum Event {
        // NSR缓存配置更新
        CONFIG_UPDATE_CACHE,
        // NSR服务器配置更新成功
        CONFIG_UPDATE_SERVER,
        // 启动页面
        LAUNCH_PAGE,
        // 普通页面加载
        LOAD_WEB_PAGE,
        // 掠夺页面加载失败
        NSR_ROUTE_PAGE_LOAD_FAILED,
        // 应用判定内存恢复
        NOT_LOW_MEMORY_BY_APP,
        // 系统资源内存恢复
        NOT_LOW_MEMORY_BY_SYS,
        // NSR AB配置更新
        NSR_AB_CONFIG_UPDATE,
        // 网络恢复
        NETWORK_AVAILABLE
    }

    private static class EventCenterHolder {
        private static final NsrEventCenter instance = new NsrEventCenter();
    }

    public static NsrEventCenter getInstance() {
        return EventCenterHolder.instance;
    }

    // 私有方法：实际发送事件
    private synchronized void dispatchEvent(Event event) {
        // Called when the delay timer fires; clears the pending delayed dispatch so that a
        // later delayed event can be scheduled.
        RxUtil.safeDispose(delayedDispatch);
        delayedDispatch = null;
        eventSubject.onNext(event);
    }

    public void postEvent(Event event) {
        postEventWithDelay(event, false);
    }

    /**
     * 发送事件
     * @param event 事件
     * @param delay 是否延迟发送 延迟期间忽略后续的延迟事件
     */
    public synchronized void postEventWithDelay(Event event, boolean delay) {
        if (!delay) {
            eventSubject.onNext(event);
            return;
        }
        // delayedDispatch为null时才发送事件
        if (delayedDispatch == null) {
            delayedDispatch = Flowable.just(event).delay(NsrConfigCenter.getInstance()
                    .getDelayEventInterval(), TimeUnit.SECONDS).subscribe(this::dispatchEvent);
        }
    }

    public Flowable<Event> observeEvents() {
        return eventSubject;
    }
}
