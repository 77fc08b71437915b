/*
 * Wraps the page configuration reply: a list of bottom tab entries and an AB result string.
 * isSuccess is not overridden, so body may be null.
 */
package com.lanvano.idnbaselib.model;

import com.caldevio.android.bananalibrary.models.NoProguard;

import java.io.Serializable;
import java.util.List;

@NoProguard
public class PageConfigResponse extends IdnBaseResult {


  public Body body;

  @NoProguard
  public static class Body implements Serializable{

    public List<OperationTabConfig> bottomTabList;
    public String easyPlusBottomAbResult;
  }
}
