/*
 * Bundles a UserProfile, a FriendProfile, a MessageIm and a NewMsgCount into one serializable
 * object, with a getter and setter for each field.
 */
package com.pingan.papd.entity;

import com.ixrovo.hm.sdk.android.entity.UserProfile;
import com.pingan.im.core.model.MessageIm;
import com.pingan.im.core.model.NewMsgCount;
import com.pingan.papd.im.model.FriendProfile;

import java.io.Serializable;

public class PrivateChatItem implements Serializable
{
  private static final long serialVersionUID = 3920508311778495113L;
  /**
   * A UserProfile and a FriendProfile can be held at once. Nothing here requires either one, links
   * them or checks that they describe the same person, and each stays null until it is set.
   */
  private UserProfile mUserProfile;
  private FriendProfile mFriendProfile;
  private MessageIm mMessageIm;
  private NewMsgCount mNewMsgCount;

  public UserProfile getmUserProfile()
  {
    return this.mUserProfile;
  }

  public void setmUserProfile(UserProfile mUserProfile)
  {
    this.mUserProfile = mUserProfile;
  }

  public FriendProfile getmFriendProfile()
  {
    return this.mFriendProfile;
  }

  public void setmFriendProfile(FriendProfile mFriendProfile)
  {
    this.mFriendProfile = mFriendProfile;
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
