/*
 * Routes event and error reports through one static IEventReporter. Each static method forwards
 * its arguments to the matching interface method when a reporter is present, and otherwise drops
 * the report silently.
 */
package com.caldevio.android.statistics.utils;

import android.content.Context;

import java.util.HashMap;

public class StatisticsThirdEventReporter {

    /**
     * One instance is shared by all callers in the process; while it is null, every report method
     * below returns without doing anything.
     */
    private static IEventReporter reporter;

    public static void reportEvent(Context context, String event) {
        if (reporter != null) {
            reporter.onEvent(context, event);
        }
    }

    public static void reportEventWithValue(Context context, String event, String value) {
        if (reporter != null) {
            reporter.onEventWithValue(context, event, value);
        }
    }

    public static void reportEventWithParams(Context context, String event, HashMap<String, String> params) {
        if (reporter != null) {
            reporter.onEventWithParams(context, event, params);
        }
    }


    public static void reportError(Throwable throwable) {
        if (reporter != null) {
            reporter.onError(throwable);
        }
    }

    /**
     * The contract a reporter implements, with one method per report shape: a bare event, an event
     * with one value, an event with a parameter map, and a Throwable.
     */
    public interface IEventReporter {
        /**
         * 简单上传 event
         *
         * @param event 对应具体的key
         */
        void onEvent(Context context, String event);

        /**
         * 上传 自定义参数
         *
         * @param event 自定义的key
         * @param value 具体的值
         */
        void onEventWithValue(Context context, String event, String value);

        /**
         * 上传多参数map
         *
         * @param event 自定义的key
         * @param params 参数内容
         */
        void onEventWithParams(Context context, String event, HashMap<String, String> params);

        /**
         * 上报异常
         * @param throwable 异常
         */
        void onError(Throwable throwable);
    }
}
