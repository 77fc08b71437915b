/*
 * Groups static helpers that store and read one string in a Bundle under a fixed key, and parse a
 * JSON string into a map using Gson.
 */
package com.lanvano.easycash.widght.webViewPart;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.google.gson.reflect.TypeToken;
import com.lanvano.idnbaselib.utils.GsonUtil;

import java.lang.reflect.Type;
import java.util.HashMap;

public interface JsFunctions {

    class JSFunctionUtils {
        private static String keyPrefix = "h5SpKey_";

        /**
         * Returns null if setParams was never called on this bundle. Both methods build the same
         * key from keyPrefix, so changing it breaks reads of bundles written earlier.
         */
        public static String getParams(Bundle params) {
            return params.getString(keyPrefix + "params");
        }

        public static void setParams(Bundle bundle, String params) {
            bundle.putString(keyPrefix + "params", params);
        }

        @Nullable
        private static HashMap<String, Object> parseData(String bridgeData) {
            Type type = new TypeToken<HashMap<String, Object>>() {
            }.getType();
            return GsonUtil.getGson().fromJson(bridgeData, type);
        }
    }

}
