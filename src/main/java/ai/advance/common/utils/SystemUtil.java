package ai.advance.common.utils;

import java.util.Locale;

/**
 * System values sent with the SDK's requests.
 */
public final class SystemUtil {

    private SystemUtil() {
    }

    /**
     * The device language as a BCP 47 tag, e.g. "en-US" or "in-ID".
     */
    public static String getLanguage() {
        return Locale.getDefault().toLanguageTag();
    }
}
