/*
 * Keeps NotificationPopupDisplayType in memory like its parent, and also saves network values to
 * shared preferences under the key's own name, so init can restore the last value at startup.
 */
package com.lanvano.easycash.appconfig;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.lanvano.easycash.models.enums.NotificationPopupDisplayType;
import com.lanvano.idnbaselib.configmanager.Config;
import com.lanvano.idnbaselib.configmanager.MemoryConfigCache;
import com.lanvano.supertoolkit.resourcetools.ContextProvider;
import com.lanvano.supertoolkit.resourcetools.SharedPreferenceUtils;

final class NotificationPopupDisplayTypeCache extends MemoryConfigCache<NotificationPopupDisplayType> {

    @Override
    public void init(Config<NotificationPopupDisplayType> config) {
        String configValue = SharedPreferenceUtils.getString2(ContextProvider.getAppContext(),
                EasycashConfigKey.NOTIFICATION_POPUP_DISPLAY_EXP, "");
        // An empty or missing preference skips parsing and leaves the config untouched.
        if (!TextUtils.isEmpty(configValue)) {
            config.parseValue(configValue, false);
        }
    }

    @Override
    public boolean cache(@Nullable NotificationPopupDisplayType value, boolean fromNetwork) {
        super.cache(value, fromNetwork);
        if (fromNetwork && value != null) {
            // Stored with toString, which init later reads back through config.parseValue.
            SharedPreferenceUtils.saveString(ContextProvider.getAppContext(), EasycashConfigKey.NOTIFICATION_POPUP_DISPLAY_EXP, value.toString());
        }
        // Returns true whatever the parent's cache call returned.
        return true;
    }
}
