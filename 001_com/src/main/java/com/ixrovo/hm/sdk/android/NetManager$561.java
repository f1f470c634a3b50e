/*
 * Requests recommended info through doSnsGetRecommendInfoInner, passing the doctor, expert and
 * topic counts along with the listener. If it throws, the exception and listener go to
 * handlerRequestException and the stack trace is printed.
 */
package com.ixrovo.hm.sdk.android;

import com.ixrovo.hm.sdk.android.listener.OnResponseListener;

class NetManager$561
  implements Runnable
{
  final NetManager manager;
  final int doctorNum;
  final int expertNum;
  final int topicNum;
  final OnResponseListener lsn;

  NetManager$561(NetManager manager, int doctorNum, int expertNum, int topicNum, OnResponseListener listener)
  {
    this.manager = manager;
    this.doctorNum = doctorNum;
    this.expertNum = expertNum;
    this.topicNum = topicNum;
    this.lsn = listener;
  }

  public void run()
  {
    try
    {
      this.manager.doSnsGetRecommendInfoInner(this.doctorNum, this.expertNum, this.topicNum, this.lsn);
      return;
    }
    catch (Exception e)
    {
      this.manager.handlerRequestException(e, this.lsn);
      e.printStackTrace();
    }
  }
}
