/*
 * Runs the manager's batch-follow request with the doctor, expert and topic list strings and the
 * listener. Any exception it throws is handed, with the listener, to handlerRequestException and
 * printed, instead of leaving run().
 */
package com.ixrovo.hm.sdk.android;

import com.ixrovo.hm.sdk.android.listener.OnResponseListener;

class NetManager$564
  implements Runnable
{
  final NetManager manager;
  final String doctorList;
  final String expertList;
  final String topicList;
  final OnResponseListener lsn;

  NetManager$564(NetManager manager, String doctorList, String expertList, String topicList, OnResponseListener listener)
  {
    this.manager = manager;
    this.doctorList = doctorList;
    this.expertList = expertList;
    this.topicList = topicList;
    this.lsn = listener;
  }

  public void run()
  {
    try
    {
      this.manager.doSnsBatchFollowUserInner(this.doctorList, this.expertList, this.topicList, this.lsn);
      return;
    }
    catch (Exception e)
    {
      this.manager.handlerRequestException(e, this.lsn);
      e.printStackTrace();
    }
  }
}
