/*
 * Wraps one robot protocol message. The ProtocolType given at construction picks, through
 * ContentBodyFactory, which ContentBody subclass parse creates. The same JSON string then feeds
 * both the wrapper's nodeId, callback and extData and the body's own parse. Construct with a type
 * before calling parse, since the factory switches on it. copyOf keeps the wrapper fields but
 * swaps in another body, and toJson writes the wrapper fields plus the body.
 */
package com.ixrovo.consult.im.internal.notify.summary.robot.entity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Content implements ProtocolParser<Content> {

    public ProtocolType mProtocolType;

    public ContentBody mContentBody;
    public String nodeId;
    public String callback;
    public String extData;

    public Content(final ProtocolType protocolType) {
        this.mProtocolType = protocolType;
    }

    private Content() {
    }

    /**
     * The cast is unchecked, so a wrong T is not caught here. It surfaces as a ClassCastException
     * where the caller uses the result.
     */
    public <T extends ContentBody> T getContentBody() {
        try {
            return (T) this.mContentBody;
        } catch (Exception e) {
            return null;
        }
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    @Override
    public Content parse(final String json) {
        // A type the factory does not handle yields a null body. Nothing is parsed then, and the
        // wrapper fields stay unset.
        mContentBody = mContentBody = ContentBodyFactory.create().of(mProtocolType);
        if (mContentBody != null) {
            try {
                JSONObject obj = new JSONObject(json);
                if (obj != null) {
                    this.nodeId = obj.optString("nodeId");
                    this.callback = obj.optString("callback");
                    this.extData = obj.optString("extData");
                }
            } catch (JSONException e) {
            }
            mContentBody.parse(json);
        }
        return this;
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
        if (mContentBody != null) {
            try {
                // The body's callback is replaced by the wrapper's only when both are non-null.
                if (mContentBody.callback != null && this.callback != null) {
                    mContentBody.callback = this.callback;
                }
                json.put("options", new JSONArray(mContentBody.toJson()));
            } catch (JSONException e) {
            }
        }
        return json.toString();
    }

    public <T extends ContentBody> Content copyOf(T contentBody) {
        Content result = new Content();
        result.callback = this.callback;
        result.extData = this.extData;
        result.nodeId = this.nodeId;
        result.mContentBody = contentBody;
        return result;
    }

    @Override
    public String toString() {
        return "Content{" +
                "mContentBody=" + mContentBody +
                ", nodeId=" + nodeId +
                ", callBack='" + callback + '\'' +
                ", extData='" + extData + '\'' +
                '}';
    }

}
