/*
 * Resolves a device identifier and caches it on the shared AppConfig singleton, falling back from
 * memory to shared preferences to a file in the app's files directory. get() first syncs a
 * preference entry with the config's enabled flag. If no id is cached, it copies a legacy
 * preference value into AppConfig (starting an IdSyncTask for it) only when enabled, then reads a
 * keyed preference. It then syncs a file entry and reads the id from a file if it is still empty.
 * Whatever is found stays in AppConfig.deviceId, so later calls skip the preference reads.
 */
package com.telriren;

import android.content.Context;
import android.text.TextUtils;

import java.io.File;

public final class PrefIdResolver implements ValueProvider {
    public final Context context;
    public final ReportConfig config;

    public PrefIdResolver(Context context, ReportConfig config) {
        this.context = context;
        this.config = config;
    }

    @Override
    public final Object get() {
        Context context = this.context;
        ReportConfig config = this.config;
        String[] unusedValues = StringConstants.VALUES;
        AppConfig appConfig = AppConfig.INSTANCE;
        String id;
        if (context == null) {
            id = null;
        } else {
            boolean enabled = config.isEnabled();
            // Runs before any lookup and receives the current enabled flag, so the preference
            // entry is synced on every call, even when an id is already cached.
            IdStorage.syncPreference(context, AppConfig.decode("3873787f6f6367616f6f6e", 104), enabled);
            if (TextUtils.isEmpty(appConfig.deviceId)) {
                // The legacy key is consulted only while enabled; when disabled, the flow goes
                // straight to the keyed read below.
                if (enabled) {
                    String prefKey = AppConfig.decode("38515a5b5c504c", 74);
                    String prefValue = context.getSharedPreferences(PrefsHelper.PREFS_NAME, 0)
                            .getString(prefKey, "");
                    if (!TextUtils.isEmpty(prefValue)) {
                        if (!TextUtils.isEmpty(prefValue)) {
                            appConfig.deviceId = prefValue;
                        }
                        if (!TextUtils.isEmpty(appConfig.deviceId)) {
                            boolean taskEnabled = config.isEnabled();
                            // The sync work runs on its own named thread, so get() returns without
                            // waiting for it.
                            Thread thread = new Thread(new IdSyncTask(appConfig, context, taskEnabled));
                            thread.setName(AppConfig.decode("18202120213627202c3c3c20277a", 45));
                            thread.start();
                        }
                        // Runs after the value has been copied into AppConfig, and only when a
                        // legacy value was found.
                        PrefsHelper.removeKey(context, AppConfig.decode("38454e4f484458", 94));
                    }
                }
                // The key comes from IdStorage.keyFor with the enabled flag, so the enabled and
                // disabled states can map to different preference entries.
                String idKey = IdStorage.keyFor(enabled, AppConfig.decode("38747f7868646066686869", 111));
                String idValue = context.getSharedPreferences(PrefsHelper.PREFS_NAME, 0)
                        .getString(idKey, "");
                // An empty stored string becomes null, which lets the file fallback below run.
                appConfig.deviceId = TextUtils.isEmpty(idValue) ? null : idValue;
            }
            IdStorage.syncFile(context,
                    new File(context.getFilesDir().getAbsolutePath(),
                            AppConfig.decode("42105a4d42", 65)).getAbsolutePath(),
                    AppConfig.decode("384b4047575b5f59575756", 80), enabled);
            if (TextUtils.isEmpty(appConfig.deviceId)) {
                appConfig.deviceId = FileUtils.readText(new File(context.getFilesDir().getAbsolutePath(),
                        IdStorage.keyFor(enabled, AppConfig.decode("426f25323d", 62))));
            }
            id = appConfig.deviceId;
        }

        // A non-null id is returned only when it is longer than 70 characters; for example, a
        // 64-character id yields null, while a 71-character id is returned.
        return id == null || id.length() > 70 ? id : null;
    }

    @Override
    public int[] getFlags() {
        return ValueProviderDefaults.getFlags(this);
    }
}
