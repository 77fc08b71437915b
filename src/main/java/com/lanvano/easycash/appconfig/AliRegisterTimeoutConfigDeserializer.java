/*
 * Parses JSON into an AliRegisterTimeoutConfig with Gson, serving as the config framework's
 * IDeserializer for that type.
 */
package com.lanvano.easycash.appconfig;

import androidx.annotation.Nullable;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lanvano.easycash.models.AliRegisterTimeoutConfig;
import com.lanvano.idnbaselib.configmanager.IDeserializer;

final class AliRegisterTimeoutConfigDeserializer implements IDeserializer<AliRegisterTimeoutConfig> {

    @Override
    @Nullable
    public AliRegisterTimeoutConfig deserializer(String json) {
        // Gson returns null for null or empty input, so callers must handle a null result.
        return new Gson().fromJson(json, new TypeToken<AliRegisterTimeoutConfig>() {}.getType());
    }
}
