/*
 * Maps one health record row onto the xUtils table healthrecordsitem, with each private field
 * bound by @Column to a named column and exposed through accessors.
 */
package com.pingan.papd.entity;

import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.Table;
import com.ixrovo.hm.sdk.android.entity.EntityBase;

import java.io.Serializable;

@Table(name="healthrecordsitem")
public class HealthRecordsItem extends EntityBase
  implements Serializable
{
  private static final long serialVersionUID = -6201422645880503334L;

  @Column(column="title")
  private String Title;

  /**
   * Kept as a String column rather than a numeric time, so any ordering on this column compares
   * text.
   */
  @Column(column="finish_time")
  private String FinishTime;

  @Column(column="icon_url")
  private String IconUrl;

  @Column(column="desp")
  private String Desp;

  @Column(column="icon_url_id")
  private int IconUrlId;

  public String getFinishTime()
  {
    return this.FinishTime;
  }

  public void setFinishTime(String finishTime)
  {
    this.FinishTime = finishTime;
  }

  /**
   * The getter for IconUrl is named IconUrl() instead of using the get prefix that the other
   * getters share.
   */
  public String IconUrl()
  {
    return this.IconUrl;
  }

  public void setIconUrl(String iconUrl)
  {
    this.IconUrl = iconUrl;
  }

  public String getDesp()
  {
    return this.Desp;
  }

  public void setDesp(String desp)
  {
    this.Desp = desp;
  }

  public String getTitle()
  {
    return this.Title;
  }

  public void setTitle(String title)
  {
    this.Title = title;
  }

  public int getIconUrlId()
  {
    return this.IconUrlId;
  }

  public void setIconUrlId(int iconUrlId)
  {
    this.IconUrlId = iconUrlId;
  }
}
