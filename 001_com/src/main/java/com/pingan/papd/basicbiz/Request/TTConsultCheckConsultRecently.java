/*
 * Sends a gateway request for the method GateWayMethod.CONSULT_CHECK_CONSULT_RECENTLY and passes
 * the result on to a typed callback supplied by the caller. checkConsultRecently creates a new
 * operator for each call, stores the listener in it and sends it asynchronously. The request layer
 * then calls the operator's onRawResponse and onComplete. onComplete uses handleResponse to turn
 * the JSON into Api_Consult_checkConsultRecently.
 */
package com.pingan.papd.basicbiz.Request;

import com.ixrovo.bricksandroid.basicsupport.Config.GateWayMethod;
import com.ixrovo.bricksandroid.basicsupport.MobileApi.ASyncApiRequest;
import com.ixrovo.bricksandroid.basicsupport.MobileApi.JkCallback;
import com.ixrovo.bricksandroid.basicsupport.MobileApi.JkRequest;
import com.ixrovo.bricksandroid.basicsupport.MobileApi.JkResponse;
import com.ixrovo.support.util.GsonUtil;
import com.pingan.papd.basicbiz.BizModel.Api_Consult_checkConsultRecently;

import org.json.JSONObject;

/**
 * 检查患者最近是否在线问诊的服务名
 *
 */
public class TTConsultCheckConsultRecently implements JkCallback {
    private JkCallback<Api_Consult_checkConsultRecently> callback;

    @Override
    public void onComplete(int err, Object object) {
        // The cast expects a JSONObject or null; any other object type throws ClassCastException
        // here.
        handleResponse(err, (JSONObject)object);
	}
	
	private TTConsultCheckConsultRecently() {
	}
	
    public static void checkConsultRecently(JkCallback<Api_Consult_checkConsultRecently> listener) {
        JkRequest request = new JkRequest.Builder().setMethodName(GateWayMethod.CONSULT_CHECK_CONSULT_RECENTLY).build();

        TTConsultCheckConsultRecently operator = new TTConsultCheckConsultRecently();
        operator.callback = listener;
        ASyncApiRequest.send(request, operator);
	}

	@Override
	public boolean onRawResponse(JkResponse response) {
		// With no listener, the raw response is reported as handled (true), so nothing else reacts
		// to it.
		if(callback == null)
			return true;

		return callback.onRawResponse(response)? true : false;

    }

    /**
     * 处理数据
     */
    public void handleResponse(int code, JSONObject response) {
		if(callback == null)
			return;
		
		// The listener gets the parsed object only when the code is 0, the response is non-null
		// and parsing returns non-null. A nonzero code, a null body or a failed parse all give
		// onComplete(code, null).
		if (code == 0 && response != null) {
			Api_Consult_checkConsultRecently json = GsonUtil.fromJsonObject(response, Api_Consult_checkConsultRecently.class);
			if(json == null) {
				callback.onComplete(code, null);
				return;
			}

			callback.onComplete(code, json);
			
		} else {
			callback.onComplete(code, null);
		}
	}

}
