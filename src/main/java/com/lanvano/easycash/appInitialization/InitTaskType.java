/*
 * Decides whether AppInitializationManager runs a task on the calling thread or on the io
 * scheduler.
 */
package com.lanvano.easycash.appInitialization;

public enum InitTaskType {
    CRITICAL_MAIN_THREAD,
    BACKGROUND,
    OPTIONAL_MAIN_THREAD
}
