/*
 * Thin IToast over one platform Toast, created with empty text and LENGTH_SHORT and then adjusted
 * by the fluent setters, each of which returns this.
 */
package com.lanvano.supertoolkit.widgets.toastcompat;

import android.content.Context;
import android.view.Gravity;
import android.widget.Toast;

public class SystemToast implements IToast {

  private Toast toast;
  private Context context;

  public SystemToast(Context context) {
    this.context = context;
    toast = Toast.makeText(context, "", Toast.LENGTH_SHORT);
  }

  public static IToast makeText(Context context, String text, long duration) {
    return new SystemToast(context)
        .setText(text)
        .setDuration(duration)
        .setGravity(Gravity.CENTER, 0, 0);
  }

  @Override
  public IToast setDuration(long duration) {
    // The long is narrowed to int and handed over as is; Toast reads it as its LENGTH_SHORT or
    // LENGTH_LONG flag, not as milliseconds.
    toast.setDuration((int) duration);
    return this;
  }

  public IToast setText(String text) {
    toast.setText(text);
    return this;
  }

  @Override
  public IToast setGravity(int gravity, int xOffset, int yOffset) {
    toast.setGravity(gravity, xOffset, yOffset);
    return this;
  }
}
