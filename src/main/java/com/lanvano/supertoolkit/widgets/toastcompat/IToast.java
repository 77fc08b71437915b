/*
 * Fluent toast settings shared by the platform and window-based implementations.
 */
package com.lanvano.supertoolkit.widgets.toastcompat;

public interface IToast {
  IToast setDuration(long duration);

  IToast setGravity(int gravity, int xOffset, int yOffset);
}
