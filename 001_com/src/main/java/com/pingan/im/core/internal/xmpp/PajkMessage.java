/*
 * Plain data holders for a received IM message: an action code plus a PajkData record of ids,
 * text, timestamps, type fields and flags, each with a toString form for logging. FeatureMap is a
 * HashMap with typed getters that return null or zero instead of throwing when a key is missing or
 * holds a value of another class. Feature is a plain string-to-string map.
 */
package com.pingan.im.core.internal.xmpp;

import java.util.HashMap;

public class PajkMessage {
    public static class PajkData {
        public long id;
        public long sortId;
        public long fromId;
        public long groupId;
        public long toId;
        public String content;
        public String attachContent;
        public long gmtCreate;
        public int subType;
        public int type;
        public String feature;
        public long flag;

        @Override
        public String toString() {
            return "PajkData{" +
                    "id=" + id +
                    ", sortId=" + sortId +
                    ", fromId=" + fromId +
                    ", groupId=" + groupId +
                    ", toId=" + toId +
                    ", content='" + content + '\'' +
                    ", attachContent='" + attachContent + '\'' +
                    ", gmtCreate=" + gmtCreate +
                    ", subType=" + subType +
                    ", type=" + type +
                    ", feature='" + feature + '\'' +
                    ", flag=" + flag +
                    '}';
        }
    }

    public static class FeatureMap extends HashMap<Object, Object> {

        /**
         * Uses isInstance rather than a cast, so a missing key (null) or a value of another class
         * both yield null; for example an Integer 5 read with Long.class gives null, not 5L.
         */
        public <T> T getValue(Object key, Class<T> clazz) {
            Object value = get(key);
            // value could be null
            if (clazz.isInstance(value)) {
                return clazz.cast(value);
            } else {
                return null;
            }
        }

        public Double getDouble(Object key) {
            // Boxed numbers are not converted, so an absent key, a non-Double value such as
            // Integer 3, and a stored 0.0 all come back as 0.0.
            Double value = getValue(key, Double.class);
            return value != null && value != 0 ? value : 0;
        }

        public int getInt(Object key) {
            // A missing key and a stored 0 both return 0, so callers cannot tell absence from
            // zero.
            Integer value = getValue(key, Integer.class);
            return value != null ? value : 0;
        }

        public long getLong(Object key) {
            // Only a value stored as a Long counts; an Integer under the same key reads as 0.
            Long value = getValue(key, Long.class);
            return value != null ? value : 0;
        }

        public String getString(Object key) {
            return getValue(key, String.class);
        }

    }

    public static class Feature extends HashMap<String, String> {

    }

    public int action;
    public PajkData data;

    @Override
    public String toString() {
        return "PajkMessage{" +
                "action=" + action +
                ", data=" + data +
                '}';
    }
}
