/*
 * Returns the absolute path of the context's files directory, or a fixed decoded string when
 * getFilesDir returns null. getIndices delegates to ArrayAccessor; the context passed in must be
 * non-null.
 */
package com.telriren;

import android.content.Context;

public final class FilesDirProvider implements ValueProvider {
    public final Context context;

    public FilesDirProvider(Context context) {
        this.context = context;
    }

    @Override
    public final Object get() {
        Context context = this.context;
        String[] keys = DeviceProbe.KEYS;
        if (context.getFilesDir() != null) {
            return context.getFilesDir().getAbsolutePath();
        }
        return DeviceProbe.decode("3069647f7478693f2c6774574a606c7352487e3f646c2c7f362b7e7c65", 43);
    }

    @Override
    public int[] getIndices() {
        return ArrayAccessor.getValues(this);
    }
}
