/*
 * Base for the robot message bodies: holds the nodeId, callback and extData they share, reads them
 * in parse and writes them in toJson. Subclasses call super.parse first and then read their own
 * keys from the same JSON string. This base parse returns null, so the subclasses that override it
 * return this themselves.
 */
package com.ixrovo.consult.im.internal.notify.summary.robot.entity;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class ContentBody<T extends ContentBody> implements ProtocolParser<T> {
    public String nodeId;
    public String callback;
    public String extData;

    @Override
    public T parse(final String text) {
        try {
            JSONObject json = new JSONObject(text);
            if (json != null) {
                this.nodeId = json.optString("nodeId");
                this.callback = json.optString("callback");
                this.extData = json.optString("extData");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    public String toJson() {
        JSONObject json = new JSONObject();
        try {
            json.put("nodeId", this.nodeId);
        } catch (JSONException e) {
        }
        try {
            json.put("callback", this.callback);
        } catch (JSONException e) {
        }
        try {
            json.put("extData", this.extData);
        } catch (JSONException e) {
        }
        return json.toString();
    }

}
