/*
 * Describes a splash screen resource: image, redirect link, title, content and report fields, with
 * pointMap starting empty.
 */
package com.lanvano.idnbaselib.model;

import android.text.TextUtils;

import com.caldevio.android.bananalibrary.models.NoProguard;

import java.io.Serializable;
import java.util.HashMap;

@NoProguard
public class SplashScreenResponse extends IdnBaseResult {

  public Body body;

  /**
   * Success also needs a body with a non-empty image URL. A reply with only a title or redirect
   * link still counts as failed.
   */
  @Override
  public boolean isSuccess() {
    return super.isSuccess() && body != null && !TextUtils.isEmpty(body.imageUrl);
  }

  @NoProguard
  public static class Body implements Serializable{

    public HashMap<String, String> pointMap = new HashMap<>();
    public String id;
    public String resourceType;
    public String imageUrl;
    public String redirectUrl;
    public String title;
    public String content;
    public String reportContent;
  }

}
