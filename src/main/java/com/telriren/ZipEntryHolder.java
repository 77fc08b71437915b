package com.telriren;

import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * Keeps an entry together with its ZipFile. That file must stay open while the entry is read.
 */
public final class ZipEntryHolder {

    public final ZipFile file;
    public final ZipEntry entry;

    public ZipEntryHolder(ZipFile file, ZipEntry entry) {
        this.file = file;
        this.entry = entry;
    }
}
