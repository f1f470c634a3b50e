/*
 * Callback for a think-word request: onComplete casts the reply to Api_SKYDIVE_ThinkWordResult and
 * handleResponse routes it. A zero error code with a non-null result goes through
 * SearchController.deliverThinkWordResult, which posts it as message 159518723. Anything else
 * posts 159518723 with a null payload, so the page sees the same id on success and failure.
 */
package com.pingan.papd.search.controller;

import com.ixrovo.bricksandroid.basicsupport.MobileApi.JkCallback;
import com.ixrovo.bricksandroid.basicsupport.MobileApi.JkResponse;
import com.pingan.papd.search.entity.Api_SKYDIVE_ThinkWordResult;

class SearchController$9 implements JkCallback {
    SearchController controller;

    SearchController$9(SearchController controller) {
        this.controller = controller;
    }

    @Override
    public void onComplete(int errcode, Object obj) {
        final Api_SKYDIVE_ThinkWordResult object = (Api_SKYDIVE_ThinkWordResult) obj;
        handleResponse(errcode, object);
    }

    public void handleResponse(int errcode, Api_SKYDIVE_ThinkWordResult result) {
        if (errcode == 0 && result != null) {
            SearchController.deliverThinkWordResult(controller, result);
        } else {
            controller.sendMessage(159518723, 0, 0, null);
        }
    }

    @Override
    public boolean onRawResponse(JkResponse response) {
        return false;
    }


}
