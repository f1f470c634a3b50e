/*
 * Describes one manually logged event: timestamp, event id, page id, parameter map and an optional
 * spm event id. Instances come from the public constructor or from Builder. Builder starts from
 * the private constructor's defaults (current time and nulls) and changes that single instance in
 * place. isValid decides in ManualEventHelper whether an event is uploaded, and toJson writes the
 * numeric-string keys that ManualEventHelper reads back.
 */
package com.ixrovo.eventanalysis.manualevent;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

public class ManualEventInfo {

    protected long timestamp;
    protected String eventId;
    protected HashMap<String, Object> params;
    protected String pageId;
    /**
     * Set only through setSpmPrefix, so an event made with the public constructor has none until
     * that is called.
     */
    private String spmEvent;

    private ManualEventInfo() {
        timestamp = System.currentTimeMillis();
        eventId = null;
        params = null;
        pageId = null;
    }

    public ManualEventInfo(long timestamp, String eventId, String pageId, HashMap<String, Object> params) {
        this.timestamp = timestamp;
        this.eventId = eventId;
        this.params = params;
        this.pageId = pageId;
    }

    /**
     * Builds prefix, a dot, the current millis and 7 random characters, e.g. "home." followed by
     * the millis digits and a suffix such as "aZ3k9Qx"; a null prefix yields "null." at the start.
     */
    public void setSpmPrefix(String spmPrefix) {
        spmEvent = String.format("%s.%s", spmPrefix, generateId());
    }

    public long getTimestamp() {
        return timestamp;
    }

    public String getEventId() {
        return eventId;
    }

    public HashMap<String, Object> getParams() {
        return params;
    }

    public String getPageId() {
        return pageId;
    }

    public String getSpmEvent() {
        return spmEvent;
    }

    /**
     * Null fields are left out, because put with null removes the key; a null params map therefore
     * leaves out "30". Returns null only if a put throws.
     */
    public JSONObject toJson() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("1", timestamp);
            jsonObject.put("29", eventId);
            jsonObject.put("32", pageId);
            jsonObject.put("30", ManualEventHelper.toJsonObject(params));
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }

        return jsonObject;
    }

    /**
     * Valid when either the event id or the spm event is non-empty; an event with only params is
     * rejected.
     */
    public boolean isValid() {
        return !TextUtils.isEmpty(eventId) || !TextUtils.isEmpty(spmEvent);
    }

    /**
     * Picks 7 characters from a 62-character alphabet with a new Random each call and appends them
     * after the current millis. Two ids made in the same millisecond differ only in that suffix.
     */
    private String generateId() {
        char[] CHARS = "0123456789abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ".toCharArray();
        int LENGTH = 7;
        Random random = new Random();
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < LENGTH; i++) {
            sb.append(CHARS[random.nextInt(CHARS.length)]);
        }
        return String.format("%d%s", System.currentTimeMillis(), sb.toString());
    }

    /**
     * build returns the same instance it has been filling, so setters called after build still
     * change the built event.
     */
    public static class Builder {
        private ManualEventInfo eventInfo;

        public Builder() {
            eventInfo = new ManualEventInfo();
        }

        public ManualEventInfo build() {
            return eventInfo;
        }

        public Builder setEventId(String eventId) {
            eventInfo.eventId = eventId;
            return this;
        }

        public Builder setTimestamp(long timestamp) {
            eventInfo.timestamp = timestamp;
            return this;
        }

        /**
         * Merges into any existing map instead of replacing it; keys already present are
         * overwritten by the new values.
         */
        public Builder setParams(HashMap<String, Object> params) {
            if (eventInfo.params == null) {
                eventInfo.params = new HashMap<>();
            }
            eventInfo.params.putAll(params);
            return this;
        }

        public Builder addParam(String key, Object value) {
            if (eventInfo.params == null) {
                eventInfo.params = new HashMap<>();
            }
            eventInfo.params.put(key, value);
            return this;
        }

        public Builder setSpmPrefix(String spmPrefix) {
            eventInfo.setSpmPrefix(spmPrefix);
            return this;
        }
    }
}
