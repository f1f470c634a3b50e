/*
 * Runnable that queries group categories by passing the captured GroupCategoryQuery and the
 * listener to doQueryGroupCategoriesInner.
 */
package com.ixrovo.hm.sdk.android;

import com.ixrovo.hm.sdk.android.entity.GroupCategoryQuery;
import com.ixrovo.hm.sdk.android.listener.OnResponseListener;

class NetManager$444 implements Runnable {

   final NetManager this$0;
   /**
    * Only the reference is stored, so the inner call sees the query object as it is when run
    * executes.
    */
   final GroupCategoryQuery val$groupCategoryQuery;
   final OnResponseListener val$lsn;


   NetManager$444(NetManager manager, GroupCategoryQuery query, OnResponseListener listener) {
      this.this$0 = manager;
      this.val$groupCategoryQuery = query;
      this.val$lsn = listener;
   }

   @Override
   public void run() {
      try {
         this.this$0.doQueryGroupCategoriesInner(this.val$groupCategoryQuery, this.val$lsn);
      } catch (Exception e) {
         // Any Exception goes to handlerRequestException with the same listener, and then its
         // stack trace is printed.
         this.this$0.handlerRequestException(e, this.val$lsn);
         e.printStackTrace();
      }

   }
}
