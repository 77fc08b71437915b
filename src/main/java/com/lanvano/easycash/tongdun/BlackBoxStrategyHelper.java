/*
 * Reads the remote black_box_strategy config to decide how blackbox collection behaves: how long
 * to wait, whether the new flow is on, and whether a request path is on the config's whitelist.
 * Each method fetches the config itself on every call.
 */
package com.lanvano.easycash.tongdun;

import com.lanvano.easycash.appconfig.EasyCashConfigs;
import com.lanvano.easycash.models.BlackBoxStrategy;
import com.lanvano.supertoolkit.customtools.CollectionUtils;

import okhttp3.HttpUrl;

public final class BlackBoxStrategyHelper {
    private BlackBoxStrategyHelper() {
    }

    public static long getTimeout() {
        BlackBoxStrategy config = EasyCashConfigs.black_box_strategy.getConfig(true);
        if (config != null && config.timeout > 0) {
            return config.timeout;
        }
        // Fallback of 500 when the config is missing or its timeout is zero or negative.
        return 500;
    }

    public static boolean isNewVersion() {
        BlackBoxStrategy config = EasyCashConfigs.black_box_strategy.getConfig(true);
        // The new flow counts as enabled only when the flag is set and the whitelist is non-empty,
        // so an empty list turns it off.
        return config != null &&
                config.newVersion &&
                !CollectionUtils.isEmpty(config.whitePathList);
    }

    public static boolean isWhitePath(HttpUrl url) {
        // Paths shorter than two characters, such as "/", never match.
        if (url == null ||
                url.encodedPath().length() < 2) {
            return false;
        }
        BlackBoxStrategy config = EasyCashConfigs.black_box_strategy.getConfig(true);
        if (config != null && !CollectionUtils.isEmpty(config.whitePathList)) {
            // The leading slash is dropped before lookup, so list entries are stored without it:
            // "/api/loan" is checked as "api/loan".
            return config.whitePathList.contains(url.encodedPath().substring(1));
        } else {
            return false;
        }
    }

}
