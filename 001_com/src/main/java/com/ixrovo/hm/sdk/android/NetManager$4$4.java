/*
 * Reports success to NetManager$4's listener, passing the manager's city, district, province,
 * street and street_number fields as they stand when this runs, with code -1.
 */
package com.ixrovo.hm.sdk.android;

class NetManager$4$4
  implements Runnable
{
  final NetManager$4 this$1;

  NetManager$4$4(NetManager$4 outer)
  {
    this.this$1 = outer;
  }

  public void run()
  {
    if (this.this$1.listener != null)
      this.this$1.listener.onComplete(true, this.this$1.this$0.city, this.this$1.this$0.district, this.this$1.this$0.province, this.this$1.this$0.street, this.this$1.this$0.street_number, -1, null);
  }
}
