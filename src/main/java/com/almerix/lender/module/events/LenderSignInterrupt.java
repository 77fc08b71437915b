package com.almerix.lender.module.events;

/**
 * Event sent when sign is interrupted.
 */
public class LenderSignInterrupt {
    /**
     * Stored exactly as given; no unit or range is checked here.
     */
    public long interruptTime;
    public LenderSignInterrupt(long interruptTime){
        this.interruptTime = interruptTime;
    }

}
