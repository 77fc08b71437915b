/*
 * Buffers analytics events in memory, capped at 1000 across two lists: currentEvents collects new
 * events, and pendingEvents holds a batch handed out for upload. getEventList moves everything
 * into the pending batch. setUploadFailed then either moves that batch back for a retry or
 * discards it. Every method is synchronized on the instance, so adds and batch moves never
 * interleave.
 */
package com.caldevio.android.statistics;

import com.caldevio.android.statistics.utils.StatisticsThirdEventReporter;

import java.util.ArrayList;
import java.util.List;

/**
 * 事件状态管理类
 */
class SessionEventsState {

    /**
     * 已达到{@link #maxSize}的次数
     */
    private int overflowCount;

    /**
     * 缓存事件集合
     */
    private List<AppEvent> currentEvents = new ArrayList<>();

    /**
     * 待处理事件
     */
    private List<AppEvent> pendingEvents = new ArrayList<>();

    /**
     * 最大事件个数
     */
    private final int maxSize = 1000;

    SessionEventsState() {}

    /**
     * 添加事件到缓存中
     *
     * @param event 埋点数据
     */
    public synchronized void addEvent(AppEvent event) {
        // The cap counts both lists, so a batch out for upload still takes room: with 600 current
        // and 400 pending, the next event is dropped, counted and reported instead of stored.
        if (currentEvents.size() + pendingEvents.size() >= maxSize) {
            // Counts each dropped event; only setUploadFailed resets it.
            overflowCount++;
            StatisticsThirdEventReporter.reportError(new IllegalStateException("本地缓存埋点数量为："
                    + (currentEvents.size() + pendingEvents.size()) + "，超出最大值"));
        } else {
            currentEvents.add(event);
        }
    }

    /**
     * 清除缓存
     */
    synchronized void clearEvents() {
        currentEvents.clear();
        pendingEvents.clear();
    }

    /**
     * 结束待处理事件，为true时将其放回缓存
     *
     * @param writeOverflowStats 是否将待处理事件放回缓存
     */
    public synchronized void setUploadFailed(boolean writeOverflowStats) {
        // Moving the batch back leaves the combined total unchanged, so the cap still holds.
        if (writeOverflowStats) {
            currentEvents.addAll(pendingEvents);
        }
        pendingEvents.clear();
        overflowCount = 0;
    }

    public synchronized int getEventCount() {
        return currentEvents.size();
    }

    /**
     * 获取事件集合并清空
     */
    public synchronized List<AppEvent> getEventsMap() {
        // Hands over the current list itself and starts a new one, so the caller owns the returned
        // events; pendingEvents is left as it is.
        List<AppEvent> result = currentEvents;
        currentEvents = new ArrayList<>();
        return result;
    }

    /**
     * 添加事件到待处理队列
     */
    public synchronized List<AppEvent> getEventList(){
        // Returns pendingEvents itself, not a copy, so a later setUploadFailed or clearEvents
        // empties the list the caller holds.
        pendingEvents.addAll(currentEvents);
        currentEvents.clear();
        return pendingEvents;
    }


}
