/*
 * Holds server-driven switch values in a lazily created singleton. The first getInstance call
 * builds the instance, whose constructor reads a JSON map of string pairs from shared preferences
 * and applies it to typed fields. updateConfig replaces the map, writes it back to preferences on
 * an IO thread and applies it again, so readers see the new values at once while the write
 * finishes later.
 */
package com.lanvano.easycash;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;
import com.lanvano.easycash.utils.ErrorHolder;
import com.lanvano.supertoolkit.resourcetools.SharedPreferenceUtils;
import com.caldevio.android.bananalibrary.common.BananaBaseApplication;

import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;

public class SwitchConfig {
    /**
     * Map keys that applyConfig reads; they are public and not final, so reassigning them changes
     * which entries are read.
     */
    public static String contactWithoutAuthKey = "contactWithoutAuth";
    public static String homepageAlTipsKey = "homepageAlTips";
    private boolean contactWithoutAuth;
    private String homepageAlTips;

    private HashMap<String, String> configMap;

    public static SwitchConfig getInstance() {
        return SwitchConfigInstanceHolder.getInstance();
    }

    private void loadConfig() {
        // With nothing stored, the fields keep their defaults: contactWithoutAuth is false and
        // homepageAlTips is null.
        String configJson = SharedPreferenceUtils.getString2(BananaBaseApplication.getContext(), "switch_config", "");
        if (TextUtils.isEmpty(configJson)) {
            return;
        }

        try {
            configMap = new Gson().fromJson(configJson, new TypeToken<HashMap<String, String>>() {}.getType());
            applyConfig(configMap);
        } catch (JsonParseException e) {
            ErrorHolder.rethrowIfDebug(e);
        }
    }

    private void saveConfig(HashMap<String, String> configMap) {
        // The write runs on the RxJava IO scheduler, so it does not block the caller, and the
        // caller is not told when it completes.
        Schedulers.io().scheduleDirect(() -> {
            String configJson = new Gson().toJson(configMap);
            SharedPreferenceUtils.saveString(
                    BananaBaseApplication.getContext(),
                    "switch_config",
                    configJson);
        });
    }

    private void applyConfig(HashMap<String, String> configMap) {
        // Boolean.parseBoolean gives true only for the text true, in any letter case; a missing
        // key gives null, which parses as false.
        contactWithoutAuth = Boolean.parseBoolean(configMap.get(contactWithoutAuthKey));
        homepageAlTips = configMap.get(homepageAlTipsKey);
    }

    public String getHomepageAlTips() {
        return homepageAlTips;
    }


    public void updateConfig(HashMap<String, String> configMap) {
        // A null or empty map is ignored, so the stored and applied values stay unchanged instead
        // of being wiped.
        if (configMap == null || configMap.isEmpty()) {
            return;
        }
        saveConfig(configMap);
        this.configMap = configMap;
        applyConfig(configMap);
    }

    private SwitchConfig() {
        loadConfig();
    }

    /**
     * The JVM initialises this nested class on first use, so the instance is created lazily and
     * exactly once, even across threads.
     */
    private static class SwitchConfigInstanceHolder {
        private static final SwitchConfig instance = new SwitchConfig();

        static SwitchConfig getInstance() {
            return instance;
        }
    }
}
