/*
 * Config string to Boolean: only "true", in any letter case, gives true; null or other text gives
 * false.
 */
package com.almerix.lender.module.appconfig;

import androidx.annotation.Nullable;

import com.lanvano.idnbaselib.configmanager.IDeserializer;

class BooleanDeserializer implements IDeserializer<Boolean> {
    @Nullable
    @Override
    public Boolean deserializer(String value) {
        return Boolean.parseBoolean(value);
    }
}
