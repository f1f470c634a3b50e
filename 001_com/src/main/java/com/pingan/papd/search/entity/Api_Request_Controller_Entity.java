package com.pingan.papd.search.entity;

import org.json.JSONObject;

import java.io.Serializable;

/**
 * Tags one gateway request of a search page (method, page, time), so that a reply that comes back
 * for an older request or another page can be told apart and dropped.
 */
public class Api_Request_Controller_Entity implements Serializable {
    public long apiRequestTime;
    public String apiMethodName;
    public String pageLable;

    /**
     * Whether the reply resultData (the JSONObject that SearchController hands on, with the request's
     * entity under "api_request_controller") is not the reply to the request current: then the
     * caller drops it.
     */
    public boolean isInteruptApiResponceResult(Object resultData, Api_Request_Controller_Entity current) {
        if (!(resultData instanceof JSONObject) || current == null) {
            return true;
        }
        Object tag = ((JSONObject) resultData).opt("api_request_controller");
        if (!(tag instanceof Api_Request_Controller_Entity)) {
            return true;
        }
        Api_Request_Controller_Entity reply = (Api_Request_Controller_Entity) tag;
        return reply.apiRequestTime != current.apiRequestTime
                || !same(reply.apiMethodName, current.apiMethodName)
                || !same(reply.pageLable, current.pageLable);
    }

    private static boolean same(String a, String b) {
        return a == null ? b == null : a.equals(b);
    }
}
