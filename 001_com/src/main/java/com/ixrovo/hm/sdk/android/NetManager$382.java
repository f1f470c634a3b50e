/*
 * Delivers the result of a department-doctors request to an OnResponseListener. The request's
 * response data is turned into a DMDepartmentDoctorsList and reported as success with code 0. If
 * that parsing throws JSONException, failure is reported with code 4097 and the exception's
 * message.
 */
package com.ixrovo.hm.sdk.android;

import com.ixrovo.hm.sdk.android.entity.DMDepartmentDoctorsList;
import com.ixrovo.hm.sdk.android.listener.OnResponseListener;
import com.pingan.api.client.request.DepartmentDoctorsRequest;
import com.pingan.api.client.response.DepartmentDoctorsResponse;

import org.json.JSONException;

class NetManager$382
  implements Runnable
{
  final NetManager this$0;
  final DepartmentDoctorsRequest req;
  final OnResponseListener listener;

  NetManager$382(NetManager manager, DepartmentDoctorsRequest request, OnResponseListener listener)
  {
    this.this$0 = manager;
    this.req = request;
    this.listener = listener;
  }

  public void run()
  {
    DMDepartmentDoctorsList localDMDepartmentDoctorsList;
    // A missing response is not treated as failure: the listener still gets success, with a null
    // list.
    if (this.req.getResponse() != null)
    {
      try
      {
        localDMDepartmentDoctorsList = DMDepartmentDoctorsList.deserialize(this.req.getResponse().getData());
      }
      catch (org.json.JSONException localException)
      {
        if (this.listener != null)
          this.listener.onComplete(false, null, 4097, localException.getMessage());
        localException.printStackTrace();
        localDMDepartmentDoctorsList = null;
        // Returning here stops the success call below from also firing after the failure has been
        // reported.
        return;
      }
    }
    else
      localDMDepartmentDoctorsList = null;
    if (this.listener != null)
      this.listener.onComplete(true, localDMDepartmentDoctorsList, 0, null);
  }
}
