package com.lanvano.supertoolkit.customtools;

import java.io.Closeable;

public class CloseUtil {
    /**
     * Closes a stream if it is not null and swallows the close error.
     */
    public static void closeQuietly(Closeable closeable) {
        if (closeable == null) return;
        try {
            closeable.close();
        } catch (Exception e) {
            Logger.getInstance().error("close failed", e);
        }
    }
}
