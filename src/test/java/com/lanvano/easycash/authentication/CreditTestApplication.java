package com.lanvano.easycash.authentication;

import com.lanvano.easycash.AuthUtils;
import com.lanvano.easycash.EasyCashApplication;
import com.lanvano.easycash.net.EasyCashCookieJar;

/**
 * The app, started afresh for each test: the process-wide singletons that keep an application's
 * session (the auth helper, the cookie jar) are let go first, as a new process would have them.
 */
public class CreditTestApplication extends EasyCashApplication {

    @Override
    public void onCreate() {
        try {
            for (Class<?> type : new Class<?>[]{AuthUtils.class, EasyCashCookieJar.class}) {
                java.lang.reflect.Field instance = type.getDeclaredField("instance");
                instance.setAccessible(true);
                instance.set(null, null);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        super.onCreate();
    }
}
