/*
 * Supported languages, each with the two-letter code that LanguageSwitcher compares against.
 */
package com.lanvano.idnbaselib.switchlanguage;

public enum LanguageType {
    CHINESE("zh"),
    ENGLISH("en"),
    INDONESIAN("id");

    public final String language;
    LanguageType(String language) {
        this.language = language;
    }
}
