/*
 * Runs startup tasks in three groups and blocks until all of them finish. Critical tasks run one
 * by one on the calling thread, then background tasks are handed to the RxJava io scheduler, then
 * optional tasks run on the calling thread while the background ones proceed. One latch, sized to
 * the total task count, is counted down once per task on each path, and runAll polls it until it
 * reaches zero.
 */
package com.lanvano.easycash.appInitialization;

import com.lanvano.idnbaselib.utils.DevUtil;

import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;

public class AppInitializationManager {

    private final int threadLimit = 10;
    private final List<InitTask> criticalTasks = new ArrayList<>();
    private final List<InitTask> backgroundTasks = new ArrayList<>();
    private final List<InitTask> optionalTasks = new ArrayList<>();
    private final CountDownLatch initLatch;

    public AppInitializationManager(List<InitTask> tasks) {
        for (InitTask task: tasks) {
            switch (task.getType()) {
                case CRITICAL_MAIN_THREAD:
                    criticalTasks.add(task);
                    break;
                case OPTIONAL_MAIN_THREAD:
                    optionalTasks.add(task);
                    break;
                case BACKGROUND:
                    backgroundTasks.add(task);
                    break;
            }
        }
        // An empty task list gives a zero count, so runAll returns without waiting.
        this.initLatch = new CountDownLatch(tasks.size());
    }

    private void startBackgroundTasks() {
        for (InitTask task: backgroundTasks) {
            Schedulers.io().scheduleDirect(() -> runTaskSafely(task));
        }
    }

    private void runCriticalTasks() {
        for (InitTask task: criticalTasks) {
            task.run();
            initLatch.countDown();
        }
    }

    private void runOptionalTasks() {
        for (InitTask task: optionalTasks) {
            task.run();
            initLatch.countDown();
        }
    }

    /**
     * Counting down in finally means a background task that throws still releases the wait in
     * runAll.
     */
    private void runTaskSafely(InitTask initTask) {
        try {
            initTask.run();
        } catch (Exception e) {
            DevUtil.throwIfDebug(e);
        } finally {
            initLatch.countDown();
        }
    }

    public void runAll() {
        runCriticalTasks();

        startBackgroundTasks();

        runOptionalTasks();

        // wait until the background tasks have finished as well
        while (initLatch.getCount() > 0) {
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
    }
}
