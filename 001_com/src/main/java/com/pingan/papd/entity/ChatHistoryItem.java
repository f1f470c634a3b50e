/*
 * Bundles a DoctorProfile, a MessageIm and a NewMsgCount into one serializable object, each held
 * privately behind its own getter and setter.
 */
package com.pingan.papd.entity;

import com.ixrovo.hm.sdk.android.entity.DoctorProfile;
import com.pingan.im.core.model.MessageIm;
import com.pingan.im.core.model.NewMsgCount;

import java.io.Serializable;

public class ChatHistoryItem implements Serializable
{
  private static final long serialVersionUID = -2759275535460805447L;
  /**
   * All three fields start null and change only through their setters, with no check that they
   * belong together.
   */
  private DoctorProfile mDoctorProfile;
  private MessageIm mMessageIm;
  private NewMsgCount mNewMsgCount;

  public DoctorProfile getmDoctorProfile()
  {
    return this.mDoctorProfile;
  }

  public void setmDoctorProfile(DoctorProfile mDoctorProfile)
  {
    this.mDoctorProfile = mDoctorProfile;
  }

  public MessageIm getmMessageIm()
  {
    return this.mMessageIm;
  }

  public void setmMessageIm(MessageIm mMessageIm)
  {
    this.mMessageIm = mMessageIm;
  }

  public NewMsgCount getmNewMsgCount()
  {
    return this.mNewMsgCount;
  }

  public void setmNewMsgCount(NewMsgCount mNewMsgCount)
  {
    this.mNewMsgCount = mNewMsgCount;
  }
}
