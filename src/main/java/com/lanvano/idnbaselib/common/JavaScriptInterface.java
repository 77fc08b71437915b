/*
 * Bridge object exposed to WebView JavaScript so page scripts can show or dismiss the host
 * screen's loading dialog. Calls that arrive before a Context is attached are queued in
 * pendingActions and replayed by mountActivity. All access to the queue and to the activity field
 * is guarded by synchronizing on the queue itself. Only a BaseActivity host acts on these calls;
 * any other Context just gets a log line.
 */
package com.lanvano.idnbaselib.common;

import android.content.Context;
import android.webkit.JavascriptInterface;

import androidx.annotation.Nullable;

import com.lanvano.supertoolkit.customtools.Logger;
import com.caldevio.android.bananalibrary.infrastructure.BaseActivity;

import java.util.ArrayList;
import java.util.List;

@Deprecated
public class JavaScriptInterface {

    /**
     * Also serves as the lock object, so it must stay the same list instance: it is cleared, never
     * replaced.
     */
    private List<Runnable> pendingActions = new ArrayList<>();
    @Nullable
    private Context activity;

    public JavaScriptInterface(Context activity) {
        this.activity = activity;
    }

    public JavaScriptInterface() {
    }

    private void closeLoadingDialog() {
        dismissLoadingDialog();
    }

    private void runShowLoadingDialog() {
        showLoadingDialog();
    }

    @JavascriptInterface
    public void dismissLoadingDialog() {
        synchronized (pendingActions) {
            if (activity == null) {
                // Queued instead of run, so the call is replayed once mountActivity supplies a
                // Context.
                pendingActions.add(this::closeLoadingDialog);
            } else {
                if (activity instanceof BaseActivity) {
                    ((BaseActivity) activity).dismissLoadingDialog();
                } else {
                    Logger.getInstance().log("此 activity 不支持 dismissLoadingDialog 调用");
                }
            }
        }
    }

    /**
     * Passing null detaches the Context, and later calls then queue again.
     */
    public void mountActivity(Context activity) {
        List<Runnable> actions;
        synchronized (pendingActions) {
            this.activity = activity;
            actions = new ArrayList<>(pendingActions);
            pendingActions.clear();
        }
        // Iterates a copy. If activity is still null, re-queued actions stay in the list
        // for the next mountActivity call.
        for (Runnable action : actions) {
            action.run();
        }
    }

    @JavascriptInterface
    public void showLoadingDialog() {
        synchronized (pendingActions) {
            if (activity == null) {
                pendingActions.add(this::runShowLoadingDialog);
            } else {
                if (activity instanceof BaseActivity) {
                    ((BaseActivity) activity).showLoadingDialog();
                } else {
                    Logger.getInstance().log("此 activity 不支持 showLoadingDialog 调用");
                }
            }
        }
    }
}
