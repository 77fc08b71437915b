package com.telriren;

public abstract class InstanceHolder {

    /**
     * One shared registry, created when InstanceHolder is first initialized.
     */
    public static final HandlerRegistry INSTANCE = new HandlerRegistry();
}
