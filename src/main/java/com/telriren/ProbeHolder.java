package com.telriren;

public abstract class ProbeHolder {
    /**
     * Created once when the class initializes and shared by every user of this field.
     */
    public static final TaskExecutors EXECUTORS=new TaskExecutors();
}
