/*
 * Groups the string keys SentryConfig uses: scope tag names, shared-preference keys for persisted
 * settings, and operation names matched against transactions.
 */
package com.open.sentryconfig;

public interface SentryConfigInnerConstants {

    interface TagKey {
        // 设备 ID
        String TOKEN = "device.token";
        // 渠道标
        String CHANNEL = "channel";
        // 网络 是否在线
        String Network_Online = "networkOnline";
        // 设备级别
        String Device_Benchmark_Level = "device.benchmarkLevel";
        // 进程名
        String PROCESS = "processName";
    }

    /**
     * Changing a value here orphans settings already stored under the old key, so those switches
     * and rates fall back to their defaults at the next init.
     */
    interface SpKeys {
        String custom_sentry_trace_sample_rate = "custom_sentry_trace_sample_rate";

        String sentry_enable_switch = "sentry_enable_switch";

        // 是否开启截屏默认 false
        String sentry_is_enable_screen_shoot = "sentry_is_enable_screen_shoot";

        String sentry_is_report_history_anr = "sentry_is_report_history_anr";

        String sentry_is_network_opt_collect = "sentry_is_network_opt_collect";

        String sentry_is_report_business_status_code = "sentry_is_report_business_status_code";

        String sentry_user_trace_id = "sentry_user_trace_id";

        // # sentry 的上报事件采样率
        String sentry_simple_rate = "sentry_simple_rate";

        String sentry_transaction_sample_rate = "sentry_transaction_sample_rate";

        String sentry_profile_sample_rateV2 = "sentry_profile_sample_rateV2";

        String sentry_queue_size = "sentry_queue_size";
        String sentry_cache_size = "sentry_cache_size";

        String sentry_config_store = "sentry_config_store";
    }

    interface Transaction {
    }

    /**
     * Matched against the trace operation in filterTooLongUiLoadTransaction.
     */
    interface OP {
        String ui_load = "ui.load";
    }
}
