/*
 * Abstract Binder base implementing RemoteService2, with all behaviour left to subclasses.
 */
package com.telriren;

import android.os.Binder;

/**
 * AIDL Stub 骨架，具体实现由子类提供。
 */
public abstract class IdentityServiceStub extends Binder implements RemoteService2 {

    public static final int TRANSACTION_CODE = 0;
}
