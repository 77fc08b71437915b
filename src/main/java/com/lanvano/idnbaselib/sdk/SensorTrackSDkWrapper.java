/*
 * Process-wide wrapper around SensorsDataAPI that gates login and tracking on an enable flag and
 * decides whether technical events are sampled. The singleton reads the flag and the saved
 * sampling config from shared preferences once, on the first getInstance(). applyConfig can later
 * swap in a new overall rate and regex rules. track2 does not consult shouldSample, so callers
 * must check sampling before tracking.
 */
package com.lanvano.idnbaselib.sdk;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.google.gson.Gson;
import com.lanvano.idnbaselib.utils.DevUtil;
import com.lanvano.supertoolkit.resourcetools.SharedPreferenceUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;
import com.caldevio.android.bananalibrary.common.BananaBaseApplication;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;

import org.json.JSONObject;

public class SensorTrackSDkWrapper {

    private final static String TECH_TRACK_PREFIX = "tech_";
    /**
     * Static, but assigned in the constructor from the "sp_config_is_enable_sensors_v2"
     * preference, defaulting to true when unset.
     */
    private static boolean enabled = true;
    /**
     * Volatile and replaced as a whole rather than mutated, so shouldSample can read the list
     * without locking.
     */
    private volatile List<CustomThresholdBean> customThresholds = Collections.emptyList();
    private final Random random;
    private volatile double samplingRate = TechTrackConfig.DEFAULT_TECH_SAMPLING_RATE;

    private SensorTrackSDkWrapper() {
        random = new Random();
        enabled = SharedPreferenceUtils.getBoolean2(BananaBaseApplication.getContext(), "sp_config_is_enable_sensors_v2", true);
        loadConfig();
    }

    /**
     * For example, -0.5 becomes 0, 1.7 becomes 1 and 0.3 is kept.
     */
    private double clampRate(double rate) {
        if (rate <= 0.0) return 0;
        if (rate >= 1.0) return 1;
        return rate;
    }

    private static SensorTrackSDkWrapper instance;

    /**
     * Double-checked locking: the second null check inside the lock stops two threads from each
     * building an instance.
     */
    public static SensorTrackSDkWrapper getInstance() {
        if (instance == null) {
            synchronized (SensorTrackSDkWrapper.class) {
                if (instance == null) {
                    instance = new SensorTrackSDkWrapper();
                }
            }
        }
        return instance;
    }

    /**
     * A missing or empty saved string keeps the defaults. A parse or apply exception is handed to
     * DevUtil.throwIfDebug and also leaves the earlier values in place.
     */
    private void loadConfig() {
        String techTrackStr = SharedPreferenceUtils.getString2(BananaBaseApplication.getContext(), TechTrackConfig.SP_TECH_TRACK_CONFIG, null);
        if (!TextUtils.isEmpty(techTrackStr)) {
            try {
                applyConfig(new Gson().fromJson(techTrackStr, TechTrackConfig.class));
            } catch (Exception e) {
                DevUtil.throwIfDebug(e);
            }
        }
    }

    /**
     * 根据自定义埋点埋点名，寻找匹配的配置key 的配置
     */
    @Nullable
    private CustomThresholdBean findMatchingCustomThresholdBean(String embedName, List<CustomThresholdBean> customThresholdBeans) {
        if (customThresholdBeans == null || customThresholdBeans.isEmpty()) {
            return null;
        }
        // The first rule in list order whose Pattern matches the whole name wins, and rules with a
        // null pattern are skipped. For example, "tech_net_.*" matches "tech_net_error" but not
        // "my_tech_net".
        for (CustomThresholdBean it : customThresholdBeans) {
            if (it.pattern != null && it.pattern.matcher(embedName).matches()) {
                return it;
            }
        }
        return null;
    }

    public void login2(String distinctId) {
        if (!enabled) {
            return;
        }

        SensorsDataAPI.sharedInstance().login(distinctId);
    }

    /**
     * 非技术埋点总是上报；技术埋点按匹配到的采样率随机采样
     */
    public boolean shouldSample(String embedName) {
        if (TextUtils.isEmpty(embedName)) {
            return false;
        }
        if (!embedName.startsWith(TECH_TRACK_PREFIX)) {
            return true;
        }
        // Each volatile field is read once into a local, so one call works with a single value of
        // each. With a matched rate of 0.25, nextDouble() < 0.25 keeps about a quarter of calls.
        // With no match, the overall rate applies, and its default of 1.0 returns true. Custom
        // rates are not clamped, but values at or below 0 and at or above 1 are settled before the
        // random draw.
        try {
            double localSamplingRate = this.samplingRate;
            List<CustomThresholdBean> localCustomRegexList = this.customThresholds;
            CustomThresholdBean bean = findMatchingCustomThresholdBean(embedName, localCustomRegexList);
            double currentRate = bean == null ? localSamplingRate : bean.samplingRate;
            if (currentRate <= 0) {
                return false;
            }
            if (currentRate >= 1.0) {
                return true;
            }
            return random.nextDouble() < currentRate;
        } catch (Exception e) {
            DevUtil.throwIfDebug(e);
        }
        // On an exception the event is kept rather than dropped.
        return true;
    }

    public void track2(String eventName, JSONObject properties) {
        if (!enabled) {
            return;
        }

        SensorsDataAPI.sharedInstance().track(eventName, properties);
    }

    /**
     * Compiles patterns on the config's own beans, then copies the list so later edits to
     * config.customRegexList do not reach the wrapper. Only the overall rate is clamped.
     */
    public void applyConfig(TechTrackConfig config) {
        if (config == null) {
            return;
        }
        double newSamplingRate = clampRate(config.overAllSamplingRate);
        config.processCustomRegexList();
        final List<CustomThresholdBean> newCustomRegexList = new ArrayList<>(config.customRegexList);
        this.samplingRate = newSamplingRate;
        this.customThresholds = newCustomRegexList;

    }
}
