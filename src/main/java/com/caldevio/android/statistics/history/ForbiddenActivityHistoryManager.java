/*
 * Implementation that records nothing: every callback is a no-op, and getPrePage always returns
 * "", the same value the recording manager gives when it has no previous page.
 */
package com.caldevio.android.statistics.history;

import android.app.Activity;

import androidx.annotation.NonNull;

import com.caldevio.android.statistics.interfaces.ActivityHistoryManagerInterface;

public class ForbiddenActivityHistoryManager implements ActivityHistoryManagerInterface {
  @Override
  public void addWebPageBySpm(@NonNull String spm) {
    // do nothing
  }

  @Override
  public String getPrePage() {
    return "";
  }

  @Override
  public void onCreate(@NonNull Activity activity) {
    // do nothing
  }

  @Override
  public void onResume(@NonNull Activity activity) {
    // do nothing
  }
}
