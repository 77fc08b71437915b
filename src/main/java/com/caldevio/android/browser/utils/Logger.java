/*
 * Writes Android log messages from a single shared instance, tagged with the calling class, method
 * and line number. log builds the tag with getCallerInfo from one stack frame, then hands the text
 * to logWithThrowable and logInChunks, which drop it until FbManager reports initialization and
 * split long text. printLog then picks the Log or SentryLogcatAdapter call for the level. Every
 * tag is built in the one StringBuilder field, which is emptied after each use.
 */
package com.caldevio.android.browser.utils;

import android.util.Log;

import io.sentry.android.core.SentryLogcatAdapter;

import com.caldevio.android.browser.FbManager;

public class Logger {
    /**
     * Prefix that starts every caller tag and serves as the tag for the logger's own error
     * messages.
     */
    private static String TAG = "FbSDK";

    /**
     * Reusable buffer for building caller tags, allocated once in the constructor and shared by
     * every call.
     */
    private StringBuilder stringBuilder;

    /**
     * Each value is an index into the array returned by Thread.getStackTrace(), which picks the
     * frame that getCallerInfo reports.
     */
    public enum LOGGER_DEPTH {
        ACTUAL_METHOD(4),
        LOGGER_METHOD(3),
        STACK_TRACE_METHOD(1),
        JVM_METHOD(0);

        private final int value;

        LOGGER_DEPTH(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    /**
     * Holder class whose field is first initialized when getInstance reads it, so the Logger is
     * created lazily, on first use.
     */
    private static class LoggerLoader {
        private static final Logger instance = new Logger();
    }

    public static Logger getInstance() {
        return LoggerLoader.instance;
    }

    private String getCallerInfo(LOGGER_DEPTH loggerDepth) {
        // based on depth, we get the system to tell us which class, line number, etc
        try {
            // An index past the end of the array throws, which is caught below and makes the
            // method return null.
            StackTraceElement trace = Thread.currentThread().getStackTrace()[loggerDepth.getValue()];
            String fullClassName = trace.getClassName();
            // The package part is cut off, so "a.b.Foo" becomes "Foo"; a name with no dot gives -1
            // + 1 = 0 and stays whole.
            String className = fullClassName.substring(fullClassName.lastIndexOf(".") + 1);
            String methodName = trace.getMethodName();
            int lineNumber = trace.getLineNumber();
            stringBuilder.append(TAG).append(":")
                    .append(className)
                    .append("[")
                    .append(methodName)
                    .append("] - ")
                    .append(lineNumber);
            return stringBuilder.toString();
        } catch (Exception e) {
            e.printStackTrace();
            Log.d(TAG, e.getMessage());
        } finally {
            // Runs on both paths, after toString has produced the result, so the next call starts
            // with an empty buffer.
            stringBuilder.setLength(0);
        }
        return null;
    }

    private void logInChunks(int logLevel, String tag, String msg) {

        // Nothing is logged until the SDK is initialized
        if (!FbManager.INSTANCE.getInitialized()) {
            return;
        }

        // Chunk messages of large sizes to ensure that they are logged
        int MAX_BYTES = 4063;
        // Chunk a message if length is > MAX_BYTES
        if (msg.length() <= MAX_BYTES) {
            printLog(logLevel, tag, msg);
            return;
        }
        // A 10000-char message gives the slices [0,4063), [4063,8126) and [8126,10000), which is
        // three printLog calls.
        for (int i = 0, length = msg.length(); i < length; i = i + MAX_BYTES) {
            int end = Math.min(length, i + MAX_BYTES);
            printLog(logLevel, tag, msg.substring(i, end));
        }
    }

    private void logWithThrowable(int logLevel, String tag, String msg, Throwable throwable) {
        if (throwable != null) {
            // The stack trace is added before chunking, so a long trace is split along with the
            // message.
            msg = msg + "\n" + Log.getStackTraceString(throwable);
        }
        logInChunks(logLevel, tag, msg);
    }

    //  Prints the logs according to log level.
    private void printLog(int logLevel, String tag, String msg) {
        switch (logLevel) {
            case Log.VERBOSE:
                Log.v(tag, msg);
                break;
            case Log.DEBUG:
                Log.d(tag, msg);
                break;
            case Log.INFO:
                Log.i(tag, msg);
                break;
            case Log.WARN:
                // Warnings and errors go through SentryLogcatAdapter rather than plain Log.
                SentryLogcatAdapter.w(tag, msg);
                break;
            case Log.ERROR:
                SentryLogcatAdapter.e(tag, msg);
                break;
            default:
                // Any other priority, such as Log.ASSERT, is passed through unchanged.
                Log.println(logLevel, tag, msg);
                break;
        }
    }

    // Logs a debug message tagged with the caller's class, method and line
    public void log(String method) {
        try {
            logWithThrowable(Log.DEBUG, getCallerInfo(LOGGER_DEPTH.ACTUAL_METHOD), method, null);
        } catch (Exception e) {
            // getCallerInfo may return null here, in which case the tag passed is null.
            SentryLogcatAdapter.e(getCallerInfo(LOGGER_DEPTH.ACTUAL_METHOD), "Logger failed, exception: " + e.getMessage());
        }
    }

    /**
     * The constructor is private, so getInstance is the only way to obtain the instance; a second
     * construction attempt throws.
     */
    private Logger() {
        if (LoggerLoader.instance != null) {
            SentryLogcatAdapter.e(TAG, "Error: Logger already instantiated");
            throw new IllegalStateException(
                    "Already Instantiated");
        }
        stringBuilder = new StringBuilder(255);
    }

    public interface RemoteLogger {
    }
}
