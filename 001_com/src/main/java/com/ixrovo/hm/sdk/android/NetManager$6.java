/*
 * Renews the user token in the background and keeps its stored copies in step. On success the new
 * token, expiry and user id go to shared preferences, the NetManager fields and mApiContext; a web
 * token is then fetched and stored with the same expiry. The listener hears back only through
 * Runnables posted to mHandler: a success, or a 4099 failure when renewal is refused. A thrown
 * exception is passed to handlerRequestException instead.
 */
package com.ixrovo.hm.sdk.android;

import com.ixrovo.hm.sdk.android.listener.OnRefreshUserTokenListener;
import com.ixrovo.hm.sdk.android.logger.Log;
import com.ixrovo.hm.sdk.android.util.SharedPreferenceUtil;
import com.ixrovo.usercenter.sdk.android.util.UserInfoUtil;
import com.pingan.api.core.ApiRequest;
import com.pingan.api.model.request.RenewTokenRequest;
import com.pingan.api.model.request.WbTokenRequest;
import com.pingan.api.model.response.RenewTokenResponse;
import com.pingan.api.model.response.WbTokenResponse;

class NetManager$6
  implements Runnable
{
  final NetManager this$0;
  final OnRefreshUserTokenListener val$lsn;

  NetManager$6(NetManager paramNetManager, OnRefreshUserTokenListener paramOnRefreshUserTokenListener)
  {
    this.this$0 = paramNetManager;
    this.val$lsn = paramOnRefreshUserTokenListener;
  }

  public void run()
  {
    try
    {
      RenewTokenRequest localRenewTokenRequest = new RenewTokenRequest();
      // After this call the request object carries the outcome, and its return code is read next.
      ContextHelper.sendRequest(this.this$0.mContext, this.this$0.mApiContext, localRenewTokenRequest);
      if (localRenewTokenRequest.getReturnCode() == 0)
      {
        RenewTokenResponse localRenewTokenResponse = localRenewTokenRequest.getResponse();
        SharedPreferenceUtil.setUserTokenAndExpireTime(this.this$0.mContext, localRenewTokenResponse.userToken, localRenewTokenResponse.expireTime);
        SharedPreferenceUtil.setUid(this.this$0.mContext, localRenewTokenResponse.userId);
        Log.log2File("NetManger", "mira -- User_RenewUserToken OK: expire:" + localRenewTokenResponse.expireTime);
        this.this$0.userId = localRenewTokenResponse.userId;
        this.this$0.userToken = localRenewTokenResponse.userToken;
        // mApiContext is updated before the web token request, so that request goes out with the
        // renewed token and user id.
        this.this$0.mApiContext.setUserToken(localRenewTokenResponse.userToken);
        this.this$0.mApiContext.setUserId(localRenewTokenResponse.userId);
        WbTokenRequest localWbTokenRequest = new WbTokenRequest();
        ContextHelper.sendRequest(this.this$0.mContext, this.this$0.mApiContext, new ApiRequest[] { localWbTokenRequest });
        // A failed web token fetch is skipped and not reported; the renewal is still reported as a
        // success below.
        if (localWbTokenRequest.getReturnCode() == 0)
        {
          UserInfoUtil.setWbTokenAndExpireTime(this.this$0.mContext, localWbTokenRequest.getResponse().webToken, localRenewTokenResponse.expireTime);
          Log.log2File("NetManger", "mira -- User_RenewUserToken OK: wbtk updated");
        }
        this.this$0.mHandler.post(new NetManager$6$1(this));
        return;
      }
      this.this$0.mHandler.post(new NetManager$6$2(this, localRenewTokenRequest));
      return;
    }
    catch (Exception localException)
    {
      this.this$0.handlerRequestException(localException, this.val$lsn);
      localException.printStackTrace();
    }
  }
}
