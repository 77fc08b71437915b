/*
 * Boolean flag type that turns a raw stored value into true, false or null by matching it against
 * two shared regex patterns. Text that matches neither is logged with the flag name.
 */
package com.google.android.gms.internal.auth;

import io.sentry.android.core.SentryLogcatAdapter;

import javax.annotation.Nullable;

final class PhenotypeBooleanFlag extends PhenotypeFlag {
    PhenotypeBooleanFlag(PhenotypeFlagSource source, String name, Boolean defaultValue, boolean syncToConfigurationFile) {
        // Always passes true and null to the superclass; syncToConfigurationFile is not forwarded.
        super(source, name, defaultValue, true, null);
    }

    @Override
    @Nullable
    final Object parseValue(Object value) {
        // The cast assumes value is a CharSequence; any other type throws ClassCastException here.
        if (PhenotypeBooleanPatterns.TRUE_PATTERN.matcher((CharSequence) value).matches()) {
            return true;
        }
        if (PhenotypeBooleanPatterns.FALSE_PATTERN.matcher((CharSequence) value).matches()) {
            return false;
        }
        // Reached when neither pattern matches, e.g. "maybe"; returning null marks the value as
        // unparsed.
        SentryLogcatAdapter.e("PhenotypeFlag", "Invalid boolean value for " + super.getName() + ": " + (String) value);
        return null;
    }
}
