package com.telriren;

public final class ReportSupplier implements ValueProvider {
  /**
   * Supplies DeviceProbe.buildReport() as this provider's value.
   */
  @Override
  public final Object get() {
    return DeviceProbe.buildReport();
  }

  @Override
  public int[] getFlags() {
    return ValueProviderDefaults.flags(this);
  }

}
