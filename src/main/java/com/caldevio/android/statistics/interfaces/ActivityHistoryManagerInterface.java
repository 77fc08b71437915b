package com.caldevio.android.statistics.interfaces;

import android.app.Activity;

import androidx.annotation.NonNull;

/**
 * Activity历史记录管理
 */
public interface ActivityHistoryManagerInterface {
  /**
   * 通过spm将对应的页面添加到历史中，与{@link #onCreate(Activity)}一起实现完整的页面跟踪 <br/>
   * 主要功能：仅对来自webview的href跳转的页面做记录。
   *
   * @param spm 以~分隔，第二段为页面名
   */
  void addWebPageBySpm(@NonNull String spm);

  /**
   * 返回pre_page
   *
   * @return PageName，即前一个页面的名称
   */
  String getPrePage();

  /**
   * 主要功能：非由webview跳转的activity做添加操作
   *
   * @param activity activity
   */
  void onCreate(@NonNull Activity activity);

  /**
   * 主要功能：对串行情况下的A->B->MainPageActivity->C 删除无效数据
   *
   * @param activity Activity
   */
  void onResume(@NonNull Activity activity);
}
