package com.telriren;

import android.content.Context;

/**
 * {@link ValueProvider} that builds a report from the given context and
 * config and passes it to {@link DeviceProbe} together with the
 * {@link ReportBuilder} version and app id.
 */
public final class ConfigReportSupplier implements ValueProvider {

    public final Context context;
    public final ReportConfig config;

    public ConfigReportSupplier(Context appcontext, ReportConfig reportconfig) {
        this.context = appcontext;
        this.config = reportconfig;
    }

    @Override
    public final Object get() {
        // A new report is built on each call. The static version and appId are read at call time.
        return DeviceProbe.assemble(
                ReportBuilder.build(this.context, this.config),
                ReportBuilder.version,
                ReportBuilder.appId);
    }
}
