/*
 * Maps language codes to Locales and applies them to a Context's resource configuration, also
 * replacing the JVM default Locale. switchToEnglishIfChinese forces English when the device
 * language code contains "zh".
 */
package com.lanvano.idnbaselib.switchlanguage;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.lanvano.supertoolkit.resourcetools.DeviceUtils;

import java.util.Locale;

/**
 * ### 切换语言
 */
public class LanguageSwitcher {

    /**
     * 设备语言为中文时自动切换为英文，其他语言不做处理。<br>
     */
    public static Context switchToEnglishIfChinese(Context ctx) {
        String language = DeviceUtils.getLanguageCode(ctx);
        // Locale.CHINA.getLanguage() is "zh"; this is a substring test, so any code containing
        // "zh" matches.
        if (!language.contains(Locale.CHINA.getLanguage())) {
            return ctx;
        }
        setLanguage(ctx, Locale.ENGLISH.getLanguage());
        return ctx;
    }

    @NonNull
    private static Locale localeOf(String language) {
        Locale locale;
        if (LanguageType.CHINESE.language.equals(language)) {
            locale = Locale.SIMPLIFIED_CHINESE;
        } else if (LanguageType.ENGLISH.language.equals(language)) {
            locale = Locale.ENGLISH;
        } else if (LanguageType.INDONESIAN.language.equals(language)) {
            // Java's Locale has long normalized the Indonesian code to "in", so "in" is used here
            // even though LanguageType holds "id".
            locale = new Locale("in");
        } else {
            // 默认为系统语言
            locale = Resources.getSystem().getConfiguration().locale;
        }
        return locale;
    }

    public static void setLanguage(@NonNull Context ctx, String language) {
        Locale locale = localeOf(language);
        applyLocale(ctx, locale);
    }

    private static void applyLocale(@NonNull Context ctx, Locale newLocale) {
        if (newLocale == null) return;
        Resources resource = ctx.getResources();
        Configuration config = resource.getConfiguration();
        // Only the language part is compared, so switching between two regions of the same
        // language, such as zh_CN and zh_TW, is skipped.
        if (TextUtils.equals(newLocale.getLanguage(), config.locale.getLanguage())) return;
        Locale.setDefault(newLocale);
        config.setLocale(newLocale);
        resource.updateConfiguration(config, resource.getDisplayMetrics());
    }
}
