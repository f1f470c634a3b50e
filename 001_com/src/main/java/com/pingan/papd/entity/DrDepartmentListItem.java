/*
 * Groups a name, a stored count and a list of DoctorProfile entries in one serializable holder.
 */
package com.pingan.papd.entity;

import com.ixrovo.hm.sdk.android.entity.DoctorProfile;

import java.io.Serializable;
import java.util.List;

public class DrDepartmentListItem
  implements Serializable
{
  private static final long serialVersionUID = -9143130340454789770L;
  private String mdr_name;
  /**
   * Set on its own through setlistcount and never derived from mdr_list, so a caller that wants
   * the two to agree must set both.
   */
  private int mlist_count;
  private List<DoctorProfile> mdr_list;

  public void setname(String mdr_name)
  {
    this.mdr_name = mdr_name;
  }

  public String getname()
  {
    return this.mdr_name;
  }

  public void setlistcount(int mlist_count)
  {
    this.mlist_count = mlist_count;
  }

  public int getlistcount()
  {
    return this.mlist_count;
  }

  public void setdrList(List<DoctorProfile> mdr_list)
  {
    this.mdr_list = mdr_list;
  }

  public List<DoctorProfile> getdrlist()
  {
    return this.mdr_list;
  }
}
