/*
 * Parses a JSON config string into WaNumberConfig with Gson.
 */
package com.almerix.lender.module.appconfig;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.almerix.lender.module.utils.model.WaNumberConfig;
import com.lanvano.idnbaselib.configmanager.IDeserializer;
import com.lanvano.idnbaselib.utils.DevUtil;
import com.lanvano.idnbaselib.utils.GsonUtil;

class WaNumberConfigDeserializer implements IDeserializer<WaNumberConfig> {
    @Nullable
    @Override
    public WaNumberConfig deserializer(String value) {
        // A null or empty value is reported through DevUtil.throwIfDebug and replaced by a
        // default-constructed config, so a non-null object comes back when that call returns.
        if (TextUtils.isEmpty(value)) {
            DevUtil.throwIfDebug(new RuntimeException("app_config.wa_number_in_passport_page config value is empty"));
            return new WaNumberConfig();
        }
        return GsonUtil.getGson().fromJson(value, WaNumberConfig.class);
    }
}
