package com.pingan.papd.ui.activities.main.medical.repository;

import android.util.Log;

import com.ixrovo.bricksandroid.basicsupport.MobileApi.ASyncApiRequest;
import com.ixrovo.bricksandroid.basicsupport.MobileApi.JkCallback;
import com.ixrovo.bricksandroid.basicsupport.MobileApi.JkRequest;
import com.ixrovo.bricksandroid.basicsupport.MobileApi.JkResponse;
import com.ixrovo.hm.sdk.android.entity.EnterpriseDetails;
import com.ixrovo.hm.sdk.android.entity.EnterpriseDetailsArrayResp;
import com.pingan.papd.ui.activities.main.medical.manager.EnterpriseCacheManager;
import com.pingan.papd.ui.activities.main.medical.manager.PersonalSwitchManager;

import org.json.JSONObject;

/**
 * Fetches the user's enterprise details from the gateway, stores the first of them in
 * EnterpriseCacheManager (none: the cache is cleared) and hands them to the params' callback.
 */
public class EnterpriseSyncTask {

    private static final String TAG = "EnterpriseSyncTask";
    static final String API_NAME = "firmiana.getEnterpriseDetails";

    public void execute(QueryParams params) {
        execute(params, false);
    }

    /** notifyAlways: call back even when the request fails (with null details) */
    public void execute(final QueryParams params, final boolean notifyAlways) {
        if (params == null || params.context == null) {
            return;
        }
        JkRequest request = new JkRequest.Builder().setApiName(API_NAME).build();
        ASyncApiRequest.sendRequest(request, new JkCallback() {
            @Override
            public void onComplete(int errorCode, Object resultObject) {
                if (errorCode != 0 || !(resultObject instanceof JSONObject)) {
                    Log.w(TAG, "enterprise details not loaded: " + errorCode);
                    if (notifyAlways) {
                        deliver(params, null);
                    }
                    return;
                }
                EnterpriseDetails details = null;
                try {
                    EnterpriseDetailsArrayResp resp = EnterpriseDetailsArrayResp.deserialize(resultObject.toString());
                    if (resp != null && resp.value != null && !resp.value.isEmpty()) {
                        details = resp.value.get(0);
                    }
                } catch (Exception e) {
                    Log.w(TAG, "bad enterprise details: " + e.getMessage());
                }
                EnterpriseCacheManager.getInstance().saveEnterpriseDetails(params.context, details);
                PersonalSwitchManager.getInstance().reset();
                deliver(params, details);
            }

            @Override
            public boolean onRawResponse(JkResponse response) {
                return false;
            }
        });
    }

    private static void deliver(QueryParams params, EnterpriseDetails details) {
        if (params.callback == null) {
            return;
        }
        try {
            params.callback.accept(details);
        } catch (Exception e) {
            Log.w(TAG, "callback failed: " + e.getMessage());
        }
    }
}
