/*
 * Serializable holder that pairs an activity status with a check-in gift and has no JSON
 * conversion of its own.
 */
package com.ixrovo.hm.sdk.android.entity;

import java.io.Serializable;

public class CheckinAndActResult
  implements Serializable
{
  private static final long serialVersionUID = -5250754321271472202L;
  public ActivityStatusInfo activityStatusInfo;
  public CheckInGift checkInGift;
}
