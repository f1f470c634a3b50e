/*
 * Parses a health-tip response into a health tip and reports it to the listener. If parsing
 * throws, it reports code 4097 with the parse error's message instead.
 */
package com.ixrovo.hm.sdk.android;

import com.ixrovo.hm.sdk.android.entity.HealthTip;
import com.ixrovo.hm.sdk.android.listener.OnGetHealthTipDetailListener;
import com.pingan.protocol.api.request.GetHealthTipDetailRequest;
import com.pingan.protocol.api.response.HealthTipResponse;

import org.json.JSONException;

class NetManager$195 implements Runnable {
	final NetManager this$0;
	final GetHealthTipDetailRequest req;
	final OnGetHealthTipDetailListener lsn;

	NetManager$195(NetManager manager, GetHealthTipDetailRequest request, OnGetHealthTipDetailListener listener) {
		this$0 = manager;
        req = request;
        lsn = listener;
    }

	@Override
	public void run() {
        HealthTip healthTip = null;
        if (req.getResponse() != null) {
            try {
                // The response is cast to the health-tip response type before its data is read. A
                // missing response skips this step, and success is reported with a null tip.
                healthTip = HealthTip.deserialize(((HealthTipResponse)req.getResponse()).getData());
            } catch (JSONException ex) {
            	if (lsn != null)
                lsn.onComplete(false, null, 4097, ex.getMessage());
                ex.printStackTrace();
                // The return keeps success from also being reported after a failure.
                return;
            }
        }
        if (lsn != null)
        lsn.onComplete((true), healthTip, 0, null);
    }
}
