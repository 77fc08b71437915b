/*
 * Adds recording entry points on top of MonitorBase. Logs, events and exceptions are each written
 * to storage through their reporter singleton, and then an upload of that type is triggered. Each
 * recorder is gated by the matching isXxxEnabled switch from the base class, and all of those
 * switches return false unless a subclass overrides them. Log and event records are built lazily
 * through a DataCreator, so nothing is constructed while that type is disabled. An exception
 * thrown while building or writing a record is routed to recordException.
 */
package aai.telemetry;

import app.monitor.CrashReporter;
import app.monitor.EventReporter;
import app.monitor.LogReporter;
import aai.telemetry.datas.DataCreator;
import aai.telemetry.datas.EventData;
import aai.telemetry.datas.LogData;
import aai.telemetry.datas.SessionData;
import aai.telemetry.enums.MonitorType;

import ai.advance.common.utils.LogUtil;

import android.content.Context;

import java.io.PrintWriter;
import java.io.StringWriter;

public abstract class AbsMonitor extends MonitorBase {
    public AbsMonitor(Context context) {
        super(context);
    }

    /**
     * A null from the creator skips both writing and uploading. A record that reports success
     * triggers an upload as soon as one file is pending. An unsuccessful record only triggers one
     * once the type's minimum file count is reached and no threshold upload of that type is
     * already claimed.
     */
    public void recordLog(final DataCreator<LogData> dataCreator, SessionData sessionData) {
        if (!isLogEnabled()) {
            return;
        }
        try {
            LogData create = dataCreator.create();
            if (create == null) {
                LogUtil.log("logData is null，不存储本次日志");
            } else {
                LogReporter.getInstance().writeLog(create, sessionData, getContext());
                triggerUpload(MonitorType.LOG, !create.isSuccess());
            }
        } catch (Exception e) {
            recordException(e, sessionData);
        }
    }

    public void logMessage(final String tag, SessionData sessionData) {
        recordLog(new DataCreator<LogData>() {
            @Override
            public LogData create() {
                return new LogData.Builder(tag).build();
            }
        }, sessionData);
    }

    /**
     * Returns the full printed trace, including causes, as text, and returns null only if printing
     * throws.
     */
    public static String stackTraceToString(final Throwable throwable) {
        StringWriter stringWriter = new StringWriter();
        try (PrintWriter printWriter = new PrintWriter(stringWriter)) {
            throwable.printStackTrace(printWriter);
            return stringWriter.toString();
        } catch (Exception ignored) {
            return null;
        }
    }

    public void reportException(final Throwable throwable) {
        recordException(throwable, getSession());
    }

    /**
     * Saved with the label "Warning", unlike uncaught crashes, which MonitorBase saves as "Crash";
     * the upload that follows is threshold-checked. An Exception here is swallowed, so reporting a
     * failure from recordLog or recordEvent does not throw back to their callers.
     */
    public void recordException(final Throwable throwable, SessionData sessionData) {
        try {
            if (isCrashEnabled()) {
                CrashReporter.getInstance().saveCrashReport(stackTraceToString(throwable), "Warning", sessionData, getContext());
                triggerUpload(MonitorType.CRASH, true);
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * Mirrors recordLog for events. A successful record uploads once one file is pending, while an
     * unsuccessful one waits for the type's minimum file count.
     */
    public void recordEvent(final DataCreator<EventData> dataCreator, SessionData sessionData) {
        if (!isEventEnabled()) {
            return;
        }
        try {
            EventData create = dataCreator.create();
            if (create == null) {
                LogUtil.log("eventData is null，不存储本次神策埋点");
            } else {
                EventReporter.getInstance().writeEvent(create, sessionData, getContext());
                triggerUpload(MonitorType.EVENT, !create.isSuccess());
            }
        } catch (Exception e) {
            recordException(e, sessionData);
        }
    }

    public void trackEvent(final String eventName, SessionData sessionData) {
        recordEvent(new DataCreator<EventData>() {
            @Override
            public EventData create() {
                return new EventData.Builder(eventName).build();
            }
        }, sessionData);
    }

    /**
     * Unlike trackEvent, this bypasses DataCreator and calls the reporters' reportEventOnce and
     * reportLogOnce directly. Only the event path triggers an upload. Neither call is wrapped in a
     * try, so their exceptions reach the caller.
     */
    public void trackEventAndLog(final String eventName, SessionData sessionData) {
        if (isEventEnabled()) {
            EventReporter.getInstance().reportEventOnce(eventName, sessionData, getContext());
            triggerUpload(MonitorType.EVENT, true);
        }
        if (isLogEnabled()) {
            LogReporter.getInstance().reportLogOnce(eventName, sessionData, getContext());
        }
    }

    /**
     * The stage lookup is delegated to the given session, which must be non-null.
     */
    public Long getSessionTimestamp(String stage, SessionData sessionData) {
        return sessionData.getTimestamp(stage);
    }
}
