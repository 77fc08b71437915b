/*
 * Model for Sentry sampling and feature settings, with nested groups for per-transaction trace
 * rates and blank-screen monitoring. The trace rules are turned into a name-to-rate lookup on
 * first use, and that lookup is cached.
 */
package com.almerix.sentryconfig.models;

import android.text.TextUtils;

import androidx.annotation.Keep;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@Keep
public class SentrySampleConfig implements Serializable {
    public String profileSampleRate;
    public String traceSampleRate;
    public String errorSampleRate;
    public boolean isSentryEnabled;
    public CustomTraceSampleRates customTraceSampleRates;
    public boolean isEnableScreenShot;
    public boolean isReportBusinessStatusCode;
    public boolean isReportHistoryANR;
    public BlankScreenMonitorConfig blankScreenMonitor;

    @Keep
    public class CustomTraceSampleRates implements Serializable {

        public boolean enable;

        public List<TransactionRuleBean> rules;

        /**
         * This field is transient, so serialization leaves it out and traceRateMap() rebuilds it
         * on demand afterwards.
         */
        private transient Map<String, Double> traceRateMap;

        /**
         * Builds the map once from rules and returns the same instance after that, so later
         * changes to rules are not reflected. Rules with an empty name are skipped. For duplicate
         * names the later rule's rate wins: rules a=0.1 then a=0.5 give a→0.5.
         */
        public Map<String, Double> traceRateMap() {
            if (traceRateMap != null) {
                return traceRateMap;
            }

            traceRateMap = new HashMap<>();

            for (TransactionRuleBean rule : rules) {
                if (TextUtils.isEmpty(rule.name)) {
                    continue; // 跳过空或空字符串的 name
                }
                traceRateMap.put(rule.name, rule.rate);
            }

            return traceRateMap;
        }
    }

    @Keep
    public class TransactionRuleBean implements Serializable {
        public String name;
        public double rate;
    }

    @Keep
    public class BlankScreenMonitorConfig implements Serializable {
        public boolean useWebViewDraw;
        public double samplingRate;
        public double errorReportRate;
        public int loadTimeout;
        public boolean useContentViewDraw;
        public int nativeLoadTimeout;
        public double maxColorThreshold;
        public double pixelSamplingRate;
        public double screenShotSamplingRate;
    }
}
