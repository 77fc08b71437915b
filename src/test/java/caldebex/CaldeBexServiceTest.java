package caldebex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.Window;

import caldebex.module.behavioral.BehavioralModule;
import caldebex.module.behavioral.hybrid.HybridMessageBus;
import caldebex.module.behavioral.hybrid.MessageType;
import caldebex.module.behavioral.utils.Environment;
import caldebex.module.behavioral.utils.PlatformType;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.lang.ref.WeakReference;

/** While collecting, the screens and touches are recorded; the service hands them over as one JSON string. */
@RunWith(RobolectricTestRunner.class)
public class CaldeBexServiceTest {

    @After
    public void stop() {
        BehavioralModule.stopRecording();
        Environment.Companion.setPlatformType(PlatformType.NATIVE);
    }

    private CaldeBexService service(boolean clear) {
        return new CaldeBexService.Builder(RuntimeEnvironment.getApplication()).addModule(new BehavioralModule()).setClearAfterCollect(clear).build();
    }

    private static JSONArray events(CaldeBexResult<String> result) throws Exception {
        return new JSONObject(((CaldeBexResult.Success<String>) result).data()).getJSONArray("behavioral");
    }

    @Test
    public void recordsScreensAndTouchesUntilStopped() throws Exception {
        CaldeBexService service = service(true);
        BehavioralModule.startRecording();
        ActivityController<Activity> controller = Robolectric.buildActivity(Activity.class).setup();
        Window window = controller.get().getWindow();
        long now = SystemClock.uptimeMillis();
        window.getCallback().dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10f, 20f, 0));
        window.getCallback().dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, 11f, 21f, 0));
        window.getCallback().dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 12f, 22f, 0));
        BehavioralModule.stopRecording();
        window.getCallback().dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1f, 2f, 0));

        JSONArray events = events(service.collect());

        assertEquals(3, events.length());
        assertEquals("SCREEN", events.getJSONObject(0).getString("type"));
        assertEquals(Activity.class.getName(), events.getJSONObject(1).getString("screen"));
        assertEquals("down", new JSONObject(events.getJSONObject(1).getString("payload")).getString("action"));
        assertEquals("up", new JSONObject(events.getJSONObject(2).getString("payload")).getString("action"));
        // The window has its own callback back (the activity, or what the app wrapped it in), not the recorder.
        assertFalse(window.getCallback().getClass().getName().startsWith(BehavioralModule.class.getName()));
        assertEquals(0, events(service.collect()).length());
    }

    @Test
    public void hybridMessagesAreRecordedOnlyOnFlutter() throws Exception {
        CaldeBexService service = service(true);
        BehavioralModule.startRecording();
        new HybridMessageBus().sendMessage("tap", MessageType.TOUCH_EVENT);
        BehavioralModule.stopRecording();
        Environment.Companion.setPlatformType(PlatformType.FLUTTER);
        BehavioralModule.startRecording();
        new HybridMessageBus().sendMessage("typed", MessageType.TEXT_INPUT_EVENT);

        JSONArray events = events(service.collect());

        assertEquals(1, events.length());
        assertEquals("TEXT_INPUT_EVENT", events.getJSONObject(0).getString("type"));
        assertEquals("typed", events.getJSONObject(0).getString("payload"));
    }

    @Test
    public void aServiceWithoutModulesGivesAnError() {
        CaldeBexResult<String> result = new CaldeBexService.Builder(RuntimeEnvironment.getApplication()).build().collect();

        assertTrue(result instanceof CaldeBexResult.Error);
    }

    @Test
    @Config(application = Application.class)
    public void aDestroyedScreenIsNotKeptWhileRecording() throws Exception {
        BehavioralModule.startRecording();
        WeakReference<Activity> screen = new WeakReference<>(Robolectric.buildActivity(Activity.class).setup().destroy().get());
        for (int i = 0; i < 20 && screen.get() != null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            System.gc();
            Thread.sleep(50);
        }

        assertNull(screen.get());
    }
}
