/*
 * Keeps one process-wide history recorder that page and activity events are forwarded to, with the
 * concrete recorder chosen by a record state. It starts in FORBIDDEN with a
 * ForbiddenActivityHistoryManager, and setRecordState replaces the manager for some states. Every
 * record and query call goes to whichever manager is current at that moment, so calls made before
 * a state change go to the old manager. The single instance is created lazily through the holder
 * class on the first getInstance call.
 */
package com.selberio.statistics;

import android.app.Activity;

import androidx.annotation.NonNull;

import com.selberio.statistics.history.AllowActivityHistoryManager;
import com.selberio.statistics.history.ForbiddenActivityHistoryManager;
import com.selberio.statistics.interfaces.ActivityHistoryManagerInterface;
import com.selberio.statistics.models.ActivityHistoryRecordState;

/**
 * 用于存储页面加载顺序的辅助类，会首先获取页面的 spm，然后再由 Activity 完成创建
 * 该类在进入页面后会触发两个事件：
 * 1.调用 recordSpm，记录该页面的 spm
 * 2.调用 recordActivityCreated/recordActivityResumed，记录本次访问信息
 */
public final class ActivityHistoryHelper {
    /**
     * Changed only through setRecordState, which also refreshes historyManager so the two stay in
     * step.
     */
    private ActivityHistoryRecordState recordState;

    /**
     * Never null: the constructor sets it and updateHistoryManager only ever assigns newly created
     * managers.
     */
    private ActivityHistoryManagerInterface historyManager;

    public static ActivityHistoryHelper getInstance() {
        return ActivityHistoryHelperHolder.INSTANCE;
    }

    /**
     * FROM_PAGE and FROM_PAGE_FOR_CN each start a fresh AllowActivityHistoryManager, so earlier
     * history is dropped. FORBIDDEN switches to a ForbiddenActivityHistoryManager. Any other
     * state leaves the current manager as it is.
     */
    private void updateHistoryManager() {
        switch (recordState) {
            case FROM_PAGE:
            case FROM_PAGE_FOR_CN: {
                historyManager = new AllowActivityHistoryManager();
                break;
            }
            case FORBIDDEN: {
                historyManager = new ForbiddenActivityHistoryManager();
                break;
            }
            default:
                break;
        }
    }

    /**
     * 记录 spm
     */
    public void recordSpm(@NonNull String spm) {
        historyManager.addPageFromUri(spm);
    }

    /**
     * 获取当前 spm
     */
    public String getCurrentSpm() {
        // The value comes from the manager's getPreviousPageName, so what is returned depends on
        // which manager is current.
        return historyManager.getPreviousPageName();
    }

    ActivityHistoryRecordState getRecordState() {
        return recordState;
    }

    /**
     * Setting FROM_PAGE again still builds a new manager, so repeating the same state also
     * discards the history recorded in between.
     */
    void setRecordState(ActivityHistoryRecordState state) {
        this.recordState = state;
        updateHistoryManager();
    }

    void recordActivityCreated(@NonNull Activity activity) {
        historyManager.addActivityPage(activity);
    }

    void recordActivityResumed(@NonNull Activity activity) {
        historyManager.recordActivityPage(activity);
    }

    /**
     * 私有构造函数
     */
    private ActivityHistoryHelper() {
        recordState = ActivityHistoryRecordState.FORBIDDEN;
        historyManager = new ForbiddenActivityHistoryManager();
    }

    /**
     * The JVM initialises this nested class on its first access, which gives thread-safe lazy
     * creation of the instance without explicit locking.
     */
    private static final class ActivityHistoryHelperHolder {
        private static final ActivityHistoryHelper INSTANCE = new ActivityHistoryHelper();
    }
}
