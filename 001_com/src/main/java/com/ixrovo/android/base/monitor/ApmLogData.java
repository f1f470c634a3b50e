/*
 * Holds one tracer record: a type, the creation time in milliseconds and a content string,
 * rendered by formatString as a JSON object with keys t, ct and c.
 */
package com.ixrovo.android.base.monitor;

import android.text.TextUtils;

/**
 * <b>Base classes for tracer log data</b>
 */

public class ApmLogData {

    protected String mType = null;

    protected long mTick = 0;

    protected String mJSONString = "";

    public ApmLogData(String type, String data) {
        mType = type;
        mTick = System.currentTimeMillis();
        mJSONString = data;
    }

    public String formatString() {
        // Null or empty content becomes "c":"", e.g. {"t":"net","ct":1000,"c":""}.
        if (TextUtils.isEmpty(mJSONString)) {
            return "{\"t\":\"" + mType + "\",\"ct\":" + mTick + ",\"c\":\"" + "" + "\"}";
        } else {
            // Content counts as a JSON object if '{', '}' and ':' all appear anywhere, so
            // "{\"x\":1}" embeds as "c":{"x":1} while "hello" becomes "c":"hello".
            int start = mJSONString.indexOf('{');
            int stop = mJSONString.indexOf('}');
            int point = mJSONString.indexOf(':');
            if (start != -1 && stop != -1 && point != -1) {
                // content looks like a JSON object, embed it unquoted
                return "{\"t\":\"" + mType + "\",\"ct\":" + mTick + ",\"c\":" + mJSONString + "}";
            } else {
                return "{\"t\":\"" + mType + "\",\"ct\":" + mTick + ",\"c\":\"" + mJSONString + "\"}";
            }
        }
    }
}
