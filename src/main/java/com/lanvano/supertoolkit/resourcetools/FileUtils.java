/*
 * Resolves an app-specific directory, using external files storage or, when that returns null, a
 * same-named folder under the cache directory.
 */
package com.lanvano.supertoolkit.resourcetools;

import android.content.Context;

import java.io.File;

public class FileUtils {

    public static File getStorageDir(Context context, String name) {
        File dir = context.getExternalFilesDir(name);
        return dir != null ? dir : new File(context.getCacheDir(), name);
    }

}
