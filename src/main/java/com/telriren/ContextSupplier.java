package com.telriren;

import android.content.Context;

public final class ContextSupplier implements ValueProvider {
  public final Context context;

  public ContextSupplier(Context context) {
    super();
    this.context = context;
  }

  /**
   * Delegates to DeviceProbe.describe with the context given at construction.
   */
  @Override
  public final Object get() {
    return DeviceProbe.describe(context);
  }

  @Override
  public int[] getFlags() {
    return ValueProviderDefaults.flags(this);
  }

}
