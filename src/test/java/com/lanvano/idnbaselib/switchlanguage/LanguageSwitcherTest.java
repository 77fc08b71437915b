package com.lanvano.idnbaselib.switchlanguage;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.content.res.Resources;

import com.lanvano.supertoolkit.resourcetools.DeviceUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Locale;

/** Language switch: the chosen language is kept and applied; an unknown one falls back to the system's. */
@RunWith(RobolectricTestRunner.class)
public class LanguageSwitcherTest {

    /** Locale("in") reads back as "in" on Android and as "id" on newer JDKs. */
    private static final String INDONESIAN = new Locale("in").getLanguage();

    private final Locale defaultLocale = Locale.getDefault();
    private Context context;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
    }

    @After
    public void restoreDefaultLocale() {
        Locale.setDefault(defaultLocale);
    }

    private String language() {
        return context.getResources().getConfiguration().getLocales().get(0).getLanguage();
    }

    @Test
    public void theChosenLanguageIsStoredAndApplied() {
        LanguageCache.setLanguage(context, LanguageType.INDONESIAN.language);

        LanguageSwitcher.setLanguage(context, LanguageCache.getLanguage(context));

        assertEquals("id", LanguageCache.getLanguage(context));
        assertEquals("id", DeviceUtils.getLanguageCode(context));
        assertEquals(INDONESIAN, Locale.getDefault().getLanguage());
    }

    @Test
    @Config(qualifiers = "zh-rCN")
    public void aChineseDeviceIsSwitchedToEnglish() {
        assertEquals("zh", language());

        LanguageSwitcher.switchToEnglishIfChinese(context);

        assertEquals("en", language());
    }

    @Test
    public void otherDeviceLanguagesStayAsTheyAre() {
        LanguageSwitcher.setLanguage(context, LanguageType.INDONESIAN.language);

        LanguageSwitcher.switchToEnglishIfChinese(context);

        assertEquals(INDONESIAN, language());
    }

    @Test
    public void anUnknownOrMissingLanguageFallsBackToTheSystemLanguage() {
        String system = Resources.getSystem().getConfiguration().locale.getLanguage();
        LanguageSwitcher.setLanguage(context, LanguageType.CHINESE.language);

        LanguageSwitcher.setLanguage(context, "");
        assertEquals(system, language());

        LanguageSwitcher.setLanguage(context, LanguageType.CHINESE.language);
        LanguageSwitcher.setLanguage(context, "fr");
        assertEquals(system, language());
    }
}
