/*
 * Keeps a config value in SharedPreferences as well as in the in-memory copy held by
 * MemoryConfigCache. cache writes or removes the stored string before it hands off to the
 * superclass, and init reads the string back and passes it to the config's parser. Both methods
 * use one key built from the config name.
 */
package com.lanvano.idnbaselib.configmanager;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lanvano.idnbaselib.utils.DevUtil;
import com.lanvano.supertoolkit.resourcetools.ContextProvider;
import com.lanvano.supertoolkit.resourcetools.SharedPreferenceUtils;

public class StorageCache<T> extends MemoryConfigCache<T> {
    @Override
    public boolean cache(@Nullable T value, boolean saveToStorage) {
        if (saveToStorage) {
            // A null value removes the stored key instead of writing a serialized null.
            if (value == null) {
                SharedPreferenceUtils.clearPreferences(ContextProvider.getAppContext(), getStorgeKey());
            } else {
                String element = getConfig().serializer.serialize(value);
                SharedPreferenceUtils.saveString(ContextProvider.getAppContext(), getStorgeKey(), element);
            }
        }
        return super.cache(value, saveToStorage);
    }

    @NonNull
    protected String getStorgeKey() {
        // A config named theme is stored under storage_theme.
        return "storage_" + getConfig().getName();
    }

    @Override
    public void init(@NonNull Config<T> config) {
        super.init(config);
        try {
            String savedValue = SharedPreferenceUtils.getString2(ContextProvider.getAppContext(), getStorgeKey(), "");
            // When nothing is stored, the "" default makes this return early, so the config stays
            // as super.init left it.
            if (TextUtils.isEmpty(savedValue)) {
                return;
            }
            config.parseValue(savedValue, false);
        } catch (Exception e) {
            DevUtil.throwIfDebug(e);
        }
    }
}
