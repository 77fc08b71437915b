/*
 * Closes a Closeable, ignoring null and swallowing any Exception from close so cleanup code does
 * not fail here.
 */
package com.telriren;

import java.io.Closeable;

public final class IoUtils {
    public static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            }
            catch (Exception exception) {
                // empty catch block
            }
        }
    }
}
