package com.telriren;

import android.os.Binder;

public abstract class RemoteServiceStub extends Binder implements RemoteServiceInterface {
   /**
    * Assigned in a static block, so it is not a compile-time constant and is not inlined into
    * callers.
    */
   public static final int TRANSACTION_CODE;

   static {
      TRANSACTION_CODE = 0;
   }
}
