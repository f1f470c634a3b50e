/*
 * Pairs an ActivityUserInfo with a flag telling whether that user is the creator, as a
 * serializable holder.
 */
package com.pingan.papd.entity;

import com.ixrovo.hm.sdk.android.entity.ActivityUserInfo;

import java.io.Serializable;

public class ActivityUserItem implements Serializable
{
  private static final long serialVersionUID = -6684409805750077214L;
  private ActivityUserInfo mActivityUserInfo;
  /**
   * Defaults to false until setCreator is called; nothing here derives it from mActivityUserInfo.
   */
  private boolean isCreator;

  public ActivityUserInfo getmActivityUserInfo()
  {
    return this.mActivityUserInfo;
  }

  public void setmActivityUserInfo(ActivityUserInfo mActivityUserInfo)
  {
    this.mActivityUserInfo = mActivityUserInfo;
  }

  public boolean isCreator()
  {
    return this.isCreator;
  }

  public void setCreator(boolean isCreator)
  {
    this.isCreator = isCreator;
  }
}
