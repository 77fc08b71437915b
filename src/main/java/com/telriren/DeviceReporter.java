/*
 * Supplies the result of LoaderScanner.scan. When scan returns a collector, its app id, key,
 * timestamp and nonce go to a HelperJNI call with selector 63, and the collector's collect result
 * is returned. When scan returns null, a fixed decoded string is returned instead.
 */
package com.telriren;

import android.content.Context;

import com.telriren.android.shell.common.HelperJNI;

public final class DeviceReporter implements ValueProvider {

    public final Context context;
    public final ReportConfig config;

    public DeviceReporter(Context context, ReportConfig config) {
        this.context = context;
        this.config = config;
    }

    @Override
    public final Object get() {
        String[] values = DeviceProbe.VALUES;
        ResponseData.ResponseCollector collector = LoaderScanner.scan(context, config);
        if (collector != null) {
            HelperJNI.₣PP₱₣P₣P₱PP₱₣₣₣₣₣₱₣P₱(63, new Object[]{collector.getAppId(), collector.getAppKey(), collector.getTimestamp(), collector.getNonce()});
            return collector.collect();
        }
        return DeviceProbe.decode("63", 56);
    }

    @Override
    public int[] getIds() {
        return ValueProviderDefaults.getIds(this);
    }
}
