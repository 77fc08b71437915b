package ai.advance.sdk;

import android.app.Application;
import android.content.Context;

/**
 * Base of the SDK entry: holds the application the SDK was initialised with.
 */
public class GuardianSDK {
    private static Context context;
    /**
     * When set, detection uses the back camera instead of the front one.
     */
    protected static boolean backCamera;

    protected static void setContext(Application application) {
        context = application == null ? null : application.getApplicationContext();
    }

    /**
     * The application context, or null before init.
     */
    public static Context getContext() {
        return context;
    }
}
