package com.lanvano.idnbaselib.framework;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.Window;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.atomic.AtomicReference;

@RunWith(RobolectricTestRunner.class)
public class ECCustomWindowTest {

    @Test
    public void aBackgroundThreadThatOutwaitsThePollGetsTheDecorBuiltOnTheMainThread() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).get();
        Window window = activity.getWindow();
        ECCustomWindow custom = new ECCustomWindow(activity, window);
        AtomicReference<View> decor = new AtomicReference<>();
        Thread worker = new Thread(() -> decor.set(custom.getDecorView()));
        worker.start();

        // The main thread is busy past the one-second poll.
        worker.join(2500);
        assertNull("no decor is built off the main thread", window.peekDecorView());

        for (int i = 0; i < 100 && worker.isAlive(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            worker.join(50);
        }
        assertNotNull(decor.get());
        assertSame(window.peekDecorView(), decor.get());
    }
}
