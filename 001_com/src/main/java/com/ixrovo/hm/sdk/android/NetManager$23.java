/*
 * Runs the user profile update on the owning NetManager, passing the head-icon flag, the
 * UserProfile and the listener to doPutUserProfileInner. Any exception it throws is handed, with
 * the same listener, to handlerRequestException, and then its stack trace is printed.
 */
package com.ixrovo.hm.sdk.android;

import com.ixrovo.hm.sdk.android.entity.UserProfile;
import com.ixrovo.hm.sdk.android.listener.OnPutUserProfileListener;

class NetManager$23
  implements Runnable
{
  final NetManager this$0;
  final boolean isNeedChangeHeadIcon;
  final UserProfile userProfile;
  final OnPutUserProfileListener listener;

  NetManager$23(NetManager paramNetManager, boolean paramBoolean, UserProfile paramUserProfile, OnPutUserProfileListener paramOnPutUserProfileListener)
  {
    this.this$0 = paramNetManager;
    this.isNeedChangeHeadIcon = paramBoolean;
    this.userProfile = paramUserProfile;
    this.listener = paramOnPutUserProfileListener;
  }

  public void run()
  {
    try
    {
      this.this$0.doPutUserProfileInner(this.isNeedChangeHeadIcon, this.userProfile, this.listener);
      return;
    }
    catch (Exception localException)
    {
      this.this$0.handlerRequestException(localException, this.listener);
      localException.printStackTrace();
    }
  }
}
