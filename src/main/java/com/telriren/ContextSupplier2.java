/*
 * Supplies, on each get call, the tag DeviceProbe computes from the Context held since
 * construction.
 */
package com.telriren;

import android.content.Context;

public final class ContextSupplier2 implements ValueProvider {
  public final Context context;

  public ContextSupplier2(Context context) {
    this.context = context;
  }

  @Override
  public final Object get() {
    return DeviceProbe.getTag(context);
  }
}
