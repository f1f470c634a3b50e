/*
 * An Action is an integer type plus optional params and tag, built through Builder and read by
 * dispatch handlers. With no putParam call, getParams returns null; after any call it returns a
 * map, empty if every key was blank or every value null. The Action takes the builder's map
 * itself, so a later putParam on the same builder changes an Action already built.
 */
package com.pingan.papd.mpd.action;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

public class Action {
    private int type;
    private Map<String, Object> params;
    private String tag;

    private Action(Builder builder) {
        type = builder.type;
        params = builder.params;
        tag = builder.tag;
    }

    public int getType() {
        return type;
    }

    public Map<String, Object> getParams() {
        return params;
    }

    public static class Builder {
        private int type;
        private Map<String, Object> params;
        private String tag;

        public Builder setType(int type) {
            this.type = type;
            return this;
        }

        public Builder putParam(String key, Object value) {
            if (params == null) {
                params = new HashMap<>();
            }
            // A blank key or null value is dropped without error, after the map already exists.
            if (TextUtils.isEmpty(key) || value == null) {
                return this;
            }
            params.put(key, value);
            return this;
        }

        public Builder setTag(String tag) {
            this.tag = tag;
            return this;
        }

        public Action build() {
            return new Action(this);
        }
    }
}
