package com.lanvano.idnbaselib.exeptionhandler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.os.Build;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

/** Exception filter: the API 33 broadcast failure is swallowed, everything else reaches the default handler. */
@RunWith(RobolectricTestRunner.class)
public class CustomExceptionHandlerTest {

    /** Stands for android.app.RemoteServiceException$CannotDeliverBroadcastException; the filter matches by simple name. */
    static class CannotDeliverBroadcastException extends RuntimeException {
    }

    private final int sdk = Build.VERSION.SDK_INT;
    private final List<Throwable> passedOn = new ArrayList<>();
    private final CustomExceptionHandler handler = new CustomExceptionHandler((t, e) -> passedOn.add(e));

    @After
    public void restoreSdk() {
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
    }

    @Test
    public void theBroadcastFailureOnAndroid13IsSwallowed() {
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 33);

        handler.uncaughtException(Thread.currentThread(), new CannotDeliverBroadcastException());

        assertTrue(passedOn.isEmpty());
    }

    @Test
    public void otherCrashesAndOtherVersionsReachTheDefaultHandler() {
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 33);
        IllegalStateException crash = new IllegalStateException();
        handler.uncaughtException(Thread.currentThread(), crash);

        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 34);
        CannotDeliverBroadcastException onNewer = new CannotDeliverBroadcastException();
        handler.uncaughtException(Thread.currentThread(), onNewer);

        assertEquals(2, passedOn.size());
        assertSame(crash, passedOn.get(0));
        assertSame(onNewer, passedOn.get(1));
    }
}
