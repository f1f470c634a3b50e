/*
 * Runnable that runs a paged query for doctors by tag id. It passes tagId, capSwitchBits,
 * pageIndex, pageSize, options and the listener unchanged to doPageGetDoctorsByTagIdInner, and it
 * routes any Exception to handlerRequestException.
 */
package com.ixrovo.hm.sdk.android;

import com.ixrovo.hm.sdk.android.listener.OnResponseListener;

class NetManager$429 implements Runnable {

   final NetManager this$0;
   final long val$tagId;
   final int val$capSwitchBits;
   final int val$pageIndex;
   final int val$pageSize;
   /**
    * Only the array reference is stored, so if the caller changes the array before run executes,
    * the inner call sees those changes.
    */
   final int[] val$options;
   final OnResponseListener val$lsn;


   NetManager$429(NetManager manager, long tagId, int capSwitchBits, int pageIndex, int pageSize, int[] options, OnResponseListener listener) {
      this.this$0 = manager;
      this.val$tagId = tagId;
      this.val$capSwitchBits = capSwitchBits;
      this.val$pageIndex = pageIndex;
      this.val$pageSize = pageSize;
      this.val$options = options;
      this.val$lsn = listener;
   }

   @Override
   public void run() {
      try {
         this.this$0.doPageGetDoctorsByTagIdInner(this.val$tagId, this.val$capSwitchBits, this.val$pageIndex, this.val$pageSize, this.val$options, this.val$lsn);
      } catch (Exception e) {
         // The handler gets the same listener that the inner call would have notified, so failures
         // reach the caller through one path.
         this.this$0.handlerRequestException(e, this.val$lsn);
         e.printStackTrace();
      }

   }
}
