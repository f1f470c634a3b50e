/*
 * Holds one exposure record and turns it into the JSON object that ExposureEventUploader batches
 * for upload.
 */
package com.ixrovo.eventanalysis.manualevent;

import org.json.JSONException;
import org.json.JSONObject;

public class ExposureEventInfo {

    public long logTime;
    public String pageId;
    public String spmEvent;
    public String event;
    public JSONObject eventDesc;
    /**
     * Returns null on JSONException, and toJsonArray skips such entries. A null field is left out,
     * because JSONObject.put with a null value removes the key; eventDesc is written under both
     * event_desc and spm_cnt.
     */
    public JSONObject toJson() {
        try {
            JSONObject registerObj = new JSONObject();
            registerObj.put("log_time", logTime);
            registerObj.put("page_id", pageId);
            registerObj.put("event", event);
            registerObj.put("event_desc", eventDesc);
            registerObj.put("spm_event", spmEvent);
            registerObj.put("spm_cnt", eventDesc);
            return registerObj;
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }
}
