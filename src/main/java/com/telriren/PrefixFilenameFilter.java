/*
 * Accepts only file names that start with a fixed, case-sensitive prefix. An empty prefix accepts
 * every name.
 */
package com.telriren;

import java.io.File;
import java.io.FilenameFilter;

public final class PrefixFilenameFilter implements FilenameFilter {
    public final String prefix;

    public PrefixFilenameFilter(String str) {
        this.prefix = str;
    }

    @Override
    public final boolean accept(File dir, String name) {
        return name.startsWith(this.prefix);
    }
}
