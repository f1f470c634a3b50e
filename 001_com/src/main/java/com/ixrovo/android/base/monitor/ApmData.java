package com.ixrovo.android.base.monitor;

import org.json.JSONObject;

/**
 * Payload accepted by ApmAgent.write. toJSONObject and getJSONString are independent, so
 * overriding one does not change the other.
 */
public abstract class ApmData {

    /**
     * This returns the core apm data in JSONOBject.
     * Subclass MUST implement this function.
     * @return actual apm data in JSONObject
     */
    public abstract JSONObject toJSONObject();
    
    /**
     * This returns the core apm data in JSONstring.
     * Subclass MAY override this function.
     * Default impl returns an empty JSON object.
     * @return actual apm data in String.
     */
    public String getJSONString() {
        return "{}";
    }
}
