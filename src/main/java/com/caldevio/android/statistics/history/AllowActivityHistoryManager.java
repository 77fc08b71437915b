/*
 * Keeps an in-memory list of visited pages so the name of the page before the current one can be
 * reported. Activities are stored under their canonical class name, with the activity's hashCode
 * as id. Web pages are stored under a name cut from an spm string. onCreate appends each new
 * activity. onResume appends an activity returning to the front unless it equals the last entry,
 * and a resumed main-page activity first trims the list down to the previous last entry.
 * getPrePage reads the second-to-last entry.
 */
package com.caldevio.android.statistics.history;

import android.app.Activity;
import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.caldevio.android.statistics.interfaces.ActivityHistoryManagerInterface;
import com.caldevio.android.statistics.interfaces.MainPageFlagInterface;
import com.caldevio.android.statistics.models.PageInfo;

import java.util.ArrayList;
import java.util.List;

public class AllowActivityHistoryManager implements ActivityHistoryManagerInterface {
  private final List<PageInfo> pageInfos = new ArrayList<>();

  /**
   * 取spm以~分隔后的第二段作为页面名
   */
  @Nullable
  private String extractPageName(@NonNull String spm) {
    try {
      // Decoding before the split means a percent-encoded "~" also separates segments; for
      // "a~home~b" the name is "home", and with no "~" the result is null.
      String decodeSpm = Uri.decode(spm);
      String[] pageNames = decodeSpm.split("~");
      if (pageNames.length > 1) {
        return pageNames[1];
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
    return null;
  }

  @Override
  public void addWebPageBySpm(@NonNull String spm) {
    String pageName = extractPageName(spm);
    if (pageName != null) {
      // The name's hashCode serves as the id, so every web page with the same name gets the same
      // id.
      PageInfo pageInfo = new PageInfo(pageName, pageName.hashCode());
      pageInfos.add(pageInfo);
    }
  }

  @NonNull
  @Override
  public String getPrePage() {
    int size = pageInfos.size();
    if (size > 1) {
      // With one entry or none there is no previous page, and "" is returned.
      return pageInfos.get(size - 2).name;
    }
    return "";
  }

  @Override
  public void onCreate(@NonNull Activity activity) {
    PageInfo currentPageInfo = new PageInfo(activity.getClass().getCanonicalName(), activity.hashCode());
    pageInfos.add(currentPageInfo);
  }

  @Override
  public void onResume(@NonNull Activity activity) {
    PageInfo currentPageInfo = new PageInfo(activity.getClass().getCanonicalName(), activity.hashCode());
    // The list must not be empty here; onCreate normally adds the activity first, and get throws
    // IndexOutOfBoundsException on an empty list.
    PageInfo lastPageInfo = pageInfos.get(pageInfos.size() - 1);
    if (currentPageInfo.equals(lastPageInfo)) {
      return;
    }

    // Example: after A, B, Main, C, going back to Main leaves only [C, Main], so getPrePage
    // returns C.
    if (activity instanceof MainPageFlagInterface) {
      pageInfos.clear();
      pageInfos.add(lastPageInfo);
    }

    pageInfos.add(currentPageInfo);
  }
}
