/*
 * Process-wide telemetry configuration with crash, event and log collection on and upload off. It
 * reports the value of TelemetryUploader.getCertificatePin() as the app version and
 * LivenessSettings request headers as common parameters.
 */
package intl;

import aai.telemetry.AbsMonitor;

import ai.advance.sdk.GuardianSDK;

import app.liveness.capture.LivenessSettings;
import app.liveness.capture.TelemetryUploader;

import android.content.Context;

import java.util.Map;

public class TelemetryMonitor extends AbsMonitor {

    private TelemetryMonitor(Context context) {
        super(context);
    }
    /**
     * Volatile, so the double-checked locking in getInstance publishes a fully constructed
     * instance to other threads.
     */
    private static volatile TelemetryMonitor instance;

    public static TelemetryMonitor getInstance() {
        if (instance == null) {
            synchronized (TelemetryMonitor.class) {
                if (instance == null) {
                    // Uses whatever context GuardianSDK holds at the first call; later calls reuse
                    // this instance.
                    instance = new TelemetryMonitor(GuardianSDK.getContext());
                }
            }
        }
        return instance;
    }

    @Override
    public boolean isCrashEnabled() {
        return true;
    }

    @Override
    public boolean isEventEnabled() {
        return true;
    }

    @Override
    public boolean isUploadEnabled() {
        return false;
    }

    @Override
    public boolean isLogEnabled() {
        return true;
    }

    @Override
    public String getAppVersion() {
        return TelemetryUploader.getCertificatePin();
    }

    @Override
    public Map<String, Object> getCommonParams() {
        return LivenessSettings.getRequestHeaders();
    }

}
