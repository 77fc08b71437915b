package com.lanvano.supertoolkit.lifecycle;

import static org.junit.Assert.assertEquals;

import com.lanvano.idnbaselib.framework.ECBaseActivity;

import io.reactivex.disposables.Disposable;
import io.reactivex.processors.PublishProcessor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

/** Lifecycle-bound work on the app's base activity, which publishes its events to LifecycleUtils. */
@RunWith(RobolectricTestRunner.class)
public class LifecycleUtilsTest {

    private static ActivityController<ECBaseActivity> controller() {
        ActivityController<ECBaseActivity> controller = Robolectric.buildActivity(ECBaseActivity.class);
        controller.get().setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar);
        return controller;
    }

    @Test
    public void tasksRunOnceWhenTheirEventIsReached() {
        ActivityController<ECBaseActivity> controller = controller();
        ECBaseActivity activity = controller.get();
        List<String> ran = new ArrayList<>();
        activity.runOnCreated(() -> ran.add("created"));
        activity.runOnActiveEvent(() -> ran.add("resumed"));
        activity.runOnEvent(LifecycleEvent.STOPPED, () -> ran.add("stopped"));
        activity.runOnEvents(new LifecycleEvent[]{LifecycleEvent.PAUSED, LifecycleEvent.DESTROYED}, () -> ran.add("paused or destroyed"));
        activity.runOnDestroy(() -> ran.add("destroyed"));

        controller.setup();
        assertEquals(List.of("created", "resumed"), ran);
        controller.pause().resume().pause().stop().destroy();

        assertEquals(List.of("created", "resumed", "paused or destroyed", "stopped", "destroyed"), ran);
    }

    @Test
    public void aTaskAfterItsEventRunsOnTheLaterOnesAndADisposedOneNever() {
        ActivityController<ECBaseActivity> controller = controller().setup();
        ECBaseActivity activity = controller.get();
        List<String> ran = new ArrayList<>();
        // Reached means at or past: STARTED is already behind, so the current RESUMED fires it.
        activity.runOnEvent(LifecycleEvent.STARTED, () -> ran.add("started"));
        Disposable cancelled = activity.runOnEvent(LifecycleEvent.STOPPED, () -> ran.add("stopped"));
        cancelled.dispose();
        controller.pause().stop();

        assertEquals(List.of("started"), ran);
    }

    @Test
    public void valuesWhileInactiveAreHeldAndOnlyTheLatestIsDeliveredOnReturn() {
        ActivityController<ECBaseActivity> controller = controller().setup();
        ECBaseActivity activity = controller.get();
        PublishProcessor<String> source = PublishProcessor.create();
        List<String> delivered = new ArrayList<>();
        activity.duringActive(source).subscribe(delivered::add);

        source.onNext("a");
        controller.pause().stop();
        source.onNext("b");
        source.onNext("c");
        assertEquals(List.of("a"), delivered);
        controller.start();
        ShadowLooper.idleMainLooper();

        assertEquals(List.of("a", "c"), delivered);
        controller.resume().pause().stop().destroy();
        source.onNext("d");
        assertEquals(List.of("a", "c"), delivered);
    }
}
