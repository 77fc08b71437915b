package com.caldevio.android.statistics.models;

import androidx.annotation.Nullable;

/**
 * 页面历史中的一页：页面名和区分同名页面实例的 hash。
 */
public class PageInfo {
  public final String name;
  public final int hash;

  public PageInfo(String name, int hash) {
    this.name = name;
    this.hash = hash;
  }

  @Override
  public boolean equals(@Nullable Object o) {
    if (!(o instanceof PageInfo)) {
      return false;
    }
    PageInfo other = (PageInfo) o;
    return hash == other.hash && (name == null ? other.name == null : name.equals(other.name));
  }

  @Override
  public int hashCode() {
    return 31 * hash + (name == null ? 0 : name.hashCode());
  }
}
