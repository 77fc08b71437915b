/*
 * Measures, per thread, the time between consecutive markCode calls and stores it by code, also
 * putting timings of 50 ms or more into slowCodeCosts. markCode only measures when the calling
 * thread's flowStartTime already holds a value, and it then resets that value to now for the next
 * interval. recordTiming stores durations under caller-chosen keys, and toJson merges extraData
 * with the timing and slow-code maps into one JSON object.
 */
package com.telriren;

import android.os.SystemClock;

import java.util.HashMap;
import java.util.Locale;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONObject;

/**
 * 性能监控类
 * 记录同一线程中相邻两次 code 标记之间的耗时，
 * 耗时达到阈值的 code 会单独记录。
 */
public class PerformanceMonitor implements TimingMarker {

    // 多code流程执行情况，Key=code, Value=执行时间（毫秒）
    public final ConcurrentHashMap codeCosts = new ConcurrentHashMap(128);

    // 额外计时数据，Key=调用方传入的键, Value=执行时间
    public final ConcurrentHashMap timingCosts = new ConcurrentHashMap(32);

    // 超过阈值的code，Key=code, Value=执行时间
    public final ConcurrentHashMap slowCodeCosts = new ConcurrentHashMap(32);

    // 额外数据
    public final ConcurrentHashMap extraData = new ConcurrentHashMap(16);

    // 各个线程的code情况，key=线程id
    public final ConcurrentHashMap threadCodes = new ConcurrentHashMap(2);

    // ThreadLocal存储当前线程的flow开始时间
    public static final ThreadLocal flowStartTime = new ThreadLocal();

    /**
     * Every call updates StatsReporter.lastCode and the thread's latest code, even when no timing
     * is taken; thread ids are stored as strings.
     */
    public final void markCode(int code) {
        // 记录最后执行的code
        StatsReporter.lastCode = code;
        // 记录该线程的最新code
        threadCodes.put(String.valueOf(Thread.currentThread().getId()), code);

        // 获取当前线程的flow开始时间
        Long startTime = (Long) flowStartTime.get();
        if (startTime != null) {
            // 计算耗时
            long muchTime = SystemClock.elapsedRealtime() - startTime.longValue();

            // 检查是否超过卡顿阈值
            long SENSITIVE_THRESHOLD = 50L;
            // For example, a start at 1000 ms and a mark at 1060 ms give 60, which is at least 50,
            // so the code is stored in slowCodeCosts as well as codeCosts.
            if (muchTime >= SENSITIVE_THRESHOLD) {
                slowCodeCosts.put(String.valueOf(code), muchTime);
                decode("000b04070e0110534e000d061a4518464f0b440b1b004918460e19", 33);
            } else {
                String.format(Locale.US,
                        decode("000c03000906175449070a011d421f41480c430c1c074e1f41091e", 38),
                        Integer.valueOf(code), Long.valueOf(muchTime));
            }

            // 记录该code的执行时间
            codeCosts.put(String.valueOf(code), muchTime);

            // 更新flow开始时间为当前时间，用于下一个code测量
            flowStartTime.set(Long.valueOf(SystemClock.elapsedRealtime()));
        }
    }

    /**
     * 记录额外的计时数据
     */
    public final void recordTiming(String key, long startTime) {
        long now = SystemClock.elapsedRealtime();
        // startTime has to come from SystemClock.elapsedRealtime for the difference to be
        // meaningful; a later call with the same key overwrites the earlier duration.
        timingCosts.put(key, now - startTime);
    }

    /**
     * 转换为JSON格式
     */
    public final JSONObject toJson() {
        try {
            // extraData is copied so the two added entries never enter it, and any extraData
            // entries under those same keys are overwritten in the copy.
            HashMap map = new HashMap(extraData);
            map.put(decode("1074667571555f6f7474", 85), timingCosts);
            map.put(decode("0b2c25362e081e27263b26", 7), slowCodeCosts);
            return new JSONObject(map);
        } catch (Throwable t) {
            decode("0664757f6a515e7170363c6e796464", 95);
            // On any failure an empty object is returned instead of a partial one.
            return new JSONObject();
        }
    }

    /**
     * 简单的解码函数
     */
    public static String decode(String hexString, int key) {
        try {
            int length = hexString.length() / 2;
            char[] chars = hexString.toCharArray();
            byte[] bytes = new byte[length];

            for (int j = 0; j < length; j++) {
                int high = "0123456789abcdef".indexOf(chars[j * 2]) << 4;
                int low = "0123456789abcdef".indexOf(chars[j * 2 + 1]);
                bytes[j] = (byte) (high | low);
            }

            byte prev;
            // Uses the same scheme as the other decoders with first-byte constant 99 and per-byte
            // mask key ^ 38, so out[0] = in[0] ^ 99 and out[i] = out[i-1] ^ in[i] ^ mask; a key of
            // 38 gives mask 0.
            byte xorKey = (byte) (key ^ 38);
            int firstByte = bytes[0];
            byte firstXor = (byte) 99;

            prev = (byte) (firstXor ^ firstByte);
            bytes[0] = prev;

            int i = 1;
            while (i < length) {
                prev = (byte) (prev ^ bytes[i] ^ xorKey);
                bytes[i] = prev;
                i++;
            }

            return new String(bytes, "UTF-8");
        } catch (Exception e) {
            return "";
        }
    }
}
