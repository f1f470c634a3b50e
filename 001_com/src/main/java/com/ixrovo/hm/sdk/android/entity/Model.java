package com.ixrovo.hm.sdk.android.entity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.Serializable;
import java.util.List;

/**
 * Gateway entities of the feedback methods (feedback.*), read from the answer's JSON by their
 * field names.
 */
public class Model {

    /** A feedback scenario: a top-level category (parentId 0) or one of its second-level ones. */
    public static class Api_FEEDBACK_CategoryVO implements Serializable {
        public long id;
        public long parentId;
        public String name;
        /** Top-level categories with the same tag form one group of the list. */
        public int tag;
        /** Set by the list itself for the spacer between two groups; never sent by the server. */
        public boolean isPartition;
    }

    public static class Api_FEEDBACK_CategoryVO_ArrayResp implements Serializable {
        public List<Api_FEEDBACK_CategoryVO> value;
    }

    /** A text resource of the feedback screens, by its code. */
    public static class Api_FEEDBACK_ResourceVO implements Serializable {
        public String code;
        public String content;
    }

    public static class Api_BoolResp implements Serializable {
        public boolean value;
    }

    /** What feedback.submitSuggestion takes, as the JSON text of {@link #serialize()}. */
    public static class Api_FEEDBACK_Suggestion implements Serializable {
        public String phone;
        public long categoryId;
        public String content;
        public List<String> picUrls;
        public String appVersion;
        public String deviceModel;
        public String osVersion;

        public Api_FEEDBACK_Suggestion(String phone, long categoryId, String content, List<String> picUrls,
                                       String appVersion, String deviceModel, String osVersion) {
            this.phone = phone;
            this.categoryId = categoryId;
            this.content = content;
            this.picUrls = picUrls;
            this.appVersion = appVersion;
            this.deviceModel = deviceModel;
            this.osVersion = osVersion;
        }

        public String serialize() {
            JSONObject json = new JSONObject();
            try {
                json.put("phone", phone);
                json.put("categoryId", categoryId);
                json.put("content", content);
                if (picUrls != null) {
                    JSONArray urls = new JSONArray();
                    for (String url : picUrls) {
                        urls.put(url);
                    }
                    json.put("picUrls", urls);
                }
                json.put("appVersion", appVersion);
                json.put("deviceModel", deviceModel);
                json.put("osVersion", osVersion);
            } catch (JSONException e) {
                // put() throws only for non-finite numbers, which these fields cannot hold
            }
            return json.toString();
        }
    }
}
