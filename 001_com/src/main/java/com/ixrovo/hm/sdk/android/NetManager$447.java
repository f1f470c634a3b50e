/*
 * Runnable that fetches health calendar records by passing the captured HealthCalendarQuery and
 * the listener to doGetHealthCalendarRecordsInner.
 */
package com.ixrovo.hm.sdk.android;

import com.ixrovo.hm.sdk.android.entity.HealthCalendarQuery;
import com.ixrovo.hm.sdk.android.listener.OnResponseListener;

class NetManager$447 implements Runnable {

   final NetManager this$0;
   /**
    * Only the reference is kept, so any change made to the query before run executes is seen by
    * the inner call.
    */
   final HealthCalendarQuery val$healthCalendarQuery;
   final OnResponseListener val$lsn;


   NetManager$447(NetManager manager, HealthCalendarQuery query, OnResponseListener listener) {
      this.this$0 = manager;
      this.val$healthCalendarQuery = query;
      this.val$lsn = listener;
   }

   @Override
   public void run() {
      try {
         this.this$0.doGetHealthCalendarRecordsInner(this.val$healthCalendarQuery, this.val$lsn);
      } catch (Exception e) {
         // Any Exception from the inner call goes to handlerRequestException with the listener,
         // and then its stack trace is printed.
         this.this$0.handlerRequestException(e, this.val$lsn);
         e.printStackTrace();
      }

   }
}
