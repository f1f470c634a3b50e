/*
 * Parses the text reply of an address lookup and reports it to an OnReverseGeoToLocationListener.
 * onComplete unwraps the JSON from inside its parentheses and copies each addressComponent field
 * that is present into the manager's city, district, province, street and street_number. It then
 * posts one of the NetManager$4$N runnables to mHandler to notify the listener. onError and
 * onIOException post their failure runnables to mHandler in the same way.
 */
package com.ixrovo.hm.sdk.android;

import android.text.TextUtils;

import com.ixrovo.hm.sdk.android.listener.OnReverseGeoToLocationListener;
import com.ixrovo.hm.sdk.android.net.RequestListener;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

class NetManager$4
  implements RequestListener
{
  final NetManager this$0;
  final OnReverseGeoToLocationListener listener;

  NetManager$4(NetManager manager, OnReverseGeoToLocationListener listener)
  {
    this.this$0 = manager;
    this.listener = listener;
  }

  public void onComplete(String paramString, int paramInt)
  {
    if (TextUtils.isEmpty(paramString))
    {
      this.this$0.mHandler.post(new NetManager$4$3(this));
    }
    else
    {
      // Strip the callback wrapper around the JSON body
      String str = paramString.substring(1 + paramString.indexOf("("), -1 + paramString.length());
      try
      {
        // For a reply f({"a":1}), "(" sits at index 1 and the length is 10, so the substring runs
        // from 2 to 9 and yields {"a":1}; with no "(" at all, indexOf gives -1 and only the last
        // character is dropped.
        JSONObject localJson = new JSONObject(str);
        // isNull is true both for a missing "result" key and for an explicit JSON null, and either
        // case ends in failure.
        if (localJson.isNull("result"))
        {
          this.this$0.mHandler.post(new NetManager$4$6(this));
        }
        else
        {
          JSONObject localResult = localJson.getJSONObject("result");
          if (localResult.has("addressComponent"))
          {
            JSONObject localAddressComponent = localResult.getJSONObject("addressComponent");
            // Each field is written only when isNull() is false for it, so a skipped field keeps its
            // previous value on the manager.
            if (!localAddressComponent.isNull("city"))
              this.this$0.city = localAddressComponent.getString("city");
            if (!localAddressComponent.isNull("district"))
              this.this$0.district = localAddressComponent.getString("district");
            if (!localAddressComponent.isNull("province"))
              this.this$0.province = localAddressComponent.getString("province");
            if (!localAddressComponent.isNull("street"))
              this.this$0.street = localAddressComponent.getString("street");
            if (!localAddressComponent.isNull("street_number"))
              this.this$0.street_number = localAddressComponent.getString("street_number");
            // The success runnable reads the fields only when it runs, so it sees the values just
            // written here.
            this.this$0.mHandler.post(new NetManager$4$4(this));
          }
          else
          {
            this.this$0.mHandler.post(new NetManager$4$5(this));
          }
        }
      }
      catch (JSONException localException)
      {
        // Any JSONException in the block lands here, including getJSONObject on a value that is
        // not an object; fields already copied above are not rolled back.
        this.this$0.mHandler.post(new NetManager$4$7(this, localException));
        localException.printStackTrace();
      }
    }
  }

  public void onError(NetManagerException paramNetManagerException)
  {
    this.this$0.mHandler.post(new NetManager$4$2(this, paramNetManagerException));
  }

  public void onIOException(IOException paramIOException)
  {
    this.this$0.mHandler.post(new NetManager$4$1(this, paramIOException));
  }
}
