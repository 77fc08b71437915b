/*
 * Holds a share link and the text shared with it.
 */
package com.lanvano.idnbaselib.model;

import com.caldevio.android.bananalibrary.models.NoProguard;

@NoProguard
public class ShareInfo {
  public String url;//如果包含{#token#} 标签，则需要替换成自己的 token
  public String content;

}
