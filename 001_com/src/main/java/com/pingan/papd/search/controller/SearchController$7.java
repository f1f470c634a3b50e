/*
 * Callback for a composite-search request: onComplete casts the reply to
 * Api_SKYDIVE_CompSearchV2Result and handleResponse routes it. A zero error code with a non-null
 * result goes through SearchController.deliverCompSearchResult, which posts it as message
 * 159518720. Anything else posts 159518720 with a null payload, so the page sees the same id
 * either way.
 */
package com.pingan.papd.search.controller;

import com.ixrovo.bricksandroid.basicsupport.MobileApi.JkCallback;
import com.ixrovo.bricksandroid.basicsupport.MobileApi.JkResponse;
import com.pingan.papd.search.entity.Api_SKYDIVE_CompSearchV2Result;

class SearchController$7 implements JkCallback {
    SearchController controller;
    SearchController$7(SearchController controller) {
        this.controller = controller;
    }


    @Override
    public void onComplete(int errcode, Object obj) {
        final Api_SKYDIVE_CompSearchV2Result object = (Api_SKYDIVE_CompSearchV2Result) obj;
        handleResponse(errcode, object);
    }

    public void handleResponse(int errcode, Api_SKYDIVE_CompSearchV2Result result) {
        if (errcode == 0 && result != null) {
            SearchController.deliverCompSearchResult(controller, result);
        } else {
            controller.sendMessage(159518720, 0, 0, null);
        }
    }

    @Override
    public boolean onRawResponse(JkResponse response) {
        return false;
    }


}
