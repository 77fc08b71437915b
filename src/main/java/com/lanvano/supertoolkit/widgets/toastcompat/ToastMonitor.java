package com.lanvano.supertoolkit.widgets.toastcompat;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;

import com.lanvano.supertoolkit.customtools.SingletonInstanceHolder;

/**
 * Toast监听
 */
public class ToastMonitor {

    /**
     * One shared instance, reached through getInstance; the constructor is private.
     */
    private static final SingletonInstanceHolder<ToastMonitor> instanceHolder = new SingletonInstanceHolder<>(ToastMonitor::new);
    /**
     * Holds a single listener; each setToastListener call replaces the previous one.
     */
    private IToastListener listener;

    private ToastMonitor() {
    }

    public static ToastMonitor getInstance() {
        return instanceHolder.get();
    }

    public interface IToastListener {

        /**
         * 协助处理 Toast 显示事件
         *
         * @param context      上下文
         * @param type         Toast 类型
         * @param contentRaw   原始提示内容
         */
        @WorkerThread
        void onToastShow(
                @NonNull Context context,
                @NonNull ToastLevel type,
                @Nullable String contentRaw
        );
    }

    public enum ToastLevel {

        /**
         * 显示失败类型 Toast 信息
         */
        ERROR("error"),

        /**
         * 显示通用类型 Toast 信息
         */
        NORMAL("normal"),

        /**
         * 自定义内容 Toast 信息
         */
        CUSTOM("custrom");

        private final String type;

        ToastLevel(String type) {
            this.type = type;
        }

        @Override
        @NonNull
        public String toString() {
            // Returns the lowercase tag rather than the constant name, so string concatenation
            // yields the tag.
            return this.type;
        }
    }

    /**
     * 设置一个 Toast 监听器
     *
     * @param listener  监听器
     */
    public void setToastListener(@NonNull IToastListener listener) {
        this.listener = listener;
    }


    /**
     * 协助处理 Toast 显示事件
     *
     * @param context      上下文
     * @param type         Toast 类型，如：错误类型、通用类型等
     * @param contentRaw   原始提示内容
     */
    public void trackToast(
            @NonNull Context context,
            ToastLevel type,
            String contentRaw
    ) {
        // With no listener set, events are dropped silently.
        if (listener == null) {
            return;
        }
        // Runs on the caller's thread. The listener is marked @WorkerThread and nothing here
        // switches threads, so callers should call trackToast off the main thread.
        listener.onToastShow(context, type, contentRaw);
    }
}
