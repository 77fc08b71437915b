/*
 * Process-wide holder that forwards activity creation, resume, spm registration and previous-page
 * queries to a history manager chosen by the record state. The instance is created lazily through
 * a holder class and starts as FORBIDDEN with a ForbiddenActivityHistoryManager. setRecordState,
 * visible only inside this package, swaps the manager through updateManager. Callers always go
 * through getInstance, so a swap affects the next forwarded call.
 */
package com.caldevio.android.statistics;

import android.app.Activity;

import androidx.annotation.NonNull;

import com.caldevio.android.statistics.history.AllowActivityHistoryManager;
import com.caldevio.android.statistics.history.ForbiddenActivityHistoryManager;
import com.caldevio.android.statistics.interfaces.ActivityHistoryManagerInterface;
import com.caldevio.android.statistics.models.ActivityHistoryRecordState;

public final class ActivityHistoryHelper {

    private ActivityHistoryManagerInterface manager;
    /**
     * FORBIDDEN matches the manager built in the constructor, so state and manager agree until
     * setRecordState is first called.
     */
    private ActivityHistoryRecordState recordState = ActivityHistoryRecordState.FORBIDDEN;

    public static ActivityHistoryHelper getInstance() {
        return ActivityHistoryHelperHolder.getInstance();
    }

    private static final class ActivityHistoryHelperHolder {
        private static final ActivityHistoryHelper instance = new ActivityHistoryHelper();

        static ActivityHistoryHelper getInstance() {
            return instance;
        }
    }

    private ActivityHistoryHelper() {
        manager = new ForbiddenActivityHistoryManager();
    }

    /**
     * The two FROM_PAGE states replace the manager, each call with a fresh one. FORBIDDEN switches
     * to a ForbiddenActivityHistoryManager. Every other state leaves the current manager in place.
     */
    private void updateManager() {
        switch (recordState) {
            case FROM_PAGE:
            case FROM_PAGE_FOR_CN:
                manager = new AllowActivityHistoryManager();
                break;
            case FORBIDDEN:
                manager = new ForbiddenActivityHistoryManager();
                break;
            default:
                break;
        }
    }

    public void addWebPageBySpm(@NonNull String spm) {
        manager.addWebPageBySpm(spm);
    }

    public String getPrePage() {
        return manager.getPrePage();
    }

    ActivityHistoryRecordState getRecordState() {
        return recordState;
    }

    void setRecordState(ActivityHistoryRecordState recordState) {
        // The field must be written first because updateManager reads it. Whatever history the
        // replaced manager held is no longer reachable through this helper.
        this.recordState = recordState;
        updateManager();
    }

    void onCreate(@NonNull Activity activity) {
        manager.onCreate(activity);
    }

    void onResume(@NonNull Activity activity) {
        manager.onResume(activity);
    }
}
