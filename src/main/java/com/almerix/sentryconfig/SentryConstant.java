/*
 * Holds the string keys SentryConfig shares: a breadcrumb listener key, keys passed to the scope,
 * and SharedPreferences keys.
 */
package com.almerix.sentryconfig;

public class SentryConstant {


    public interface OP {

        /**
         * Compared with b.f() when dispatchBreadcrumb looks up listeners.
         */
        String NETWORK_EVENT = "network.event";

    }

    public interface Tag {

        String TOKEN = "device.token";

        String NETWORK_ONLINE = "networkOnline";

        String CHANNEL = "channel";

        String DEVICE_LEVEL = "device.benchmarkLevel";

        String PROCESS_NAME = "processName";
    }

    /**
     * Holds values that init reads with defaults and that applyConfig or setUserTraceId overwrite.
     */
    public interface SP {

        //全局采样率
        String KEY_SENTRY_SIMPLE_RATE = "sentry_simple_rate";

        //Transaction采样率
        String KEY_SENTRY_TRANSACTION_SAMPLE_RATE = "sentry_transaction_sample_rate";

        String KEY_SENTRY_PROFILE_SAMPLE_RATE = "sentry_profile_sample_rate";

        //Transaction自定义采样
        String KEY_SENTRY_TRACE_SAMPLE_RATE = "custom_sentry_trace_sample_rate";

        //Sentry上报开关
        String KEY_SENTRY_ENABLE_SWITCH = "sentry_enable_switch";

        String KEY_SENTRY_IS_ENABLE_SCREEN_SHOOT = "sentry_is_enable_screen_shoot";

        /**
         * Written by setUserTraceId and read back by configureScope.
         */
        String KEY_SENTRY_USER_TRACE_ID = "sentry_user_trace_id";

        //上传历史ANR
        String KEY_SENTRY_IS_REPORT_HISTORY_ANR = "sentry_is_report_history_anr";

        //记录业务状态码
        String KEY_SENTRY_IS_REPORT_BUSINESS_STATUS_CODE = "sentry_is_report_business_status_code";
    }
}
