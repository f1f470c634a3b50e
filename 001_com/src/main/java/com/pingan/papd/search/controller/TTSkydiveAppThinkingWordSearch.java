/*
 * Turns a raw network callback into a typed think-word result. onComplete casts the payload to an
 * org.json JSONObject and passes it to handleResponse, which parses it with GsonUtil into
 * Api_SKYDIVE_ThinkWordResult for resultCallback. Status 0 with a response delivers the parsed
 * object, any other case delivers null, and with no resultCallback nothing is delivered.
 */
package com.pingan.papd.search.controller;

import com.ixrovo.bricksandroid.basicsupport.MobileApi.JkCallback;
import com.ixrovo.bricksandroid.basicsupport.MobileApi.JkResponse;
import com.ixrovo.support.util.GsonUtil;
import com.pingan.papd.search.entity.Api_SKYDIVE_ThinkWordResult;

import org.json.JSONObject;

public class TTSkydiveAppThinkingWordSearch implements JkCallback {
    private JkCallback<Api_SKYDIVE_ThinkWordResult> resultCallback = null;

    @Override
    public void onComplete(int i, Object o) {
        // A payload that is not a JSONObject makes this cast throw ClassCastException.
        org.json.JSONObject jsonObject = (JSONObject) o;
        this.handleResponse(i, jsonObject);
    }

    private TTSkydiveAppThinkingWordSearch() {
        super();
    }

    public void handleResponse(int status, JSONObject response) {
        if (resultCallback == null) return;
        if (status == 0 && response != null) {
            Api_SKYDIVE_ThinkWordResult result = GsonUtil.fromJsonObject(response, Api_SKYDIVE_ThinkWordResult.class);
            this.resultCallback.onComplete(status, result);
        } else {
            this.resultCallback.onComplete(status, null);
        }

    }

    @Override
    public boolean onRawResponse(JkResponse response) {
        // Returns false for every raw response without looking at it.
        return false;
    }
}
