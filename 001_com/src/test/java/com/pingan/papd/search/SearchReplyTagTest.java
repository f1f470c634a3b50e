package com.pingan.papd.search;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.pingan.papd.search.entity.Api_Request_Controller_Entity;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The search pages drop a reply that answers an older request or another page's request: only
 * the reply tagged with the current request is shown.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class SearchReplyTagTest {

    private static Api_Request_Controller_Entity request(long time, String method, String page) {
        Api_Request_Controller_Entity entity = new Api_Request_Controller_Entity();
        entity.apiRequestTime = time;
        entity.apiMethodName = method;
        entity.pageLable = page;
        return entity;
    }

    private static JSONObject reply(Api_Request_Controller_Entity tag) throws Exception {
        JSONObject json = new JSONObject();
        json.put("api_request_controller", tag);
        return json;
    }

    @Test
    public void onlyTheReplyToTheCurrentRequestIsKept() throws Exception {
        Api_Request_Controller_Entity current = request(2000, "wheeljack.hlOASearchV1", "SearchSingleActivity");

        assertFalse(current.isInteruptApiResponceResult(
                reply(request(2000, "wheeljack.hlOASearchV1", "SearchSingleActivity")), current));
        assertTrue(current.isInteruptApiResponceResult(
                reply(request(1000, "wheeljack.hlOASearchV1", "SearchSingleActivity")), current));
        assertTrue(current.isInteruptApiResponceResult(
                reply(request(2000, "wheeljack.hlOASearchV1", "SearchResultHeadlineFragment")), current));
        assertTrue(current.isInteruptApiResponceResult(new JSONObject(), current));
        assertTrue(current.isInteruptApiResponceResult(null, current));
    }
}
