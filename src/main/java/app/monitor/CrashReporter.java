/*
 * Turns a crash into a stored telemetry file. A single lazily created instance tags its output as
 * crash data, and saveCrashReport hands the payload it builds to the base class file writer.
 */
package app.monitor;

import aai.telemetry.TelemetryPayloadBuilder;
import aai.telemetry.datas.SessionData;
import aai.telemetry.enums.MonitorType;

import ai.advance.core.RiskInfoInterfaceImpl;
import ai.advance.event.DeviceInfo;

import android.content.Context;

import java.io.File;
import java.util.UUID;

public class CrashReporter extends TelemetryReporter {
    private static volatile CrashReporter instance = null;

    public static CrashReporter getInstance() {
        if (instance == null) {
            synchronized (CrashReporter.class) {
                if (instance == null) {
                    instance = new CrashReporter();
                }
            }
        }
        return instance;
    }

    @Override
    MonitorType getMonitorType() {
        return MonitorType.CRASH;
    }

    /**
     * Combines crash type and message with the session id, app name, version code and collected
     * device info into one payload. The file name starts with a random UUID. Returns null if the
     * payload is null or the write fails.
     */
    public File saveCrashReport(String crashType, String crashMessage, SessionData sessionData, Context context) {
        RiskInfoInterfaceImpl riskInfo = new RiskInfoInterfaceImpl(context);
        byte[] payload = TelemetryPayloadBuilder.buildExtendedPayload(crashType, crashMessage,
                sessionData.getSessionId(), riskInfo.getAppName(),
                String.valueOf(riskInfo.getVersionCode()), DeviceInfo.collect().toString());
        return writeFile(UUID.randomUUID().toString(), payload, context);
    }
}
