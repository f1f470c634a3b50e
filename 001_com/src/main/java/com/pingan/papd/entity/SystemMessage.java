/*
 * Pairs a MessagePush with an int count in a serializable holder.
 */
package com.pingan.papd.entity;

import com.ixrovo.hm.sdk.android.entity.MessagePush;

import java.io.Serializable;

public class SystemMessage
  implements Serializable
{
  private static final long serialVersionUID = 1319308253351954312L;
  private MessagePush mMessagePush;
  /**
   * Defaults to 0 and changes only through setCount.
   */
  private int count;

  public MessagePush getmMessagePush()
  {
    return this.mMessagePush;
  }

  public void setmMessagePush(MessagePush mMessagePush)
  {
    this.mMessagePush = mMessagePush;
  }

  public int getCount()
  {
    return this.count;
  }

  public void setCount(int count)
  {
    this.count = count;
  }
}
