/*
 * Handler on the processing thread that forwards message objects to the EventBus: EventPayload
 * objects under code 102 and PendingRequest objects under code 103. Messages with a null object,
 * another type or another code are dropped, and exceptions from posting are swallowed.
 */
package com.tendcloud.tenddata.sdk;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

final class ProcessingHandler extends Handler
{
  ProcessingHandler(Looper paramLooper)
  {
    super(paramLooper);
  }

  @Override
  public void handleMessage(Message paramMessage)
  {
    // With no object there is nothing to route.
    if (paramMessage.obj == null) {
      return;
    }
    if ((paramMessage.obj instanceof Analytics.EventPayload))
    {
      Analytics.EventPayload localEventPayload = (Analytics.EventPayload)paramMessage.obj;
      ((Analytics.ComponentFactory)null).create(1).begin();
      try
      {
        switch (paramMessage.what)
        {
        case 102: 
          EventBus.getInstance().post(localEventPayload);
          break;
        }
      }
      catch (Throwable localThrowable2)
      {
      }
      ((Analytics.ComponentFactory)null).create(1).end();
      return;
    }
    if ((paramMessage.obj instanceof PendingRequest)) {
      try
      {
        switch (paramMessage.what)
        {
        case 103: 
          EventBus.getInstance().post(paramMessage.obj);
          break;
        }
      }
      catch (Throwable localThrowable1)
      {
      }
    }
  }
}
