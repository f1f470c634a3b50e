/*
 * Requests hot and recommended content in a single call. Five page sizes, for hot topics, special
 * recommendations, hot doctors, active experts and recommended experts, are passed together with
 * the listener to the manager's inner method. Any thrown Exception goes to the manager's handler.
 */
package com.ixrovo.hm.sdk.android;

import com.ixrovo.hm.sdk.android.listener.OnResponseListener;

class NetManager$633
  implements Runnable
{
  final NetManager this$0;
  final int hotTopicPageSize;
  final int specialRecommendPageSize;
  final int hotDoctorPageSize;
  final int activeExpertPageSize;
  final int recommendExpertPageSize;
  final OnResponseListener lsn;

  NetManager$633(NetManager manager, int hotTopicPageSize, int specialRecommendPageSize, int hotDoctorPageSize, int activeExpertPageSize, int recommendExpertPageSize, OnResponseListener listener)
  {
    this.this$0 = manager;
    this.hotTopicPageSize = hotTopicPageSize;
    this.specialRecommendPageSize = specialRecommendPageSize;
    this.hotDoctorPageSize = hotDoctorPageSize;
    this.activeExpertPageSize = activeExpertPageSize;
    this.recommendExpertPageSize = recommendExpertPageSize;
    this.lsn = listener;
  }

  @Override
  public void run()
  {
    try
    {
      // The five sizes keep the constructor's order; all are int, so swapping two at a call site
      // compiles and silently applies a size to the wrong list.
      this.this$0.doGetHotAndRecommendInfoInner(this.hotTopicPageSize, this.specialRecommendPageSize, this.hotDoctorPageSize, this.activeExpertPageSize, this.recommendExpertPageSize, this.lsn);
      return;
    }
    catch (Exception e)
    {
      this.this$0.handlerRequestException(e, this.lsn);
      e.printStackTrace();
    }
  }
}
