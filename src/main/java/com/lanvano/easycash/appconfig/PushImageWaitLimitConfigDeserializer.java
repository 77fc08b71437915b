/*
 * Parses JSON into a PushImageWaitLimitConfig with Gson, serving as the config framework's
 * IDeserializer for that type.
 */
package com.lanvano.easycash.appconfig;

import androidx.annotation.Nullable;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lanvano.easycash.models.PushImageWaitLimitConfig;
import com.lanvano.idnbaselib.configmanager.IDeserializer;

final class PushImageWaitLimitConfigDeserializer implements IDeserializer<PushImageWaitLimitConfig> {

    @Override
    @Nullable
    public PushImageWaitLimitConfig deserializer(String json) {
        // Gson returns null for null or empty input, so callers must handle a null result.
        return new Gson().fromJson(json, new TypeToken<PushImageWaitLimitConfig>() {}.getType());
    }
}
