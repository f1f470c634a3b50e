/*
 * Bundles a GroupDO, a MessageDd and a NewMsgCount into one serializable object, each reachable
 * only through its own getter and setter.
 */
package com.pingan.papd.entity;

import com.ixrovo.hm.sdk.android.entity.GroupDO;
import com.pingan.im.core.model.MessageDd;
import com.pingan.im.core.model.NewMsgCount;

import java.io.Serializable;

public class GroupChatItem implements Serializable
{
  private static final long serialVersionUID = -2199703233630621498L;
  /**
   * None of the three references is set on construction, so each getter returns null until its
   * setter has been called.
   */
  private GroupDO mGroupDO;
  private MessageDd mMessageDd;
  private NewMsgCount mNewMsgCount;

  public GroupDO getmGroupDO()
  {
    return this.mGroupDO;
  }

  public void setmGroupDO(GroupDO mGroupDO)
  {
    this.mGroupDO = mGroupDO;
  }

  public MessageDd getmMessageDd()
  {
    return this.mMessageDd;
  }

  public void setmMessageDd(MessageDd mMessageDd)
  {
    this.mMessageDd = mMessageDd;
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
