/*
 * Carries an untyped payload object alongside a MessageQueueItem, a MessgaeItemEnum type tag, a
 * long sort_time and an is_top flag, all set through plain setters.
 */
package com.pingan.papd.entity;

import java.io.Serializable;

public class MessageSortItem
  implements Serializable
{
  private static final long serialVersionUID = -4845169178408738745L;
  /**
   * Typed only as Object, and nothing here checks that it matches type, so any cast is left to the
   * reader.
   */
  private Object object;
  private MessageQueueItem mMessageQueueItem;
  private MessgaeItemEnum type;
  private long sort_time;
  private boolean is_top;

  public MessageQueueItem getmMessageQueueItem()
  {
    return this.mMessageQueueItem;
  }

  public void setmMessageQueueItem(MessageQueueItem mMessageQueueItem)
  {
    this.mMessageQueueItem = mMessageQueueItem;
  }

  public MessgaeItemEnum getType()
  {
    return this.type;
  }

  public void setType(MessgaeItemEnum type)
  {
    this.type = type;
  }

  public Object getObject()
  {
    return this.object;
  }

  public void setObject(Object object)
  {
    this.object = object;
  }

  public long getSort_time()
  {
    return this.sort_time;
  }

  public void setSort_time(long sort_time)
  {
    this.sort_time = sort_time;
  }

  public boolean isIs_top()
  {
    return this.is_top;
  }

  public void setIs_top(boolean is_top)
  {
    this.is_top = is_top;
  }
}
