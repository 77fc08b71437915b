/*
 * Shared engine for the telemetry monitor. It holds the application context, the current session
 * and one upload flag for each type, and hands pending telemetry files to the uploader. init
 * validates the Configs, registers a crash handler, passes the settings to native code and starts
 * a scheduler that triggers event, log and crash uploads every few seconds; it returns the session
 * that the recorders use. triggerUpload runs uploads on a cached thread pool and uses the
 * AtomicBoolean flags to keep threshold uploads of one type from overlapping. flush forces a last
 * upload of each type, stops the scheduler and unregisters the crash handler.
 */
package aai.telemetry;

import app.monitor.CrashReporter;
import app.monitor.TelemetryUploader;
import aai.telemetry.datas.SessionData;
import aai.telemetry.enums.MonitorType;

import ai.advance.common.utils.JsonUtils;
import ai.advance.core.RiskInfoInterfaceImpl;
import ai.advance.event.CrashHandler;

import android.content.Context;
import android.os.Looper;

import java.io.File;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

abstract class MonitorBase {
    /**
     * Static, so it is shared by all instances: once any instance's handler records a crash, every
     * other instance's handler skips its own.
     */
    private static boolean crashReported;
    /**
     * A cached pool, so uploads of different types can run at the same time on separate threads.
     */
    ExecutorService executor;
    private CrashHandler crashHandler;
    /**
     * Runs the periodic upload check. flush shuts it down and init replaces it if it is shut down,
     * so the monitor can be initialized again.
     */
    ScheduledExecutorService scheduler;
    private Context context;
    private SessionData session;
    /**
     * One flag per MonitorType. Each is true while an upload of that type is claimed by a
     * threshold trigger or is running; the periodic check reads it and threshold triggers claim
     * it.
     */
    final AtomicBoolean logUploading;
    final AtomicBoolean eventUploading;
    final AtomicBoolean crashUploading;

    public MonitorBase(Context context) {
        this.executor = Executors.newCachedThreadPool();
        this.scheduler = Executors.newScheduledThreadPool(1);
        // Keeps the application context rather than the caller's, so a short-lived context passed
        // in is not held by the monitor.
        if (context != null) {
            this.context = context.getApplicationContext();
        }
        this.logUploading = new AtomicBoolean(false);
        this.eventUploading = new AtomicBoolean(false);
        this.crashUploading = new AtomicBoolean(false);
    }

    public Context getContext() {
        return this.context;
    }

    public SessionData getSession() {
        return this.session;
    }

    public abstract String getAppVersion();

    public abstract Map<String, Object> getCommonParams();

    /**
     * Minimum number of pending files for uploads that are threshold-checked; subclasses may
     * override this per type.
     */
    public int getMinFilesForUpload(MonitorType type) {
        return type.minFilesForUploadTrigger;
    }

    /**
     * The crash, event and log switches all default to off. They are re-read on every call, so an
     * override that changes its answer affects later records.
     */
    public boolean isCrashEnabled() {
        return false;
    }

    public boolean isEventEnabled() {
        return false;
    }

    public boolean isLogEnabled() {
        return false;
    }

    public abstract boolean isUploadEnabled();

    /**
     * Each type is triggered without a threshold, so any type with at least one pending file is
     * submitted whatever its running flag says. The executor is not shut down, so submitted
     * uploads still run. After the scheduler stops, no periodic checks happen until init is called
     * again.
     */
    public void flush() {
        triggerUpload(MonitorType.EVENT, false);
        triggerUpload(MonitorType.LOG, false);
        triggerUpload(MonitorType.CRASH, false);
        try {
            this.scheduler.shutdown();
        } catch (Exception ignored) {
        }
        stopCrashHandler();
    }

    private void startCrashHandler() {
        if (!isCrashEnabled()) {
            return;
        }
        // Kept in a field so stopCrashHandler can unregister this same instance.
        this.crashHandler = new CrashHandler() {
            @Override
            public void onCrash(final String stackTrace) {
                try {
                    // Only the first crash of the process is recorded
                    if (!MonitorBase.crashReported) {
                        MonitorBase.crashReported = true;
                        MonitorBase.this.recordCrash(stackTrace, MonitorBase.this.getSession());
                    }
                } catch (Exception ignored) {
                }
            }
        };
        this.crashHandler.register();
    }

    private void handleCrashFile(File file) {
        handleFile(file, MonitorType.CRASH);
    }

    private void recordCrash(final String stackTrace, SessionData sessionData) {
        try {
            if (isCrashEnabled()) {
                final File saveCrashReport = CrashReporter.getInstance().saveCrashReport(stackTrace, "Crash", sessionData, getContext());
                // A crash on the main thread has its file uploaded from a new thread; on any other
                // thread the upload runs synchronously inside the crash callback.
                if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
                    new Thread(() -> handleCrashFile(saveCrashReport)).start();
                } else {
                    handleFile(saveCrashReport, MonitorType.CRASH);
                }
            }
        } catch (Exception ignored) {
        }
    }

    private void stopCrashHandler() {
        CrashHandler crashHandler;
        // Unregisters only while crash recording is enabled, the same condition under which
        // startCrashHandler registered the handler.
        if (isCrashEnabled() && (crashHandler = this.crashHandler) != null) {
            crashHandler.unregister();
        }
    }

    /**
     * With checkThreshold true, the method first claims the type's flag by compare-and-set and
     * needs at least getMinFilesForUpload pending files; if there are too few, it releases the
     * flag. With false, it skips the claim and needs just one file. Example: with a minimum of 5
     * and 3 pending files, a threshold trigger resets the flag and returns, while a non-threshold
     * trigger submits an upload of all 3.
     */
    void triggerUpload(final MonitorType monitorType, boolean checkThreshold) {
        AtomicBoolean uploading;
        final AtomicBoolean runningFlag;
        switch (monitorType) {
            case EVENT:
                uploading = this.eventUploading;
                break;
            case LOG:
                uploading = this.logUploading;
                break;
            // Any type other than EVENT and LOG uses the crash flag.
            default:
                uploading = this.crashUploading;
                break;
        }
        // Threshold triggers are skipped while an upload of this type is running
        if (checkThreshold && !uploading.compareAndSet(false, true)) {
            return;
        }
        // A null listing is treated the same as having too few files.
        File[] listPendingFiles = TelemetryUploader.listPendingFiles(monitorType, this.context);
        int minFilesForUpload = checkThreshold ? getMinFilesForUpload(monitorType) : 1;
        if (listPendingFiles == null || listPendingFiles.length < minFilesForUpload) {
            if (checkThreshold) {
                uploading.set(false);
            }
            return;
        }
        runningFlag = uploading;
        this.executor.submit(new Runnable() {
            @Override
            public void run() {
                // Set here as well, so an upload that skipped the claim still marks the type busy
                // while it runs; threshold triggers and the periodic check then skip this type
                // until the flag is cleared.
                runningFlag.set(true);
                TelemetryUploader.uploadAll(monitorType, MonitorBase.this.getCommonParams(), MonitorBase.this.isUploadEnabled(), MonitorBase.this.getAppVersion(), MonitorBase.this.context);
                runningFlag.set(false);
            }
        });
    }

    /**
     * Uploads one given file synchronously on the caller's thread, whereas triggerUpload uploads
     * everything pending of a type on the executor.
     */
    void handleFile(File file, MonitorType monitorType) {
        TelemetryUploader.uploadFile(file, monitorType, getCommonParams(), isUploadEnabled(), getAppVersion());
    }

    /**
     * Returns null with no side effects when configs is null or invalid. Otherwise the crash
     * handler is registered before the try, and any Exception inside the try is swallowed. A
     * session is therefore still returned even if native setup or scheduling did not complete.
     */
    public SessionData init(Configs configs) {
        if (configs == null) {
            return null;
        }
        if (!configs.isValid()) {
            return null;
        }
        startCrashHandler();
        try {
            // flush shuts the scheduler down, and a fresh one is created here so periodic uploads
            // resume after a later init.
            if (this.scheduler.isShutdown()) {
                this.scheduler = Executors.newScheduledThreadPool(1);
            }
            RiskInfoInterfaceImpl riskInfoInterfaceImpl = new RiskInfoInterfaceImpl(this.context);
            // Each string goes through String.valueOf, so unset settings reach native code as the
            // text "null". Extras and tags are serialized to JSON first, and getPlatform never
            // returns null here.
            AAITelemetryJNI.ooooooooo(String.valueOf(configs.getAppId()), configs.getPlatform().name(), String.valueOf(configs.getAppKey()), String.valueOf(this.context.getPackageName()), String.valueOf(configs.getToken()), String.valueOf(configs.getSessionId()), String.valueOf(configs.getAppSecret()), riskInfoInterfaceImpl.getCpuCoreCount(), riskInfoInterfaceImpl.getTotalMemory(), riskInfoInterfaceImpl.getSdkInt(), configs.isDebug(), String.valueOf(configs.getRegion()), String.valueOf(configs.getChannel()), String.valueOf(configs.getEnv()), String.valueOf(JsonUtils.toJson(configs.getExtras())), String.valueOf(JsonUtils.toJson(configs.getTags())));
            // Runs immediately, then 3 seconds after each run ends, uploading any type with at
            // least one pending file whose previous upload is no longer running.
            this.scheduler.scheduleWithFixedDelay(new Runnable() {
                @Override
                public void run() {
                    // Checked here because triggerUpload with false does not check the flag
                    // itself, so this avoids submitting a second upload of a type that is already
                    // claimed or running.
                    if (!MonitorBase.this.eventUploading.get()) {
                        MonitorBase.this.triggerUpload(MonitorType.EVENT, false);
                    }
                    if (!MonitorBase.this.logUploading.get()) {
                        MonitorBase.this.triggerUpload(MonitorType.LOG, false);
                    }
                    if (!MonitorBase.this.crashUploading.get()) {
                        MonitorBase.this.triggerUpload(MonitorType.CRASH, false);
                    }
                }
            }, 0L, 3L, TimeUnit.SECONDS);
        } catch (Exception ignored) {
        }
        // Built from the configured version and stored as the session that reportException and
        // crash recording use.
        SessionData sessionData = new SessionData(configs.getVersion());
        this.session = sessionData;
        return sessionData;
    }
}
