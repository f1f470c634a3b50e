/*
 * Holds a message header as a string-keyed map. parse merges a JSON object decoded by Gson into
 * this map, adding or replacing entries without clearing the old ones. The typed getters read a
 * key and convert its value, returning 0, false or null when the key is missing. copyOf gives a
 * shallow copy whose values are the same objects.
 */
package com.ixrovo.consult.im.internal.notify.summary.robot.entity;

import android.text.TextUtils;

import com.google.gson.Gson;

import java.util.HashMap;

public class HeaderMap extends HashMap<String, Object> implements ProtocolParser<HeaderMap> {

    public static final String KEY_NOTIFICATION = "notification";// 通知栏消息
    public static final String KEY_BIZ_TYPE = "bizType";// 业务类型
    public static final String KEY_BIZ_ID = "bizId";
    public static final String KEY_TEMPLATE_ID = "templateId";
    public static final String KEY_DELAY_TIME = "delayTime";// 延迟发送

    @Override
    public HeaderMap parse(final String source) {
        if (!TextUtils.isEmpty(source)) {
            try {
                // Malformed JSON is caught and printed, leaving the map unchanged. Values arrive
                // as Gson's default types, such as Double for numbers and String for text.
                putAll(new Gson().fromJson(source, HeaderMap.class));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return this;
    }

    public HeaderMap copyOf() {
        HeaderMap result = new HeaderMap();
        result.putAll(this);
        return result;
    }

    @Deprecated
    public String getValueByKey(final String key) {
        return getStringVal(key);
    }

    public String getStringVal(final String key) {
        Object temp = getObjectVal(key);
        String result = temp != null ? temp.toString() : null;
        return result;
    }

    public Object getObjectVal(final String key) {
        Object result = get(key);
        return result;
    }

    public int getIntVal(final String key) {
        Object temp = getObjectVal(key);
        // Gson parses JSON numbers into Double, whose text ("1.0") Integer.valueOf rejects
        if (temp instanceof Number) {
            return ((Number) temp).intValue();
        }
        int result = temp != null ? Integer.valueOf(temp.toString()) : 0;
        return result;
    }

    public long getLongVal(final String key) {
        Object temp = getObjectVal(key);
        // Gson parses JSON numbers into Double, whose text ("1.0") Long.valueOf rejects
        if (temp instanceof Number) {
            return ((Number) temp).longValue();
        }
        long result = temp != null ? Long.valueOf(temp.toString()) : 0;
        return result;
    }

    /**
     * Accepts both Double values and numeric strings, since it converts through toString. Text
     * that is not a number throws NumberFormatException.
     */
    public double getDoubleVal(final String key) {
        Object temp = getObjectVal(key);
        double result = temp != null ? Double.valueOf(temp.toString()) : 0d;
        return result;
    }

    public float getFloatVal(final String key) {
        Object temp = getObjectVal(key);
        float result = temp != null ? Float.valueOf(temp.toString()) : 0f;
        return result;
    }

    /**
     * Boolean.valueOf yields true only for the text "true", in any letter case. Any other value,
     * including the number 1, gives false.
     */
    public boolean getBooleanVal(final String key) {
        Object temp = getObjectVal(key);
        boolean result = temp != null ? Boolean.valueOf(temp.toString()) : false;
        return result;
    }

}
