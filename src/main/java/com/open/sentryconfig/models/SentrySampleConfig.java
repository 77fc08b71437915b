/*
 * Holds Sentry sampling and feature switches as a Serializable bean with public fields, plus
 * nested beans for blank-screen detection settings, per-name trace rates and a background silence
 * window. Top-level rates are strings, while the rule beans carry doubles. SilenceStrategy parses
 * its clock strings into minutes of the day on first query and caches them. CustomTraceSampleRates
 * builds name-to-rate maps from its rule lists on first use and caches them in transient fields,
 * so Java serialization does not write them.
 */
package com.open.sentryconfig.models;

import android.text.TextUtils;

import androidx.annotation.Keep;

import java.io.Serializable;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@Keep
public class SentrySampleConfig implements Serializable {

    public BlankScreenMonitorConfig blankScreenMonitor;

    public boolean isSentryEnabled;

    public boolean isEnableScreenShot;

    public boolean isReportBusinessStatusCode;

    public String traceSampleRate;

    public String errorSampleRate;

    public CustomTraceSampleRates customTraceSampleRates;

    /**
     * Queue and cache sizes both start at 30 unless something overwrites them after construction.
     */
    public int queueSize = 30;

    public int cacheSize = 30;

    public boolean isReportHistoryANR;

    public boolean isNetworkOptCollect = false;

    public String profileSampleRate;

    /**
     * Starts as a populated instance, so callers get the default silence window even when no
     * strategy is supplied.
     */
    public SilenceStrategy silenceStrategy = new SilenceStrategy();

    @Keep
    public static class SilenceStrategy implements Serializable {

        public String backgroundSampleRate = "0.001";

        public String silenceStartClock = "1:01";

        public String silenceEndClock = "23:50";

        public boolean silenceOnBackground = true;

        public boolean forceSilenceOnBackground = false;

        public long delaySilenceTime = 10;

        /**
         * A value of -1 means not parsed yet or parse failed. A failed parse stays -1, so
         * isSilenceNow tries parsing again on every call. After a successful parse, later edits to
         * the clock strings are not picked up.
         */
        private int startMinutes = -1;
        private int endMinutes = -1;

        /**
         * Turns an "H:MM" clock into minutes since midnight: "1:01" gives 61 and "23:50" gives
         * 1430. Any malformed input (no colon, non-digits, null) returns -1. Parts after a second
         * colon are ignored.
         */
        private int parseClockToMinutes(String str){
            try {
                var ss = str.split(":");
                int hour = Integer.parseInt(ss[0]);
                int min = Integer.parseInt(ss[1]);
                return hour * 60 + min;
            }catch (Exception e){
                return -1;
            }
        }

        private void refreshSilenceTime(){
            startMinutes = parseClockToMinutes(silenceStartClock);
            endMinutes = parseClockToMinutes(silenceEndClock);
        }

        public boolean isSilenceNow(){
            if (!silenceOnBackground){
                return false;
            }
            try {
                if (startMinutes < 0 || endMinutes < 0){
                    refreshSilenceTime();
                }
                // The check is <= 0, so a clock of "0:00" disables silencing just like a parse
                // failure does.
                if (startMinutes <= 0 || endMinutes <= 0){
                    return false;
                }
                Calendar calendar = Calendar.getInstance();
                int nowMinutes = calendar.get(Calendar.HOUR_OF_DAY) * 60 + calendar.get(Calendar.MINUTE);
                // Normal window: with the defaults 61..1430, it is silent from 1:01 up to, but not
                // including, 23:50.
                if (startMinutes <= endMinutes){
                    return nowMinutes >= startMinutes && nowMinutes < endMinutes;
                }else {
                    // The window wraps past midnight. For example, start 1380 (23:00) and end 120
                    // (2:00) is silent when now >= 1380 or now < 120.
                    return !(nowMinutes < startMinutes) || nowMinutes < endMinutes;
                }
            }catch (Exception e){
                return false;
            }
        }

    }

    @Keep
    public class TransactionRuleBean implements Serializable {
        public String name;
        public double rate;
    }

    @Keep
    public class BlankScreenMonitorConfig implements Serializable {

        public boolean useWebViewDraw = false;
        public boolean useContentViewDraw = false;

        public int loadTimeout; // 加载锁(GainLock)等待耗时 单位：ms
        public double maxColorThreshold; // 颜色一致性判断阈值：达到该阈值则认为页面非空白
        public double pixelSamplingRate; // 像素采样率: 像素图按比例稀疏采样

        public int nativeLoadTimeout;
        public double screenShotSamplingRate; // Sampling rate
        public double errorReportRate; // Sentry report rate
        public double samplingRate; // Image sampling rate
    }

    @Keep
    public class CustomTraceSampleRates implements Serializable {
        public boolean enable;
        public List<TransactionRuleBean> rules; // 用于查询具体的数据是哪个
        public List<TransactionRuleBean> optionRules; // 用于查询操作类型是哪个

        private transient Map<String, Double> optionRateMap;
        private transient Map<String, Double> traceRateMap;

        /**
         * Built once and then reused. Rules with a null or empty name are skipped, and for
         * duplicate names the later rule's rate wins.
         */
        public Map<String, Double> traceOptionRateMap() {
            if (optionRateMap != null) return optionRateMap;

            optionRateMap = new HashMap<>();
            for (TransactionRuleBean optionRule : optionRules) {
                if (TextUtils.isEmpty(optionRule.name)) continue;
                optionRateMap.put(optionRule.name, optionRule.rate);
            }
            return optionRateMap;
        }

        /**
         * Same construction as traceOptionRateMap, but built from rules instead of optionRules.
         */
        public Map<String, Double> traceRateMap() {
            if (traceRateMap != null) return traceRateMap;

            traceRateMap = new HashMap<>();
            for (TransactionRuleBean rule : this.rules) {
                if (TextUtils.isEmpty(rule.name)) continue;
                traceRateMap.put(rule.name, rule.rate);
            }
            return traceRateMap;
        }
    }
}
