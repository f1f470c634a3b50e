/*
 * Runs a combined search by passing the stored key, longitude, latitude, raw searchDBs list,
 * isShowTestAccount int and listener to the manager's inner method when run.
 */
package com.ixrovo.hm.sdk.android;

import com.ixrovo.hm.sdk.android.listener.OnResponseListener;

import java.util.List;

class NetManager$642
  implements Runnable
{
  final NetManager this$0;
  final String key;
  final double lng;
  final double lat;
  final List searchDBs;
  final int isShowTestAccount;
  final OnResponseListener lsn;

  NetManager$642(NetManager manager, String key, double lng, double lat, List searchDBs, int isShowTestAccount, OnResponseListener listener)
  {
    this.this$0 = manager;
    this.key = key;
    this.lng = lng;
    this.lat = lat;
    this.searchDBs = searchDBs;
    this.isShowTestAccount = isShowTestAccount;
    this.lsn = listener;
  }

  @Override
  public void run()
  {
    try
    {
      // Longitude comes before latitude, as in the constructor; both are double, so swapping them
      // compiles and silently gives wrong coordinates.
      this.this$0.doCompSearchInner(this.key, this.lng, this.lat, this.searchDBs, this.isShowTestAccount, this.lsn);
      return;
    }
    catch (Exception e)
    {
      // Any Exception from the search goes to the manager's handler along with the listener, so
      // none escapes run().
      this.this$0.handlerRequestException(e, this.lsn);
      e.printStackTrace();
    }
  }
}
