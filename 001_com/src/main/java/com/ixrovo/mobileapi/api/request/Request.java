/*
 * Holds an API name and a map of string parameters for one call, and toString prints both. Builder
 * only keeps its own empty HashMap.
 */
package com.ixrovo.mobileapi.api.request;

import java.util.HashMap;
import java.util.Map;

public class Request {
    public String apiName;

    public Map<String, String> params;

    @Override
    public String toString() {
        return "Request{" +
                "apiName='" + apiName + '\'' +
                ", params=" + params +
                '}';
    }

    public static final class Builder {
        private Map<String, String> params = new HashMap<>();


    }
}
