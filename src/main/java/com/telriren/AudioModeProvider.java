package com.telriren;

import android.content.Context;
import android.media.AudioManager;

public final class AudioModeProvider implements ValueProvider {
    public final Context context;

    public AudioModeProvider(Context context) {
        this.context = context;
    }

    @Override
    public final Object get() {
        // The cast assumes the decoded service name resolves to an AudioManager.
        return ((AudioManager) this.context.getSystemService(DeviceProbe.decode("32191c000b", 67))).getMode();
    }
}
