/*
 * Carries one final success flag that cannot change after construction.
 */
package com.almerix.lender.module.events;

public class LenderSignResultEvent {

    public final boolean success;

    public LenderSignResultEvent(boolean success) {
        this.success = success;
    }
}
