/*
 * Identifies a dialog by name and orders dialogs by an integer priority; smaller values are shown
 * first by DialogManager's queue.
 */
package com.lanvano.idnbaselib.dialogmanager;

import androidx.annotation.NonNull;

import java.util.Objects;

/**
 * 表示弹窗事件的实体类
 */
public class DialogTask implements Comparable<DialogTask> {

    /**
     * Priority 0 sorts ahead of every task built with the public constructor, whose priorities
     * start at 1000.
     */
    public static final DialogTask FORCE_UPDATE = new DialogTask("force_update_dialog", 0);

    /** 递增生成 priority 值 **/
    private static int nextPriority = 1000;

    /** 弹窗名称 **/
    public final String name;
    /** 弹窗优先级，值越小优先级越高 **/
    public final int priority;

    public DialogTask(@NonNull String id) {
        // Each call takes the next counter value, so earlier tasks rank ahead: the first gets
        // 1000, the second 1001.
        this(id, nextPriority++);
    }

    private DialogTask(@NonNull String name, int priority) {
        this.name = Objects.requireNonNull(name);
        this.priority = priority;
    }

    /**
     * 根据 priority 对 task 进行排序
     */
    @Override
    public int compareTo(DialogTask another) {
        return this.priority - another.priority;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        DialogTask that = (DialogTask) o;
        // Equality ignores priority, so tasks sharing a name are one map key.
        return Objects.equals(name, that.name);
    }

    @Override
    public int hashCode() {
        return name.hashCode();
    }

    @Override
    public String toString() {
        return "DialogTask." + name;
    }
}
