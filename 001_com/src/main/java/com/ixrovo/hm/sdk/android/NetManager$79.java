/*
 * Reports a failed related-question search when run, giving the OnSearchRelatedQuestionListener,
 * if present, false, a null result, and the request's return code and message.
 */
package com.ixrovo.hm.sdk.android;

import com.ixrovo.hm.sdk.android.listener.OnSearchRelatedQuestionListener;
import com.pingan.e.a.a.an;

class NetManager$79
  implements Runnable
{
  final NetManager manager;
  final OnSearchRelatedQuestionListener listener;
  final an request;

  NetManager$79(NetManager manager, OnSearchRelatedQuestionListener listener, an request)
  {
    this.manager = manager;
    this.listener = listener;
    this.request = request;
  }

  public void run()
  {
    if (this.listener != null)
      this.listener.onComplete(false, null, this.request.getReturnCode(), this.request.getReturnMessage());
  }
}
