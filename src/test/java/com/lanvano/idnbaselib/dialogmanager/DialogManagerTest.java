package com.lanvano.idnbaselib.dialogmanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import com.lanvano.idnbaselib.model.events.FinishAllDialogEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** Dialog queue: one dialog at a time, in priority order, held back by barriers. */
@RunWith(RobolectricTestRunner.class)
public class DialogManagerTest {

    private final List<String> shown = new ArrayList<>();
    private int finishEvents;

    @Subscribe
    public void onFinishAll(FinishAllDialogEvent event) {
        finishEvents++;
    }

    @Before
    public void register() {
        EventBus.getDefault().register(this);
    }

    @After
    public void unregister() {
        EventBus.getDefault().unregister(this);
    }

    private DialogHandler show(String name) {
        return () -> shown.add(name);
    }

    @Test
    public void showsQueuedDialogsOneAfterAnotherAndReportsWhenAllAreDone() {
        DialogManager manager = new DialogManager();
        DialogTask coupon = new DialogTask("coupon");
        DialogTask gift = new DialogTask("gift");

        manager.addDialogTask(coupon, show("coupon"));
        manager.addDialogTask(gift, show("gift"));
        assertEquals(List.of("coupon"), shown);

        manager.removeDialogTask(coupon);
        assertEquals(List.of("coupon", "gift"), shown);
        assertEquals(0, finishEvents);

        manager.removeDialogTask(gift);
        assertEquals(1, finishEvents);
    }

    @Test
    public void higherPriorityWaitsForTheShowingDialogThenGoesFirst() {
        DialogManager manager = new DialogManager();
        DialogTask first = new DialogTask("first");
        DialogTask second = new DialogTask("second");

        manager.addDialogTask(first, show("first"));
        manager.addDialogTask(second, show("second"));
        manager.addDialogTask(DialogTask.FORCE_UPDATE, show("update"));
        assertEquals(List.of("first"), shown);

        manager.removeDialogTask(first);
        manager.removeDialogTask(DialogTask.FORCE_UPDATE);
        assertEquals(List.of("first", "update", "second"), shown);
    }

    @Test
    public void eachBarrierMustBeLiftedBeforeDialogsShow() {
        DialogManager manager = new DialogManager();
        manager.addBarrier();
        manager.addBarrier();
        manager.addDialogTask(new DialogTask("held"), show("held"));

        manager.removeBarrier();
        assertEquals(List.of(), shown);

        manager.removeBarrier();
        assertEquals(List.of("held"), shown);
    }

    @Test
    public void aWaitingTaskAddedAgainKeepsItsPlaceWithTheNewHandler() {
        DialogManager manager = new DialogManager();
        DialogTask showing = new DialogTask("showing");
        DialogTask waiting = new DialogTask("waiting");
        manager.addDialogTask(showing, show("showing"));
        manager.addDialogTask(waiting, show("old"));
        manager.addDialogTask(new DialogTask("waiting"), show("new"));
        manager.addDialogTask(showing, show("showing again"));

        assertSame(waiting, manager.findDialogTask("waiting"));
        manager.removeDialogTask(showing);
        assertEquals(List.of("showing", "new"), shown);
    }

    @Test
    public void removingWithoutShowNextLeavesTheQueueStill() {
        DialogManager manager = new DialogManager();
        DialogTask a = new DialogTask("a");
        manager.addDialogTask(a, show("a"));
        manager.addDialogTask(new DialogTask("b"), show("b"));

        manager.removeDialogTask(a, false);
        assertEquals(List.of("a"), shown);
        manager.showNextDialog();
        assertEquals(List.of("a", "b"), shown);
    }
}
