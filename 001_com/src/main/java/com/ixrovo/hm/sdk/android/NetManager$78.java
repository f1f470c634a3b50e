/*
 * Completes a related-question search request by deserializing its response into a PostsList for
 * an OnSearchRelatedQuestionListener. A null response is reported as success with a null list, and
 * a JSONException is reported as failure code 4097, not the 4108 used by the other handlers here,
 * with the exception's message.
 */
package com.ixrovo.hm.sdk.android;

import com.ixrovo.hm.sdk.android.entity.PostsList;
import com.ixrovo.hm.sdk.android.listener.OnSearchRelatedQuestionListener;
import com.pingan.e.a.a.an;
import com.pingan.e.a.b.am;

import org.json.JSONException;

class NetManager$78
  implements Runnable
{
  final NetManager manager;
  final an request;
  final OnSearchRelatedQuestionListener listener;

  NetManager$78(NetManager manager, an request, OnSearchRelatedQuestionListener listener)
  {
    this.manager = manager;
    this.request = request;
    this.listener = listener;
  }

  public void run()
  {
    PostsList result;
    if (this.request.getResponse() != null)
    {
      try
      {
        result = PostsList.deserialize(this.request.getResponse().a());
      }
      catch (org.json.JSONException exception)
      {
        if (this.listener != null)
          this.listener.onComplete(false, null, 4097, exception.getMessage());
        exception.printStackTrace();
        result = null;
        // Stops before the success call below.
        return;
      }
    }
    else
      result = null;
    if (this.listener != null)
      this.listener.onComplete(true, result, 0, null);
  }
}
