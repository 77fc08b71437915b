/*
 * Shows dialogs one at a time. Each DialogTask sits in a priority queue, whose head has the lowest
 * priority value, and in a map to its DialogHandler. showNextDialog shows the head only when no
 * task is executing and no barrier is held. The shown task must later go through removeDialogTask,
 * which clears executingTask and moves on to the next task. Barriers hold this back until they are
 * removed, and an empty map posts FinishAllDialogEvent.
 */
package com.lanvano.idnbaselib.dialogmanager;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lanvano.idnbaselib.model.events.FinishAllDialogEvent;

import java.util.HashMap;
import java.util.Map;
import java.util.PriorityQueue;
import java.util.Queue;

import org.greenrobot.eventbus.EventBus;

/**
 * <pre>
 * 用于管理App内弹窗顺序调度。当多个弹窗同时请求展示时，
 * 这些弹窗会被添加到一个等待队列中，并按优先级顺序排列。
 * 在弹窗展示时，会执行 {@link DialogHandler#show()} 方法，
 * 用于执行具体的弹窗展示操作。
 * <pre/>
 */
public class DialogManager {
    private final Queue<DialogTask> taskQueue = new PriorityQueue<>();
    private final Map<DialogTask, DialogHandler> handlerMap = new HashMap<>();
    /**
     * Counts addBarrier calls not yet matched by removeBarrier; any positive count stops
     * showNextDialog.
     */
    private int barrierCount = 0;
    /**
     * The task whose handler was last shown. It stays set until that task is removed or clear
     * runs, so a newly added task with a smaller priority waits and does not interrupt it.
     */
    private DialogTask executingTask = null;

    /**
     * 添加一个阻断弹窗的屏障
     */
    public void addBarrier() {
        barrierCount++;
    }

    /**
     * 添加一个弹窗任务。如果当前没有执行中的弹窗任务，则会立即执行该弹窗任务。
     * @param dialogTask 弹窗任务标识
     * @param dialogHandler 弹窗执行器，用于执行具体的弹窗展示操作
     */
    public void addDialogTask(DialogTask dialogTask, DialogHandler dialogHandler) {
        if (dialogTask == null || dialogHandler == null) {
            return;
        }
        // 如果 dialogTasks 里不包含，则添加新的弹窗任务；如果包含，则直接替换成新的.
        if (!handlerMap.containsKey(dialogTask)) {
            taskQueue.add(dialogTask);
            handlerMap.put(dialogTask, dialogHandler);
            showNextDialog();
        } else if (!dialogTask.equals(executingTask)) {
            // Re-adding a queued task only swaps its handler: HashMap.put keeps the existing key
            // and the queue keeps the first object, so the original priority stands. Re-adding the
            // task that is showing is ignored.
            handlerMap.put(dialogTask, dialogHandler);
            showNextDialog();
        }
    }

    /**
     * 清除所有弹窗
     */
    public void clear() {
        taskQueue.clear();
        handlerMap.clear();
        barrierCount = 0;
        executingTask = null;
    }

    /**
     * 查找弹窗对应的 task
     */
    public DialogTask findDialogTask(String taskName) {
        if (TextUtils.isEmpty(taskName) || handlerMap.isEmpty()) {
            return null;
        }
        // Keys are equal by name, so at most one can match.
        for (DialogTask dialogTask : handlerMap.keySet()) {
            if (taskName.equals(dialogTask.name)) {
                return dialogTask;
            }
        }
        return null;
    }

    /**
     * 移除一个阻断屏障
     */
    public void removeBarrier() {
        barrierCount--;
        showNextDialog();
    }

    /**
     * 展示队列里的下一个弹窗
     */
    public void showNextDialog() {
        if (handlerMap.isEmpty()) {
            // Posted on every call that finds no tasks, including calls from removeBarrier and
            // removeDialogTask.
            EventBus.getDefault().post(new FinishAllDialogEvent());
            return;
        }
        // 存在阻断屏障时，不展示队列中的下一个弹窗
        if (barrierCount > 0) {
            return;
        }

        if (executingTask == null) {
            DialogTask dialogTask = taskQueue.peek();
            DialogHandler handler = handlerMap.get(dialogTask);
            executingTask = dialogTask;
            handler.show();
        }
    }

    public void removeDialogTask(@NonNull DialogTask dialogTask) {
        removeDialogTask(dialogTask, true);
    }

    @Override
    public String toString() {
        return "DialogManager{" +
                "\ndialogTasks=" + handlerMap.keySet() +
                ",\ndialogBarriers=" + barrierCount +
                ",\nexecutingDialogTask=" + executingTask +
                ",\n}";
    }

    /**
     * 移除一个弹窗任务
     */
    public void removeDialogTask(@Nullable DialogTask dialogTask, boolean showNextDialog) {
        if (dialogTask == null) {
            return;
        }
        taskQueue.remove(dialogTask);
        handlerMap.remove(dialogTask);
        if (dialogTask.equals(executingTask)) {
            executingTask = null;
        }
        if (showNextDialog) {
            showNextDialog();
        }
    }
}
