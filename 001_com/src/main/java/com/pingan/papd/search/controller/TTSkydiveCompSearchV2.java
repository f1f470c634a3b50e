/*
 * Turns a raw network callback into a typed composite search result. onComplete casts the payload
 * to an org.json JSONObject, and handleResponse parses it with GsonUtil into
 * Api_SKYDIVE_CompSearchV2Result for resultCallback. Status 0 with a response delivers the parsed
 * object, and other cases deliver null. With no resultCallback, nothing is delivered and raw
 * responses answer false.
 */
package com.pingan.papd.search.controller;

import com.ixrovo.bricksandroid.basicsupport.MobileApi.JkCallback;
import com.ixrovo.bricksandroid.basicsupport.MobileApi.JkResponse;
import com.ixrovo.support.util.GsonUtil;
import com.pingan.papd.search.entity.Api_SKYDIVE_CompSearchV2Result;

import org.json.JSONObject;

public class TTSkydiveCompSearchV2 implements JkCallback {
    private JkCallback<Api_SKYDIVE_CompSearchV2Result> resultCallback = null;

    @Override
    public void onComplete(int i, Object o) {
        // A payload that is not a JSONObject makes this cast throw ClassCastException.
        org.json.JSONObject jsonObject = (JSONObject) o;
        this.handleResponse(i, jsonObject);
    }

    private TTSkydiveCompSearchV2() {
        super();
    }

    @Override
    public boolean onRawResponse(JkResponse response) {
        // Passes the raw response on to resultCallback and returns its answer.
        return this.resultCallback != null && this.resultCallback.onRawResponse(response);

    }

    public void handleResponse(int status, JSONObject response) {
        if (resultCallback == null) return;

        if (status == 0 && response != null) {
            Api_SKYDIVE_CompSearchV2Result result = GsonUtil.fromJsonObject(response, Api_SKYDIVE_CompSearchV2Result.class);
            this.resultCallback.onComplete(status, result);
        } else {
            this.resultCallback.onComplete(status, null);
        }

    }
}
