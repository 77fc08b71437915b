package ai.advance.event;

import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * Catches uncaught exceptions while registered: onCrash gets the stack trace, then the handler
 * that was in place before gets the exception as usual.
 */
public abstract class CrashHandler implements Thread.UncaughtExceptionHandler {
    private Thread.UncaughtExceptionHandler previous;
    private boolean registered;

    public abstract void onCrash(String stackTrace);

    public synchronized void register() {
        if (!registered) {
            previous = Thread.getDefaultUncaughtExceptionHandler();
            Thread.setDefaultUncaughtExceptionHandler(this);
            registered = true;
        }
    }

    /**
     * Puts the previous handler back, if this one is still the one installed.
     */
    public synchronized void unregister() {
        if (registered) {
            if (Thread.getDefaultUncaughtExceptionHandler() == this) {
                Thread.setDefaultUncaughtExceptionHandler(previous);
            }
            registered = false;
        }
    }

    @Override
    public void uncaughtException(Thread thread, Throwable throwable) {
        try {
            StringWriter writer = new StringWriter();
            throwable.printStackTrace(new PrintWriter(writer));
            onCrash(writer.toString());
        } catch (Throwable ignored) {
        }
        if (previous != null) {
            previous.uncaughtException(thread, throwable);
        }
    }
}
