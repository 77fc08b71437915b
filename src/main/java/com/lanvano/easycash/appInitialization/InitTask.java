/*
 * Pairs a Runnable with the InitTaskType that decides where AppInitializationManager runs it.
 */
package com.lanvano.easycash.appInitialization;

public class InitTask {

    private InitTaskType type;
    private Runnable task;

    public InitTask(InitTaskType taskType, Runnable runnable) {
        this.type = taskType;
        this.task = runnable;
    }

    /**
     * Exceptions from the Runnable propagate to the caller.
     */
    protected void run() {
        this.task.run();
    }

    public InitTaskType getType() {
        return this.type;
    }

}
